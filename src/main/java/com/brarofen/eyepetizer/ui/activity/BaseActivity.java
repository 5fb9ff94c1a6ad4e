package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import android.text.TextUtils;

import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.log.PageNameProvider;

/**
 * Base of the app's screens: a screen that names its page is logged each time it comes to the
 * front.
 */
public class BaseActivity extends RxAppCompatActivity implements PageNameProvider {

  /** Set when what the screen shows may be out of date (the user signed in or out meanwhile). */
  protected boolean needsRefresh;
  /**
   * True only between onResume and onPause.
   */
  private boolean active;
  private final EventBus.EventSubscriber accountSubscriber = new AccountChangeSubscriber();

  /** The name under which the screen is logged; null for a screen that is not. */
  @Override public String getPageName() {
    // By default the page name is the page URL, which is null unless a subclass overrides it.
    return getPageUrl();
  }

  /** The page and its item, for a screen logged by its URL. */
  public String getPageUrl() {
    return null;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered from create to destroy, so account events reach the screen while it is in the
    // background.
    EventBus.getInstance().register(this, accountSubscriber);
  }

  @Override protected void onDestroy() {
    EventBus.getInstance().unregister(this);
    super.onDestroy();
  }

  @Override protected void onPause() {
    active = false;
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    active = true;
    // Cleared here: a subclass must read needsRefresh before calling super.onResume, or it always
    // sees false.
    needsRefresh = false;
    String pageName = getPageName();
    if (!TextUtils.isEmpty(pageName)) {
      PageLogger.getInstance().logPage(pageName);
    }
  }

  /** Whether the screen is in front, between resume and pause. */
  public boolean isActive() {
    return active;
  }

  private final class AccountChangeSubscriber implements EventBus.EventSubscriber {
    @Override public void call(Event event) {
      // Only a change made while the screen is not in front sets the flag.
      if (event.getType() == AccountManager.EVENT_LOGIN_STATE_CHANGED && !active) {
        needsRefresh = true;
      }
    }
  }
}
