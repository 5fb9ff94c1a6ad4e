/*
 * Assigns UserReplyActivity's pager, tab layout and toolbar fields from a source view by id and
 * type, and clears them in unbind(). Once the target has been dropped, a later unbind() throws
 * instead of clearing twice.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class UserReplyActivity_ViewBinding<T extends UserReplyActivity> implements Unbinder {
  private T target;

  public UserReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The pager field is bound to the view with id content.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.content, "field 'viewPager'", CustomViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'",
        SlidingTabLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.toolBar = null;

    // Dropping the target is what makes a repeated unbind() hit the IllegalStateException above.
    this.target = null;
  }
}
