/*
 * Binds the share screen's container, share panel and blurred background into a VideoShareActivity
 * and releases them again. The constructor resolves each view by id and type under the source view
 * and fails if any is missing. unbind nulls the three fields and the target, so a second call
 * throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class VideoShareActivity_ViewBinding<T extends VideoShareActivity> implements Unbinder {
    private T target;

    public VideoShareActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source,R.id.container,"field 'container'", ViewGroup.class);
        target.shareView = Utils.findRequiredViewAsType(source,R.id.share_view,"field 'shareView'", ShareView.class);
        target.background = Utils.findRequiredViewAsType(source,R.id.background,"field 'background'", SimpleDraweeView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;
        target.shareView = null;
        target.background = null;

        this.target = null;
    }
}
