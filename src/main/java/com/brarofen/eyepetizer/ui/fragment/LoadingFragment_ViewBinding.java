/*
 * Connects LoadingFragment's animation, error layout and empty text to their ids. It also makes
 * the error layout call onClickRetryBtn through a debouncing click listener. The error layout is
 * kept in errorLayView so unbind can remove that click listener, and unbind may run only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;

public class LoadingFragment_ViewBinding<T extends LoadingFragment> implements Unbinder {
    private T target;
    private View errorLayView;

    public LoadingFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mProgressBar'", EyeLoadingView.class);
        View view;
        // The error layout fills the field and also becomes the retry button; the description
        // names both uses so a failed lookup reports them.
        target.mErrorLay = view = butterknife.internal.Utils.findRequiredView(source, R.id.error_lay, "field 'mErrorLay' and method 'onClickRetryBtn'");
        errorLayView = view;
        // DebouncingOnClickListener lets one click through and drops further clicks until the main
        // thread has run again, so a double tap starts one retry.
        view.setOnClickListener(new LoadingRetryClickListener(target));
        target.mEmptyTxt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'mEmptyTxt'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProgressBar = null;
        target.mErrorLay = null;
        target.mEmptyTxt = null;

        // Removing the click listener cuts the link from the view back to the fragment held by the
        // listener.
        errorLayView.setOnClickListener(null);
        errorLayView = null;

        this.target = null;
    }

    /**
     * Holds the fragment and forwards each accepted click, with the tapped view, to
     * onClickRetryBtn.
     */
    static final class LoadingRetryClickListener extends DebouncingOnClickListener {
        private final LoadingFragment target;

        LoadingRetryClickListener(LoadingFragment target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onClickRetryBtn(v);
        }
    }
}
