/*
 * A placeholder page that shows a loading animation, then an error layout or an empty text when
 * its owner reports the result. The owner supplies a RetryListener. It is called when the activity
 * is created and again on each tap of the error layout, each time after the animation restarts.
 * showError and showEmpty only stop the animation and reveal their view; showLoading hides the
 * error layout again.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;

public class LoadingFragment extends BaseLoggerFragment {
    /**
     * The owner's load callback; the three setters below all replace this one field, so the last
     * call wins.
     */
    private RetryListener retryListener;

    @BindView(R.id.lottie_view)
    EyeLoadingView mProgressBar;
    @BindView(R.id.error_lay)
    View mErrorLay;
    @BindView(R.id.empty_txt)
    TextView mEmptyTxt;

    private void showLoading() {
        mProgressBar.startAnim();
        mErrorLay.setVisibility(View.GONE);
    }

    public final void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public final void showError() {
        mProgressBar.stopAnim();
        mErrorLay.setVisibility(View.VISIBLE);
    }

    public final void showEmpty() {
        mProgressBar.stopAnim();
        mEmptyTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is requested here, so the listener must be set before the activity is
        // created, or no load is requested at this point.
        showLoading();
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * The binding attaches this handler to the error layout, so the whole error area acts as the
     * retry button.
     */
    @OnClick
    public void onClickRetryBtn(View retryButton) {
        showLoading();
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_fragment_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    public interface RetryListener {
        void onRetry();
    }

    private static String TAG = LoadingFragment.class.getSimpleName();

    /**
     * Same effect as setRetryListener.
     */
    public final void setLoadingListener(RetryListener retryListener) {
        setRetryListener(retryListener);
    }

    /**
     * Same effect as setRetryListener.
     */
    public final void setOnLoadedListener(RetryListener retryListener) {
        setRetryListener(retryListener);
    }
}
