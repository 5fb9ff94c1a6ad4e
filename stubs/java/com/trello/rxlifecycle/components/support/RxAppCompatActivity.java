// Stand-in for outside code (rxlifecycle): an activity whose rx chains end with its life.
package com.trello.rxlifecycle.components.support;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for RxLifecycle's activity base: callers only take an activity as one.
 */
public class RxAppCompatActivity extends FragmentActivity {
}
