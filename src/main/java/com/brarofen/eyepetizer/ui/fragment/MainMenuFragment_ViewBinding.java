package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontAlertIconClickableTextView;

/**
 * Binds MainMenuFragment's fields to views by resource id and clears them again in unbind.
 */
public class MainMenuFragment_ViewBinding<T extends MainMenuFragment>
  implements Unbinder
{
  private T target;
  private View gotoProfileView;

  public MainMenuFragment_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    // Each lookup passes a field description that is used in the error message if the view is
    // missing or has the wrong type.
    paramT.textViewFavorite = ((TextView)butterknife.internal.c.b(paramView, R.id.textViewFavorite, "field 'textViewFavorite'", TextView.class));
    paramT.advertiseImage = ((SimpleDraweeView)butterknife.internal.c.b(paramView, R.id.advertiseImage, "field 'advertiseImage'", SimpleDraweeView.class));
    paramT.messageTextView = ((CustomFontAlertIconClickableTextView)butterknife.internal.c.b(paramView, R.id.messageTextView, "field 'messageTextView'", CustomFontAlertIconClickableTextView.class));
    paramT.followTextView = ((CustomFontAlertIconClickableTextView)butterknife.internal.c.b(paramView, R.id.followTextView, "field 'followTextView'", CustomFontAlertIconClickableTextView.class));
    paramT.historyTextView = ((TextView)butterknife.internal.c.b(paramView, R.id.historyTextView, "field 'historyTextView'", TextView.class));
    paramT.textViewFeedback = ((TextView)butterknife.internal.c.b(paramView, R.id.textViewFeedback, "field 'textViewFeedback'", TextView.class));
    paramT.versionNameText = ((TextView)butterknife.internal.c.b(paramView, R.id.versionNameText, "field 'versionNameText'", TextView.class));
    paramT.textViewContribute = ((TextView)butterknife.internal.c.b(paramView, R.id.textViewContribute, "field 'textViewContribute'", TextView.class));
    paramT.textViewDownload = ((TextView)butterknife.internal.c.b(paramView, R.id.textViewDownload, "field 'textViewDownload'", TextView.class));
    paramT.avatarView = ((AccountAvatarView)butterknife.internal.c.b(paramView, R.id.avatar, "field 'avatarView'", AccountAvatarView.class));
    paramT.clickToLoginText = ((TextView)butterknife.internal.c.b(paramView, R.id.clickToLoginText, "field 'clickToLoginText'", TextView.class));
    paramT.nickNameText = ((TextView)butterknife.internal.c.b(paramView, R.id.nickNameText, "field 'nickNameText'", TextView.class));
    paramT.toolbar = ((ToolbarView)butterknife.internal.c.b(paramView, R.id.toolbar, "field 'toolbar'", ToolbarView.class));
    // The one-argument lookup returns a plain View, so no cast is needed; this view is both a
    // field and the click target for gotoProfilePage.
    View localView = butterknife.internal.c.a(paramView, R.id.gotoProfileBtn, "field 'gotoProfileBtn' and method 'gotoProfilePage'");
    paramT.gotoProfileBtn = localView;
    // A separate reference is kept so unbind can detach the click listener after the fragment
    // field is nulled.
    this.gotoProfileView = localView;
    localView.setOnClickListener(new GotoProfilePageClickListener(paramT));
    paramT.authorIcon = butterknife.internal.c.a(paramView, R.id.author_icon, "field 'authorIcon'");
  }

  @Override
  public final void unbind()
  {
    MainMenuFragment localMainMenuFragment = target;
    // A second unbind is rejected because target is set to null at the end of the first one.
    if (localMainMenuFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    localMainMenuFragment.textViewFavorite = null;
    localMainMenuFragment.advertiseImage = null;
    localMainMenuFragment.messageTextView = null;
    localMainMenuFragment.followTextView = null;
    localMainMenuFragment.historyTextView = null;
    localMainMenuFragment.textViewFeedback = null;
    localMainMenuFragment.versionNameText = null;
    localMainMenuFragment.textViewContribute = null;
    localMainMenuFragment.textViewDownload = null;
    localMainMenuFragment.avatarView = null;
    localMainMenuFragment.clickToLoginText = null;
    localMainMenuFragment.nickNameText = null;
    localMainMenuFragment.toolbar = null;
    localMainMenuFragment.gotoProfileBtn = null;
    localMainMenuFragment.authorIcon = null;
    // Detaching the listener drops the reference from the view back to the fragment.
    this.gotoProfileView.setOnClickListener(null);
    this.gotoProfileView = null;
    this.target = null;
  }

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
