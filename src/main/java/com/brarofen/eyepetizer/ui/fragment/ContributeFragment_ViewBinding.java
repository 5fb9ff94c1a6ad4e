package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Binds the contribute form's three text fields, the toolbar and the bottom container. The field
 * names must match those declared in ContributeFragment.
 */
public class ContributeFragment_ViewBinding<T extends ContributeFragment> implements Unbinder {
    private T target;

    public ContributeFragment_ViewBinding(T t, View view) {
        this.target = t;
        t.editTextContent = Utils.b(view, R.id.editTextContent, "field 'editTextContent'", EditText.class);
        t.editTextEmail = Utils.b(view, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        t.editTextNickName = Utils.b(view, R.id.editTextNickName, "field 'editTextNickName'", EditText.class);
        t.toolbar = Utils.b(view, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        // bottomContainer only needs a click listener, so it is bound as a plain View with no
        // cast.
        t.bottomContainer = Utils.a(view, R.id.bottomContainer, "field 'bottomContainer'");
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // A second unbind throws, because target was already nulled by the first one.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.editTextContent = null;
        t.editTextEmail = null;
        t.editTextNickName = null;
        t.toolbar = null;
        t.bottomContainer = null;
        this.target = null;
    }
}
