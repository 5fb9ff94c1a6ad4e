/*
 * Binds the reply-entry screen's thirteen views into fields of a VideoReplyAddActivity, which
 * reads them from onCreate onward, and releases them again. The constructor resolves each view by
 * id under the source view, failing if one is missing. unbind nulls every field and the target.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout;
import com.brarofen.eyepetizer.ui.view.NoTouchRelativeLayout;

public class VideoReplyAddActivity_ViewBinding<T extends VideoReplyAddActivity> implements Unbinder {
    private T target;

    public VideoReplyAddActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", KeyboardDetectorRelativeLayout.class);
        target.actionSend = Utils.findRequiredViewAsType(source, R.id.action_send, "field 'actionSend'", ImageView.class);
        target.actionClose = Utils.findRequiredViewAsType(source, R.id.action_close, "field 'actionClose'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
        target.blurBackground = Utils.findRequiredViewAsType(source, R.id.blur_background, "field 'blurBackground'", SimpleDraweeView.class);
        target.alertBackground = Utils.findRequiredViewAsType(source, R.id.alert_background, "field 'alertBackground'", ImageView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
        target.infoCover = Utils.findRequiredViewAsType(source, R.id.info_cover, "field 'infoCover'", NoTouchRelativeLayout.class);
        target.editContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'editContainer'", RelativeLayout.class);
        // This id comes from the base module's resource class rather than the app's own R.
        target.title = Utils.findRequiredViewAsType(source, com.brarofen.base.R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        // The mask is bound as a plain View with no type cast, because the activity only sets its
        // background.
        target.mask = Utils.findRequiredView(source,R.id.mask, "field 'mask'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // The target is nulled at the end, so a second call on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;
        target.actionSend = null;
        target.actionClose = null;
        target.editText = null;
        target.textCount = null;
        target.blurBackground = null;
        target.alertBackground = null;
        target.infoText = null;
        target.infoCover = null;
        target.editContainer = null;
        target.title = null;
        target.subtitle = null;
        target.mask = null;

        this.target = null;
    }
}
