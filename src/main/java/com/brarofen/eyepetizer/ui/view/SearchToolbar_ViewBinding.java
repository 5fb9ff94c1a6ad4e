/*
 * Fills SearchToolbar's text field, clear button and action label from a source view, and nulls
 * them on unbind.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;

public class SearchToolbar_ViewBinding<T extends SearchToolbar> implements Unbinder {
  private T target;

  public SearchToolbar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has the wrong type, and names the field
    // in the message.
    target.editText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editClearBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_action_clear, "field 'editClearBtn'", ImageView.class);
    target.editAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_action, "field 'editAction'", TextView.class);
  }

  @Override
  public final void unbind() {
    SearchToolbar target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.editClearBtn = null;
    target.editAction = null;

    this.target = null;
  }
}
