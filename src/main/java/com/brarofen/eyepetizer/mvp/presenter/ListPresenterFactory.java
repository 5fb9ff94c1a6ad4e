/*
 * Builds, for each kind of list card, the presenter that binds that card's view. Most methods wrap
 * the view in a ViewPresenter that holds a fixed set of sub-presenters, added in the order the
 * call lists them. Two methods instead wrap the view in a CompositePresenter with a single child.
 * Each call constructs fresh presenter instances, so no presenter object is shared between two
 * views. Many card kinds get the same combination, most often CommonPresenter with
 * ActionPresenter, and each method can be changed without touching the others.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyAlertPresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyButtonsPresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyEditModePresenter;
import com.brarofen.nirvana.framework.ui.BasePresenter;
import com.brarofen.nirvana.framework.ui.CompositePresenter;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

/**
 * Puts together the presenters of each kind of card, on the card's view, for a page.
 */
public final class ListPresenterFactory {

  /**
   * Holds only static factory methods; the private constructor keeps it from being instantiated.
   */
  private ListPresenterFactory() {
  }

  /**
   * Creates one ViewPresenter on the view and adds each given presenter to it in argument order.
   * With no presenters passed, the ViewPresenter comes back holding none.
   */
  private static ViewPresenter of(View view, EyepetizerPageContext pageContext, BasePresenter... presenters) {
    ViewPresenter viewPresenter = new ViewPresenter(view, pageContext);
    for (BasePresenter presenter : presenters) {
      viewPresenter.add(presenter);
    }
    return viewPresenter;
  }

  /** A card's header, without an action of its own. */
  public static CompositePresenter createNoActionPresenter(View view, EyepetizerPageContext pageContext) {
    // Unlike most methods here, this builds a CompositePresenter and attaches the header with
    // addChild. PictureFollowCardPresenter chains withIconType onto the result to add an icon-type
    // presenter.
    CompositePresenter presenter = new CompositePresenter(view, pageContext);
    presenter.addChild(new HeaderPresenter());
    return presenter;
  }

  /** The video inside a card. */
  public static CompositePresenter createElementVideoPresenter(View view, EyepetizerPageContext pageContext) {
    // Also a CompositePresenter with one child, here the presenter for a video element inside a
    // card.
    CompositePresenter presenter = new CompositePresenter(view, pageContext);
    presenter.addChild(new ElementVideoPresenter());
    return presenter;
  }

  /**
   * Cards that need CommonPresenter alone; createPgcInfoPresenter gets the same single presenter.
   */
  public static ViewPresenter createCommonPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter());
  }

  /**
   * Brief, issue-navigation, message, rectangle, square, author-square, campaign and AD-campaign
   * cards all get this same pair, CommonPresenter then ActionPresenter.
   */
  public static ViewPresenter createBriefCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createFollowCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new FollowCardPresenter());
  }

  public static ViewPresenter createIssueNavigationCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createMessagePresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createPgcInfoPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter());
  }

  public static ViewPresenter createRectangleCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createReplyMessagePresenter(View view, EyepetizerPageContext pageContext) {
    // Reply messages combine the reply text with its buttons, an action and an alert presenter.
    // ReplyPresenter shows a ReplyMessageModel's own icon, title and line, and leaves its like
    // button untappable.
    return of(view, pageContext, new ReplyPresenter(), new ReplyButtonsPresenter(), new ActionPresenter(),
        new ReplyAlertPresenter());
  }

  public static ViewPresenter createSquarePresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createSquareOfAuthorPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createTextHeaderPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new TextCardPresenter());
  }

  public static ViewPresenter createVideoFeedPresenter(View view, EyepetizerPageContext pageContext) {
    // Feed, play-status and rank cards share VideoCardPresenter with ActionPresenter.
    // VideoCardPresenter shows a rank only when the layout has a rank view.
    return of(view, pageContext, new VideoCardPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createVideoAutoDownloadPresenter(View view, EyepetizerPageContext pageContext) {
    // VideoAutoDownloadPresenter is paired with an action the same way as the download card below.
    return of(view, pageContext, new VideoAutoDownloadPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createVideoDownloadPresenter(View view, EyepetizerPageContext pageContext) {
    // VideoDownloadPresenter extends VideoCardPresenter, so this one presenter fills the card and
    // its download button.
    return of(view, pageContext, new VideoDownloadPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createVideoSelectPresenter(View view, EyepetizerPageContext pageContext) {
    // No ActionPresenter here: VideoSelectPresenter sets the click listener on the whole view
    // itself, to select the video in edit mode or open it otherwise.
    return of(view, pageContext, new VideoCardPresenter(), new VideoSelectPresenter());
  }

  public static ViewPresenter createVideoPlayStatusPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCardPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createVideoRankPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCardPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createCampaignPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createVideoReplyPresenter(View view, EyepetizerPageContext pageContext) {
    // Video replies take an edit-mode presenter where reply messages take an action and an alert.
    return of(view, pageContext, new ReplyPresenter(), new ReplyButtonsPresenter(), new ReplyEditModePresenter());
  }

  public static ViewPresenter createDynamicInfoPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new DynamicInfoPresenter());
  }

  public static ViewPresenter createVideoCollectionWithTitlePresenter(View view, EyepetizerPageContext pageContext) {
    // Six collection kinds share VideoCollectionPresenter. It looks up header views by id and
    // skips those a layout lacks, so one presenter serves layouts with a cover, an icon, or no
    // header.
    return of(view, pageContext, new VideoCollectionPresenter());
  }

  public static ViewPresenter createVideoCollectionWithCoverPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCollectionPresenter());
  }

  public static ViewPresenter createVideoCollectionOfAuthorWithCoverPresenter(View view,
      EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCollectionPresenter());
  }

  public static ViewPresenter createVideoCollectionOfFollowPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCollectionPresenter());
  }

  public static ViewPresenter createBannerCollectionPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCollectionPresenter());
  }

  public static ViewPresenter createSquareCardCollectionPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new VideoCollectionPresenter());
  }

  public static ViewPresenter createBlankCardPresenter(View view, EyepetizerPageContext pageContext) {
    // Blank cards get only their own presenter, with no CommonPresenter or action.
    return of(view, pageContext, new BlankCardPresenter());
  }

  public static ViewPresenter createADCampaignPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new CommonPresenter(), new ActionPresenter());
  }

  public static ViewPresenter createAutoPlayAdPresenter(View view, EyepetizerPageContext pageContext) {
    // Auto-play ads stack four presenters: common fields, the ad player, a label and an action.
    return of(view, pageContext, new CommonPresenter(), new AutoPlayAdPresenter(), new LabelPresenter(),
        new ActionPresenter());
  }

  public static ViewPresenter createAutoPlayFollowCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new AutoPlayFollowCardPresenter());
  }

  public static ViewPresenter createUserListCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new UserListCardPresenter());
  }

  public static ViewPresenter createAutoPlayVideoAdPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new AutoPlayVideoAdPresenter());
  }

  public static ViewPresenter createPictureFollowCardPresenter(View view, EyepetizerPageContext pageContext) {
    return of(view, pageContext, new PictureFollowCardPresenter());
  }

  public static ViewPresenter createSmallCardBannerPresenter(View view, EyepetizerPageContext pageContext) {
    // Small banner cards add a label between the common presenter and the action.
    return of(view, pageContext, new CommonPresenter(), new LabelPresenter(), new ActionPresenter());
  }
}
