/*
 * Extends the pull-to-refresh list binding with the follow page's loading animation, looked up by
 * the lottie_view id and cleared again on unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class FollowFragment_ViewBinding<T extends FollowFragment> extends PullToRefreshListFragment_ViewBinding<T> {
    public FollowFragment_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if lottie_view is absent or is not an EyeLoadingView, so
        // the layout must provide it.
        target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mProgress'", EyeLoadingView.class);
    }

    @Override
    public final void unbind() {
        // Read before super.unbind, so the field can still be cleared once the base bindings are
        // released.
        T target = this.target;
        super.unbind();
        target.mProgress = null;
    }
}
