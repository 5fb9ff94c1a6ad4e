package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * Binds the two layout containers and clears them again on unbind; a second unbind throws.
 */
public class PictureDetailActivity_ViewBinding<T extends PictureDetailActivity> implements Unbinder {
    private T target;

    public PictureDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.detail_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.detail_content_container, "field 'contentContainer'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fragmentContainer = null;
        target.contentContainer = null;

        this.target = null;
    }
}
