/*
 * Connects HomePageHeaderCoverFragment's cover image and video view to the cover and videoView ids
 * in its layout, and clears both fields on unbind, which may run only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;

public class HomePageHeaderCoverFragment_ViewBinding<T extends HomePageHeaderCoverFragment> implements Unbinder {
    private T target;

    public HomePageHeaderCoverFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when either id is missing or holds a view of another type.
        target.cover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
        target.videoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VrSwitchVideoView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cover = null;
        target.videoView = null;

        // After this, a second unbind throws from the check above.
        this.target = null;
    }
}
