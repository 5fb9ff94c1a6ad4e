/*
 * Binds the tag list screen's list view, blurred image and container into a VideoTagListActivity,
 * failing on any missing id, and nulls them on unbind. The list view is bound under the
 * cancel_action_list id, the same id the activity aligns the blurred image against. A second
 * unbind throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.VideoDetailTagListView;

public class VideoTagListActivity_ViewBinding<T extends VideoTagListActivity> implements Unbinder {
    private T target;

    public VideoTagListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.tagListView = Utils.findRequiredViewAsType(source,R.id.cancel_action_list,"field 'tagListView'", VideoDetailTagListView.class);
        target.imageViewBlurred = Utils.findRequiredViewAsType(source,R.id.imageViewBlurred,
            "field 'imageViewBlurred'", SimpleDraweeView.class);
        target.container = Utils.findRequiredViewAsType(source,R.id.container,"field 'container'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tagListView = null;
        target.imageViewBlurred = null;
        target.container = null;

        this.target = null;
    }
}
