/*
 * Shows a vertical brightness panel over the player and changes the brightness of the hosting
 * activity's window, not the system setting. Drags from the player and taps on the panel's two
 * buttons both go through setBrightness, which steps the window brightness by 0.05, mirrors it on
 * a 0 to 100 seek bar and calls show. show fades the panel in and queues a delayed hide message on
 * a handler. The fade-out then makes the panel GONE unless a later show cancelled it.
 */
package com.brarofen.eyepetizer.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.VerticalSeekBar;
import com.brarofen.eyepetizer.util.ActivityUtils;

import java.lang.ref.WeakReference;

public class BrightnessControllerContainer extends LinearLayout implements View.OnClickListener {

  private ImageView lowerButton;
  private ImageView raiseButton;
  private VerticalSeekBar seekBar;
  private boolean shown;
  private Handler hideHandler;
  /**
   * Set when show cancels a running fade-out, so the fade-out's end callback leaves the panel
   * visible; each animated hide clears it again.
   */
  boolean fadeCancelled;
  private ViewPropertyAnimator fadeAnimator;

  /**
   * While true, show and setBrightness do nothing; it is set through setDisabled.
   */
  private boolean disabled;
  private Context context;
  /**
   * Cached by getActivityWindow after the first lookup that finds an activity.
   */
  private Window window;

  public BrightnessControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public BrightnessControllerContainer(Context context) {
    super(context);
    this.context = context;
  }

  public BrightnessControllerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /**
   * Returns null while the view has no activity, and in that case retries the lookup on the next
   * call.
   */
  private Window getActivityWindow() {
    if (window == null) {
      Activity activity = ActivityUtils.getActivity(this);
      if (activity != null) {
        window = activity.getWindow();
      }
    }
    return window;
  }

  public final void show() {
    if (!disabled) {
      if (!shown) {
        // The fade-out is marked cancelled before it is cancelled, so its end callback does not
        // hide the panel that is about to fade in.
        if (fadeAnimator != null) {
          fadeCancelled = true;
          fadeAnimator.cancel();
        }
        setAlpha(0);
        setVisibility(VISIBLE);
        animate().alpha(1).setDuration(500).start();
        shown = true;
      }
      // 6: refresh while shown, 5: hide after a delay
      hideHandler.removeMessages(6);
      hideHandler.sendEmptyMessage(6);
      // Each call pushes the hide back: the pending hide message is dropped and a new one is
      // queued, so the panel fades out one second after the last show.
      Message msg = hideHandler.obtainMessage(5);
      hideHandler.removeMessages(5);
      hideHandler.sendMessageDelayed(msg, 1000);
    }
  }

  public final void hide(boolean animated) {
    try {
      hideHandler.removeMessages(6);
      if (animated) {
        fadeCancelled = false;
        fadeAnimator = animate().alpha(0).setDuration(500).setListener(new BrightnessFadeOutListener(this));
        fadeAnimator.start();
      } else {
        setVisibility(GONE);
      }
    } catch (IllegalArgumentException ignored) {
    }
    // shown is cleared even when an IllegalArgumentException is swallowed, so the next show runs
    // its fade-in again.
    shown = false;
  }

  public boolean isDisabled() {
    return disabled;
  }

  /** 获得屏幕当前亮度 */
  public float getSysScreenBrightness() {
    try {
      int value = Settings.System
          .getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
      // SCREEN_BRIGHTNESS runs from 0 to 255, so 255 maps to 1.0 and 153 to 0.6. A result outside
      // 0..1, or a failed read, falls back to 0.6.
      float currentBrightness = value / 255.0f;
      return currentBrightness < 0 || currentBrightness > 1 ? 0.6f : currentBrightness;
    } catch (Exception ignored) {
    }
    return 0.6f;
  }

  @Override public void onClick(View view) {
    if (view.getId() == R.id.button_raise) {
      // Raise passes a negative value because setBrightness brightens for y below zero, which
      // matches an upward drag; 51 clears the threshold of 50.
      setBrightness(-51);
    }
    if (view.getId() == R.id.button_lower) {
      setBrightness(51);
    }
    show();
  }

  /**
   * Creates the handler that show and hide rely on and looks up the seek bar and buttons, so this
   * view must be inflated from a layout holding those ids before show or hide runs. The panel
   * starts out GONE.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    hideHandler = new ContainerHandler(this);
    seekBar = findViewById(R.id.seekbar);
    seekBar.setMax(100);
    raiseButton = findViewById(R.id.button_raise);
    lowerButton = findViewById(R.id.button_lower);
    lowerButton.setOnClickListener(this);
    raiseButton.setOnClickListener(this);
    setVisibility(GONE);
  }

  public void setBrightness(float y) {
    //禁用或滑动幅度过小时不调整亮度
    if (disabled || Math.abs(y) < 50) {
      return;
    }
    show();
    if (getActivityWindow() != null) {
      WindowManager.LayoutParams layoutParams = getActivityWindow().getAttributes();
      // A negative screenBrightness means the window follows the system setting, so stepping
      // starts from the system value instead.
      if (layoutParams.screenBrightness < 0) {
        layoutParams.screenBrightness = getSysScreenBrightness();
      }
      // Worked example: at 0.98 a raise gives 1.03, which is clamped to 1 and shown as progress
      // 100. Lowering never goes below 0.01.
      if (y < 0) {
        layoutParams.screenBrightness += 0.05f;
        layoutParams.screenBrightness =
            layoutParams.screenBrightness > 1 ? 1 : layoutParams.screenBrightness;
      } else {
        layoutParams.screenBrightness -= 0.05f;
        layoutParams.screenBrightness =
            layoutParams.screenBrightness < 0.01f ? 0.01f : layoutParams.screenBrightness;
      }
      // The seek bar max is 100, so progress is the brightness as a percentage, truncated to an
      // int.
      int brightness = (int) (layoutParams.screenBrightness * 100);
      seekBar.setProgress(brightness);
      seekBar.invalidate();
      // The changed params only take effect on the window once they are set back on it.
      getActivityWindow().setAttributes(layoutParams);
    }
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    // Disabling hides the panel at once, without a fade.
    if (this.disabled) {
      hide(false);
    }
  }

  /**
   * Holds the panel only weakly, so a queued message does not keep a detached panel reachable.
   * Messages that arrive after the panel is collected are dropped.
   */
  static final class ContainerHandler extends Handler {

    private final WeakReference<BrightnessControllerContainer> containerRef;

    ContainerHandler(BrightnessControllerContainer container) {
      containerRef = new WeakReference<>(container);
    }

    @Override public final void handleMessage(Message msg) {
      BrightnessControllerContainer container = containerRef.get();
      if (container != null) {
        switch (msg.what) {
          case 5: {
            // Message 5 is the delayed hide queued by show.
            container.hide(true);
            break;
          }
          case 6: {
            if (container.shown) {
              obtainMessage(6);
            }
            break;
          }
        }
      }
    }
  }

  static final class BrightnessFadeOutListener extends AnimatorListenerAdapter {
    private final BrightnessControllerContainer container;

    BrightnessFadeOutListener(BrightnessControllerContainer container) {
      this.container = container;
    }

    /**
     * Cancelling an Animator also ends it and calls this method, which is why the flag is checked.
     */
    @Override public void onAnimationEnd(Animator animation) {
      if (!container.fadeCancelled) {
        container.setVisibility(GONE);
      }
    }
  }
}
