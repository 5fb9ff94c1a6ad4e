/*
 * Connects MainMenuFragment's view fields to the inflated layout and later undoes the connection.
 * The constructor looks up each required view by id, so a missing or wrongly typed view fails at
 * bind time. It also gives gotoProfileBtn a click listener that calls gotoProfilePage, which is
 * how the fragment's @OnClick method is reached. unbind nulls every field, detaches that listener
 * and clears target; a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontAlertIconClickableTextView;

public class MainMenuFragment_ViewBinding<T extends MainMenuFragment>
  implements Unbinder
{
  /**
   * Non-null between construction and unbind; unbind treats null as the already-unbound marker.
   */
  private T target;
  /**
   * Kept separately because target.gotoProfileBtn is cleared before the listener is removed, and
   * this reference is still needed for that removal.
   */
  private View gotoProfileView;

  public MainMenuFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    target.textViewFavorite = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewFavorite, "field 'textViewFavorite'", TextView.class);
    target.advertiseImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.advertiseImage, "field 'advertiseImage'", SimpleDraweeView.class);
    target.messageTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", CustomFontAlertIconClickableTextView.class);
    target.followTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.followTextView, "field 'followTextView'", CustomFontAlertIconClickableTextView.class);
    target.historyTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.historyTextView, "field 'historyTextView'", TextView.class);
    target.textViewFeedback = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewFeedback, "field 'textViewFeedback'", TextView.class);
    target.versionNameText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.versionNameText, "field 'versionNameText'", TextView.class);
    target.textViewContribute = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewContribute, "field 'textViewContribute'", TextView.class);
    target.textViewDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewDownload, "field 'textViewDownload'", TextView.class);
    // Field avatarView maps to id avatar and authorIcon to author_icon, so renaming either side
    // must keep this mapping.
    target.avatarView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", AccountAvatarView.class);
    target.clickToLoginText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.clickToLoginText, "field 'clickToLoginText'", TextView.class);
    target.nickNameText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nickNameText, "field 'nickNameText'", TextView.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that needed it.
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.gotoProfileBtn, "field 'gotoProfileBtn' and method 'gotoProfilePage'");
    target.gotoProfileBtn = view;
    this.gotoProfileView = view;
    view.setOnClickListener(new GotoProfilePageClickListener(target));
    target.authorIcon = butterknife.internal.Utils.findRequiredView(source, R.id.author_icon, "field 'authorIcon'");
  }

  @Override
  public final void unbind()
  {
    MainMenuFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.textViewFavorite = null;
    target.advertiseImage = null;
    target.messageTextView = null;
    target.followTextView = null;
    target.historyTextView = null;
    target.textViewFeedback = null;
    target.versionNameText = null;
    target.textViewContribute = null;
    target.textViewDownload = null;
    target.avatarView = null;
    target.clickToLoginText = null;
    target.nickNameText = null;
    target.toolbar = null;
    target.gotoProfileBtn = null;
    target.authorIcon = null;
    // Detaching the listener drops the view's reference to the fragment held by
    // GotoProfilePageClickListener.
    this.gotoProfileView.setOnClickListener(null);
    this.gotoProfileView = null;
    this.target = null;
  }

  /**
   * Holds the fragment directly and stays attached to the view until unbind removes it.
   */
  static final class GotoProfilePageClickListener implements View.OnClickListener
  {
    private final MainMenuFragment target;

    GotoProfilePageClickListener(MainMenuFragment target)
    {
      this.target = target;
    }

    @Override
    public void onClick(View v)
    {
      target.gotoProfilePage();
    }
  }
}
