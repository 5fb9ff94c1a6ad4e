/*
 * Binds four views of the reply screen layout into fields of a VideoReplyActivity and releases
 * them again. The constructor looks each view up by id in the source view and casts it to the
 * expected widget type, failing if any is missing. unbind nulls those fields and the stored
 * target.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class VideoReplyActivity_ViewBinding<T extends VideoReplyActivity> implements Unbinder {
    private T target;

    public VideoReplyActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
        target.enterDetailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'enterDetailText'", TextView.class);
        target.actionFinish = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", ImageView.class);
        target.addReplyText = Utils.findRequiredViewAsType(source, R.id.add_reply, "field 'addReplyText'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call on the same binding reaches
        // this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoTitle = null;
        target.enterDetailText = null;
        target.actionFinish = null;
        target.addReplyText = null;

        this.target = null;
    }
}
