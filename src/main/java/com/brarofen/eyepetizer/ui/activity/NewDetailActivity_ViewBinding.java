package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

/**
 * Binds the five layout containers to the activity fields and clears them again on unbind.
 */
public class NewDetailActivity_ViewBinding<T extends NewDetailActivity> implements Unbinder {
    private T target;

    public NewDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.detail_content_container, "field 'contentContainer'", FrameLayout.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.detail_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.videoBlurCover = Utils.findRequiredViewAsType(source, R.id.video_blur_cover, "field 'videoBlurCover'", SimpleDraweeView.class);
        target.videoBlurCoverBack = Utils.findRequiredViewAsType(source, R.id.video_blur_cover_back, "field 'videoBlurCoverBack'", SimpleDraweeView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // unbind may be called only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentContainer = null;
        target.videoContainer = null;
        target.fragmentContainer = null;
        target.videoBlurCover = null;
        target.videoBlurCoverBack = null;

        this.target = null;
    }
}
