// Stand-in for outside code (support library Fragment), written from the app's calls.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
  static final int INITIALIZING = 0;
  static final int CREATED = 1;
  static final int ACTIVITY_CREATED = 2;
  static final int STARTED = 3;
  static final int RESUMED = 4;

  int state = INITIALIZING;
  FragmentActivity activity;
  FragmentManager fragmentManager;
  Fragment parent;
  FragmentManager childFragmentManager;
  int containerId;
  String tag;
  boolean added;
  ViewGroup container;
  View view;
  private Bundle arguments;
  private boolean userVisibleHint = true;

  /**
   * Arguments can be replaced at any time here, while the support library throws
   * IllegalStateException once the fragment is active and its state has been saved.
   */
  public void setArguments(Bundle args) {
    arguments = args;
  }

  public final Bundle getArguments() {
    return arguments;
  }

  public final FragmentActivity getActivity() {
    return activity;
  }

  public Context getContext() {
    return activity;
  }

  public final FragmentManager getChildFragmentManager() {
    if (childFragmentManager == null) {
      childFragmentManager = new FragmentManager(null, this);
      childFragmentManager.dispatch(state);
    }
    return childFragmentManager;
  }

  public final boolean isAdded() {
    return activity != null && added;
  }

  public View getView() {
    return view;
  }

  public final Resources getResources() {
    if (activity == null) {
      throw new IllegalStateException("Fragment " + this + " not attached to Activity");
    }
    return activity.getResources();
  }

  public final String getString(int resId) {
    return getResources().getString(resId);
  }

  public final String getString(int resId, Object... formatArgs) {
    return getResources().getString(resId, formatArgs);
  }

  public void setUserVisibleHint(boolean isVisibleToUser) {
    userVisibleHint = isVisibleToUser;
  }

  public boolean getUserVisibleHint() {
    return userVisibleHint;
  }

  public void startActivity(Intent intent) {
    requireActivity().startActivity(intent);
  }

  public void startActivityForResult(Intent intent, int requestCode) {
    requireActivity().startActivityFromFragment(this, intent, requestCode);
  }

  private FragmentActivity requireActivity() {
    if (activity == null) {
      throw new IllegalStateException("Fragment " + this + " not attached to Activity");
    }
    return activity;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * None of the perform methods checks that an override called super, whereas the support library
   * throws SuperNotCalledException when it did not.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
  }

  public void onActivityCreated(Bundle savedInstanceState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroyView() {
  }

  public void onDestroy() {
  }

  void performCreate() {
    onCreate(null);
    state = CREATED;
    dispatchChild(CREATED);
  }

  void performCreateView(ViewGroup parentView) {
    container = parentView;
    view = onCreateView(activity.getLayoutInflater(), parentView, null);
    if (view != null) {
      if (parentView != null) {
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).removeView(view);
        }
        parentView.addView(view);
      }
      onViewCreated(view, null);
    }
    // onActivityCreated runs in the same step as view creation here, whereas the support library
    // runs it as a separate lifecycle step.
    onActivityCreated(null);
    state = ACTIVITY_CREATED;
    dispatchChild(ACTIVITY_CREATED);
  }

  void performStart() {
    onStart();
    state = STARTED;
    dispatchChild(STARTED);
  }

  void performResume() {
    onResume();
    state = RESUMED;
    dispatchChild(RESUMED);
  }

  void performPause() {
    dispatchChild(STARTED);
    onPause();
    state = STARTED;
  }

  void performStop() {
    dispatchChild(ACTIVITY_CREATED);
    onStop();
    state = ACTIVITY_CREATED;
  }

  void performDestroyView() {
    dispatchChild(CREATED);
    onDestroyView();
    state = CREATED;
  }

  void performDestroy() {
    dispatchChild(INITIALIZING);
    onDestroy();
    state = INITIALIZING;
  }

  private void dispatchChild(int newState) {
    if (childFragmentManager != null) {
      childFragmentManager.dispatch(newState);
    }
  }
}
