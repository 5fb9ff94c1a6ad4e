/*
 * Builds a toolbar from an inflated layout with a left slot, a centre title and a right slot, each
 * set through setters that change its icon, text, font or visibility. The constructor inflates the
 * layout, binds the child views, and applies XML attributes for a default white background and the
 * bottom divider. When the toolbar comes from XML, a posted task then adds the status bar height
 * to the top padding. setLeftIconType clears the left text, so setLeftText must come after it for
 * both to show, and setRightType likewise rewrites the right text and icon set by earlier calls.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

public class ToolbarView extends RelativeLayout {

  /**
   * Passing null to setLeftIconType hides the icon, while EMPTY keeps it visible with a
   * transparent image so it still takes up room.
   */
  public enum LeftIconType {
    EMPTY, BACK, CLOSE
  }

  /**
   * setRightType shows an icon with the text hidden for some values, a string with the icon hidden
   * for others, and hides both for EMPTY.
   */
  public enum RightIconType {
    EMPTY, UN_FOCUS, FOCUS, EDIT, SETTINGS, SEND, CANCEL, CONTRIBUTE, SHARE, SEARCH, COMPLETE
  }

  /**
   * Chooses the size and font that applyCenterTextStyle gives the title.
   */
  public enum CenterTextType {
    NORMAL,
    APP_NAME
  }

  /**
   * Filled by ButterKnife.bind in the constructor, and set back to null when the binding is
   * unbound.
   */
  @BindView(R.id.left_icon) ImageView leftIcon;
  @BindView(R.id.left_text) CustomFontTextView leftText;
  /**
   * The click listeners go on these container views, not on the icon or text views inside them.
   */
  @BindView(R.id.left_area) View leftArea;
  @BindView(R.id.right_area) View rightArea;
  @BindView(R.id.right_icon) ImageView rightIcon;
  @BindView(R.id.right_text) CustomFontTextView rightText;
  @BindView(R.id.center_title) CustomFontTextView centerTitle;

  public ToolbarView(Context context) {
    this(context, null);
  }

  public ToolbarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(getContext(), R.layout.component_toolbar, this);
    // Bound here, right after the children are attached, so a toolbar made in code is bound too.
    ButterKnife.bind(this);
    // Attributes are read only when an AttributeSet is given, so a toolbar made in code skips both
    // the default white background and the divider setting.
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, new int[] {
          android.R.attr.background,
          R.attr.showDivider,
      });

      // A background attribute that resolves to no resource id counts as absent, and the toolbar
      // falls back to white.
      if (array.getResourceId(0, -1) == -1) {
        setBackgroundColor(Color.WHITE);
      }

      View divider = findViewById(R.id.bottom_divider);
      // The divider shows unless showDivider is false, and INVISIBLE rather than GONE keeps its
      // height in the layout.
      if (array.getBoolean(1, true)) {
        divider.setVisibility(VISIBLE);
      } else {
        divider.setVisibility(INVISIBLE);
      }

      // The TypedArray is pooled and must not be read after it is recycled.
      array.recycle();
    }
  }

  /**
   * onFinishInflate runs after XML inflation, so only toolbars inflated from XML get the status
   * bar padding.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Posted so the padding is applied on a later turn of the message loop, after inflation has
    // finished. Each run adds the status bar height to the current top padding: with 8px top
    // padding and a 24px status bar, it becomes 32px.
    post(new Runnable() {
      @Override public void run() {
        ViewHelper.setPadding(ToolbarView.this, getPaddingLeft(), getPaddingTop() + ViewUtil.getStatusBarHeight(),
            getPaddingRight(), getPaddingBottom());
      }
    });
  }

  /**
   * For any non-null type the left text is cleared and hidden before the image is chosen, while a
   * null type only hides the icon and leaves the text alone.
   */
  public void setLeftIconType(LeftIconType type) {
    if (type == null) {
      leftIcon.setVisibility(View.GONE);
    } else {
      leftIcon.setVisibility(View.VISIBLE);
      leftText.setText("");
      leftText.setVisibility(View.GONE);
      switch (type) {

        case EMPTY:
          leftIcon.setImageResource(android.R.color.transparent);
          break;

        case BACK:
          leftIcon.setImageResource(R.drawable.back);
          break;

        case CLOSE:
          leftIcon.setImageResource(R.drawable.close);
          break;
      }
    }
  }

  /**
   * Shows the text without touching the icon, so after setLeftIconType(BACK) both the icon and
   * this text are visible.
   */
  public void setLeftText(CharSequence text) {
    leftText.setText(text);
    leftText.setVisibility(VISIBLE);
  }

  public void setLeftOnClickListener(View.OnClickListener onClickListener) {
    leftArea.setOnClickListener(onClickListener);
  }

  public void setCenterText(CharSequence text) {
    applyCenterTextStyle(text, CenterTextType.NORMAL);
  }

  /**
   * type must not be null, since switching on a null enum throws NullPointerException. Sizes come
   * back in pixels from getDimensionPixelSize and are set with COMPLEX_UNIT_PX so they are not
   * scaled a second time.
   */
  public final void applyCenterTextStyle(CharSequence text, CenterTextType type) {
    switch (type) {
      case APP_NAME:
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_item_title_big_text_size));
        centerTitle.setFontType(TypefaceManager.FontType.LOBSTER);
        break;

      case NORMAL:
      default:
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_item_title_normal_text_size));
        centerTitle.setFontType(TypefaceManager.FontType.BOLD);
        break;
    }
    centerTitle.setText(text);
  }

  public void setCenterAreaOnClickListener(View.OnClickListener onClickListener) {
    centerTitle.setOnClickListener(onClickListener);
  }

  /**
   * Give callers direct access to the right views for changes setRightType does not offer, though
   * a later setRightType call overwrites what they set.
   */
  public TextView getRightTextView() {
    return rightText;
  }

  public ImageView getRightIcon() {
    return rightIcon;
  }

  /**
   * Shows the text without hiding the icon, unlike the text-only right types.
   */
  public void setRightText(CharSequence text) {
    rightText.setText(text);
    rightText.setVisibility(VISIBLE);
  }

  public void setRightTextFont(TypefaceManager.FontType fontType) {
    rightText.setFontType(fontType);
  }

  public void setRightAreaOnClickListener(View.OnClickListener onClickListener) {
    rightArea.setOnClickListener(onClickListener);
  }

  /**
   * Throws NullPointerException for a null type. Icon types set their image and blank and hide the
   * text, text types blank and hide the icon and show a string resource, and EMPTY hides both.
   */
  public void setRightType(RightIconType type) {
    switch (type) {
      case EMPTY: {
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        break;
      }
      case UN_FOCUS: {
        rightIcon.setImageResource(R.drawable.unfocus);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        break;
      }
      // Keeps whatever image the icon already has and only makes it visible.
      case FOCUS:
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        break;
      case EDIT: {
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(R.string.toolbar_edit));
        rightText.setVisibility(VISIBLE);
        break;
      }
      case SETTINGS: {
        rightIcon.setImageResource(R.drawable.settings);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        break;
      }
      case SEND: {
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(R.string.toolbar_send));
        rightText.setVisibility(VISIBLE);
        break;
      }
      case CANCEL: {
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(R.string.toolbar_cancel));
        rightText.setVisibility(VISIBLE);
        break;
      }
      case CONTRIBUTE: {
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(R.string.toolbar_contribute));
        rightText.setVisibility(VISIBLE);
        break;
      }
      case SHARE: {
        rightIcon.setImageResource(R.drawable.share_selector);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        break;
      }
      case SEARCH: {
        rightIcon.setImageResource(R.drawable.search);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        break;
      }
      case COMPLETE: {
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(R.string.toolbar_complete));
        rightText.setVisibility(VISIBLE);
        break;
      }
    }

  }

}
