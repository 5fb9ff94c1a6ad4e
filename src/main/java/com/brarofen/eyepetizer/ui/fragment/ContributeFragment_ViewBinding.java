/*
 * Fills ContributeFragment's five view fields from its layout and clears them again. The
 * constructor stores the target and looks each view up by id under source. unbind nulls the fields
 * and the target, so it works once and a repeated call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class ContributeFragment_ViewBinding<T extends ContributeFragment> implements Unbinder {
    private T target;

    public ContributeFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editTextContent, "field 'editTextContent'", EditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        target.editTextNickName = Utils.findRequiredViewAsType(source, R.id.editTextNickName, "field 'editTextNickName'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        // bottomContainer is only used as a clickable View, so it is found without the type check
        // the other fields get.
        target.bottomContainer = Utils.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.editTextContent = null;
        target.editTextEmail = null;
        target.editTextNickName = null;
        target.toolbar = null;
        target.bottomContainer = null;
        this.target = null;
    }
}
