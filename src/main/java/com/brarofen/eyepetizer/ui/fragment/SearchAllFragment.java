/*
 * Shows a list of common videos for a given URL path with a loading animation, and reuses
 * CommonVideoListFragment for loading and display. newInstance stores a DataListHelper for that
 * path in the arguments. onCreateView binds loadingView to the root that the parent inflates, and
 * onDestroyView unbinds it after the parent's teardown. The animation starts at most once per
 * fragment instance, and only while no data is shown.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;

public class SearchAllFragment extends CommonVideoListFragment {

  private Unbinder unbinder;
  /**
   * Set on the first start, so later load starts do not restart the animation.
   */
  private boolean loadingStarted;

  @BindView(R.id.loadingView)
  EyeLoadingView loadingView;

  @Override
  protected final int getLayoutId() {
    return R.layout.fragment_search_all;
  }

  public static SearchAllFragment newInstance(String urlPath) {
    SearchAllFragment fragment = new SearchAllFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, urlPath));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected final void startLoadingAnimation() {
    if (!loadingStarted && !hasData()) {
      loadingView.startAnim();
      loadingStarted = true;
    }
  }

  @Override
  protected final void stopLoadingAnimation() {
    loadingView.stopAnim();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);
    // Binding runs after super.onCreateView, because the root view comes from there.
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding clears loadingView after the parent has torn down its part.
    unbinder.unbind();
  }

  @Override
  public void onLoadingSuccess(DataLoadListener.Op operation, DataLoadListener.LoadResult loadedData) {
    super.onLoadingSuccess(operation, loadedData);
  }

  @Override
  public void onLoadingError(Exception e) {
    super.onLoadingError(e);
  }

  @Override
  public void onLoadingStart(DataLoadListener.Op operation) {
    super.onLoadingStart(operation);
  }
}
