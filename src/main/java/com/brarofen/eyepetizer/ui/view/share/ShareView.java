package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * Base share panel: it inflates the subclass layout, wires any buttons it finds, and keeps them
 * disabled until a share model arrives.
 */
public abstract class ShareView extends LinearLayout {

  TextView wechatButton;
  TextView wechatMomentsButton;
  TextView qqButton;
  TextView qzoneButton;
  TextView weiboButton;
  TextView copyLinkButton;
  ShareModel shareModel;
  TextView cancelText;
  ShareViewListener shareViewListener;
  private View backgroundView;

  public ShareView(Context context) {
    this(context, null);
  }

  public ShareView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getLayoutId is called from the constructor, so subclasses must not depend on their own
    // fields to answer it.
    inflate(getContext(), getLayoutId(), this);
    wechatButton = (TextView) findViewById(R.id.wechat_button);
    wechatMomentsButton = (TextView) findViewById(R.id.wechat_moments_button);
    qqButton = (TextView) findViewById(R.id.qq_button);
    qzoneButton = (TextView) findViewById(R.id.qzone_button);
    weiboButton = (TextView) findViewById(R.id.weibo_button);
    copyLinkButton = (TextView) findViewById(R.id.copy_link_button);
    cancelText = (TextView) findViewById(R.id.cancel_share_button);
    backgroundView = findViewById(R.id.share_bg);
    // A layout may leave out any button; a missing one gets no listener.
    if (wechatButton != null) {
      wechatButton.setOnClickListener(new WeChatClickListener(this));
    }
    if (wechatMomentsButton != null) {
      wechatMomentsButton.setOnClickListener(new WeChatMomentsClickListener(this));
    }
    if (qqButton != null) {
      qqButton.setOnClickListener(new QqClickListener(this));
    }
    if (weiboButton != null) {
      weiboButton.setOnClickListener(new WeiboClickListener(this));
    }
    if (qzoneButton != null) {
      qzoneButton.setOnClickListener(new QzoneClickListener(this));
    }
    if (copyLinkButton != null) {
      copyLinkButton.setOnClickListener(new CopyLinkClickListener(this));
    }
    if (cancelText != null) {
      cancelText.setOnClickListener(new CancelClickListener(this));
    }
    // A tap on the background cancels only when the layout also has a cancel button.
    if (backgroundView != null && cancelText != null) {
      backgroundView.setOnClickListener(new CancelClickListener(this));
    }
  }

  protected static void setViewEnabled(View view, boolean enabled) {
    if (view == null) {
      return;
    }
    view.setEnabled(enabled);
  }

  /**
   * A listener, if set, handles dismissal; otherwise the view removes itself from its parent,
   * which must be a ViewGroup.
   */
  public final void dismiss() {
    if (shareViewListener != null) {
      shareViewListener.onShareDismissed();
    } else {
      ViewGroup viewGroup = (ViewGroup) getParent();
      viewGroup.removeView(this);
    }
  }

  protected abstract void shareWeChat(ShareModel.ShareDetail shareDetail);

  protected void logShareClick(String shareTo) {
    AppUtils.logClick(ClickElement.BUTTON, ClickAction.SHARE, shareTo, null);
  }

  /**
   * Buttons are disabled first so no share can use a stale model while the new request is pending;
   * ShareStateCallback is given this view.
   */
  protected final void refreshShareState() {
    setViewEnabled(wechatMomentsButton, false);
    setViewEnabled(qqButton, false);
    setViewEnabled(wechatButton, false);
    setViewEnabled(qzoneButton, false);
    setViewEnabled(weiboButton, false);
    setViewEnabled(copyLinkButton, false);
    ShareHelper.requestShareModel(getShareSourceType(), getShareItemType(), getShareId(), getShareFrom(), new ShareStateCallback(this));
  }

  protected abstract void shareWeChatMoments(ShareModel.ShareDetail shareDetail);

  protected abstract void shareQq(ShareModel.ShareDetail shareDetail);

  protected abstract void shareQzone(ShareModel.ShareDetail shareDetail);

  protected abstract void shareWeibo(ShareModel.ShareDetail shareDetail);

  protected abstract void shareCopyLink(ShareModel.ShareDetail shareDetail);

  protected abstract int getLayoutId();

  /**
   * The share-from value is empty unless a subclass overrides it.
   */
  protected String getShareFrom() {
    return "";
  }

  protected abstract String getShareId();

  protected ShareModel.ShareDetail.ItemType getShareItemType() {
    return ShareModel.ShareDetail.ItemType.WEB_PAGE;
  }

  protected abstract ShareModel.ShareDetail.SourceType getShareSourceType();

  public abstract void setShareObject(Object object);

  public void setShareViewListener(ShareViewListener shareViewListener) {
    this.shareViewListener = shareViewListener;
  }

  public interface ShareViewListener {

    void onShareCancelled();

    void onShareDismissed();
  }

  static final class WeChatClickListener implements View.OnClickListener {
    private final ShareView view;

    WeChatClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareModel != null) {
        view.logShareClick("wechat");
        view.shareWeChat(view.shareModel.getWeixinChat());
      }
    }
  }

  static final class WeChatMomentsClickListener implements View.OnClickListener {
    private final ShareView view;

    WeChatMomentsClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareModel != null) {
        view.logShareClick("wechat_moments");
        view.shareWeChatMoments(view.shareModel.getWeixinMoment());
      }
    }
  }

  static final class QqClickListener implements View.OnClickListener {
    private final ShareView view;

    QqClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareModel != null) {
        view.logShareClick("qq");
        view.shareQq(view.shareModel.getQq());
      }
    }
  }

  static final class QzoneClickListener implements View.OnClickListener {
    private final ShareView view;

    QzoneClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareModel != null) {
        view.logShareClick("qzone");
        view.shareQzone(view.shareModel.getQqZone());
      }
    }
  }

  static final class WeiboClickListener implements View.OnClickListener {
    private final ShareView view;

    WeiboClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareModel != null) {
        view.logShareClick("weibo");
        view.shareWeibo(view.shareModel.getWeibo());
      }
    }
  }

  static final class CopyLinkClickListener implements View.OnClickListener {
    private final ShareView view;

    CopyLinkClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareModel != null) {
        view.logShareClick("copy_link");
        view.shareCopyLink(view.shareModel.getOthers());
      }
    }
  }

  static final class CancelClickListener implements View.OnClickListener {
    private final ShareView view;

    CancelClickListener(ShareView view) {
      this.view = view;
    }

    @Override
    public void onClick(View v) {
      if (view.shareViewListener != null) {
        view.shareViewListener.onShareCancelled();
      } else {
        view.dismiss();
      }
    }
  }

  /** The model's platforms turn their buttons on. */
  static final class ShareStateCallback implements Response.Listener<ShareModel> {
    private final ShareView view;

    ShareStateCallback(ShareView view) {
      this.view = view;
    }

    @Override
    public void onResponse(ShareModel shareModel) {
      view.shareModel = shareModel;
      setViewEnabled(view.wechatButton, shareModel.getWeixinChat() != null);
      setViewEnabled(view.wechatMomentsButton, shareModel.getWeixinMoment() != null);
      setViewEnabled(view.qqButton, shareModel.getQq() != null);
      setViewEnabled(view.qzoneButton, shareModel.getQqZone() != null);
      setViewEnabled(view.weiboButton, shareModel.getWeibo() != null);
      setViewEnabled(view.copyLinkButton, shareModel.getOthers() != null);
    }
  }
}
