package com.brarofen.eyepetizer.mvp.base;

import android.view.View;

/**
 * What a tap on a card does.
 */
public interface Action {
  /**
   * This receives the tapped view. Model's default action uses its context to open a URL.
   */
  void run(View view);
}
