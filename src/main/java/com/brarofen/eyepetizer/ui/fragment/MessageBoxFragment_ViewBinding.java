/*
 * Adds the networkErrorViewStub field to the parent's bindings and clears it after the parent's
 * unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class MessageBoxFragment_ViewBinding<T extends MessageBoxFragment> extends PullToRefreshListFragment_ViewBinding<T> {

    public MessageBoxFragment_ViewBinding(T target, View view) {
        super(target, view);
        target.networkErrorViewStub = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.networkErrorViewStub, "field 'networkErrorViewStub'", ViewStub.class);
    }

    @Override
    public final void unbind() {
        // Read before super.unbind so the field can still be cleared through this local reference.
        T target = this.target;
        super.unbind();
        target.networkErrorViewStub = null;
    }
}
