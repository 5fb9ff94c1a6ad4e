/*
 * Search bar that is shown and hidden with a fade. Showing it focuses the field and sets a
 * formatted hint. It also attaches a watcher that enables the action and shows the clear button
 * only while there is text, and posts an event asking for the keyboard. Hiding it hides the
 * keyboard and detaches the watcher and the clear listener. Views are bound in onFinishInflate, so
 * they can be used only after inflation.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.TimeFormatter;

public class SearchToolbar extends NoTouchRelativeLayout {

  @BindView
  TextView editAction;

  @BindView
  ImageView editClearBtn;

  @BindView
  EditText editText;

  /**
   * Last requested visibility; a repeated call with the same value does nothing and does not
   * animate.
   */
  private boolean visible;
  /**
   * Kept so that the same watcher instance can be removed on hide.
   */
  private TextWatcher textWatcher;

  public SearchToolbar(Context context) {
    super(context);
  }

  public SearchToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SearchToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public final void animateVisibility(boolean visible, long anim) {
    if (this.visible != visible) {
      // Example: anim 340 gives a 200 ms fade, with the fade-in delayed by 140 ms; an anim of 1 or
      // less gives 0 and skips the fade.
      long fadeDuration = (long) (anim / 1.7f);
      this.visible = visible;
      if (visible) {
        setVisibility(View.VISIBLE);
        editText.requestFocus();
        editText.setHint(TimeFormatter.formatHint(getResources().getString(R.string
            .search_query_hint_text), getResources().getDimensionPixelSize(R.dimen
            .search_query_hint_keyword_size)));
        editText.addTextChangedListener(textWatcher = new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            editAction.setEnabled(s.length() != 0);
            editClearBtn.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
          }
        });

        // Posted, so the keyboard event goes out from the view's message queue after this call
        // returns.
        post(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent();
            intent.setAction("show_keyboard_event");
            EventBus.getDefault().post(intent);
          }
        });

        // Starts hidden because the watcher reacts only to later edits.
        editClearBtn.setVisibility(View.GONE);
        editClearBtn.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            editText.setText("");
          }
        });
      } else {
        KeyboardUtils.hideSoftInput(editText);
        setVisibility(View.GONE);
        // The clear listener and the text watcher are dropped on hide and set again on the next
        // show.
        editClearBtn.setOnClickListener(null);
        editText.removeTextChangedListener(textWatcher);
      }

      if (fadeDuration > 0) {
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(fadeDuration);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(fadeDuration);
        fadeIn.setStartOffset((long) (fadeDuration * 0.7f));
        (visible ? fadeIn : fadeOut).setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            setLayerType(View.LAYER_TYPE_NONE, null);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });

        // Hardware layer for the fade. The listener of the fade that runs sets it back to none when
        // that animation ends.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (visible) {
          setAnimation(fadeIn);
        } else {
          setAnimation(fadeOut);
        }
        fadeIn.startNow();
      }
    }
  }

  /**
   * Current query text; an empty string when nothing has been typed.
   */
  public String getEditText() {
    return editText.getText().toString();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void setEditTextKeyListener(OnKeyListener imeActionHandler) {
    this.editText.setOnKeyListener(imeActionHandler);
  }

  public void setOnEditActionClickListener(OnClickListener onClickListener) {
    this.editAction.setOnClickListener(onClickListener);
  }

}
