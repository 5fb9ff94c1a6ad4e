/*
 * Binds FeedbackFragment's seven view fields from its layout and releases them. The constructor
 * keeps the target and resolves each field by id under source with a type check, so a missing or
 * mistyped view fails at bind time with the field named in the error. unbind nulls every field and
 * then the target.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.FeedbackChoiceView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
    private T target;

    public FeedbackFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editTextContent, "field 'editTextContent'", EditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        target.feedbackChoiceContainer = Utils.findRequiredViewAsType(source, R.id.feedbackChoiceContainer, "field 'feedbackChoiceContainer'", FeedbackChoiceView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        // The rating and bottom-text views are bound even when the fragment hides them, so they
        // must exist in the layout in every case.
        target.ratingTitle = Utils.findRequiredViewAsType(source, R.id.ratingTitle, "field 'ratingTitle'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.bottomInfo = Utils.findRequiredViewAsType(source, R.id.bottomInfo, "field 'bottomInfo'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A repeated unbind finds no target and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.editTextContent = null;
        target.editTextEmail = null;
        target.feedbackChoiceContainer = null;
        target.toolbar = null;
        target.ratingTitle = null;
        target.ratingBar = null;
        target.bottomInfo = null;
        this.target = null;
    }
}
