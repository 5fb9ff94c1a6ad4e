/*
 * Wires the toolbar's child views into its fields and clears them again. The constructor looks
 * each id up in the source view and stores the result in the target's package-visible field, and a
 * missing view or one of the wrong type fails with a message naming the field. unbind nulls every
 * field and drops the target, so calling it twice throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class ToolbarView_ViewBinding<T extends ToolbarView> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private T target;

  public ToolbarView_ViewBinding(T target, View source) {
    this.target = target;

    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", CustomFontTextView.class);
    target.leftArea = Utils.findRequiredView(source, R.id.left_area, "field 'leftArea'");
    target.rightArea = Utils.findRequiredView(source, R.id.right_area, "field 'rightArea'");
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", CustomFontTextView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", CustomFontTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftIcon = null;
    target.leftText = null;
    target.leftArea = null;
    target.rightArea = null;
    target.rightIcon = null;
    target.rightText = null;
    target.centerTitle = null;

    this.target = null;
  }
}
