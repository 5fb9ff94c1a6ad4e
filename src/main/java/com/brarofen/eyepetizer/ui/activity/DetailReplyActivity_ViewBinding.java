/*
 * Binds seven views of DetailReplyActivity's layout into its fields by id and clears them all in
 * unbind. A missing view or one of the wrong type makes the constructor fail. unbind throws
 * IllegalStateException on a second call, because target is null by then.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class DetailReplyActivity_ViewBinding<T extends DetailReplyActivity>
    implements Unbinder {
  private T target;

  public DetailReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    target.videoReplyNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoReplyNum, "field 'videoReplyNum'", TextView.class);
    target.listContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", FrameLayout.class);
    // listBackground is bound to the info_cover id, not to an id named after the list.
    target.listBackground = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_cover, "field 'listBackground'", SimpleDraweeView.class);
    target.actionFinish = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'actionFinish'", ImageView.class);
    target.infoContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", RelativeLayout.class);
    target.addReplyText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.addReplyText, "field 'addReplyText'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoTitle = null;
    target.videoReplyNum = null;
    target.listContainer = null;
    target.listBackground = null;
    target.actionFinish = null;
    target.infoContainer = null;
    target.addReplyText = null;

    // Dropping the reference means this binding no longer holds the activity after unbind.
    this.target = null;
  }
}
