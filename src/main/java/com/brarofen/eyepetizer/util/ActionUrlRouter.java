package com.brarofen.eyepetizer.util;

import android.content.Context;

/**
 * Routes an action URL; UrlRouter does the work.
 */
public final class ActionUrlRouter {

  private ActionUrlRouter() {
  }

  public static boolean route(Context context, String url) {
    // Passes straight on to UrlRouter.route, with no check of the context.
    return UrlRouter.route(context, url);
  }
}
