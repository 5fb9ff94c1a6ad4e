package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view in one of the app's fonts that types its text out one letter after another.
 */
public class CustomFontTypeWriterTextView extends CustomFontTextView {

  /**
   * Milliseconds between letters.
   */
  private static final int LETTER_DELAY = 20;

  private CharSequence fullText = "";
  private int typed;
  private final Runnable typer = new Runnable() {
    @Override public void run() {
      // This replaces the view's text, which is why startTyping reads the full text first.
      setText(fullText.subSequence(0, typed));
      // Runs length + 1 times, and the last run shows the whole text. An empty text stops after
      // the first run.
      if (typed++ < fullText.length()) {
        postDelayed(this, LETTER_DELAY);
      }
    }
  };

  public CustomFontTypeWriterTextView(Context context) {
    super(context);
  }

  public CustomFontTypeWriterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Types out the text it holds now, from the first letter. */
  public void startTyping() {
    // Drops any typing still under way, so two runs never write the text at the same time.
    removeCallbacks(typer);
    fullText = getText();
    typed = 0;
    typer.run();
  }
}
