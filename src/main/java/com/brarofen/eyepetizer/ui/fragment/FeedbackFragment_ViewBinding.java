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

/**
 * Binds the feedback form's views. The ids for the content, email and toolbar fields are the same
 * ones ContributeFragment_ViewBinding uses.
 */
public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
    private T target;

    public FeedbackFragment_ViewBinding(T t, View view) {
        this.target = t;
        t.editTextContent = Utils.b(view, R.id.editTextContent, "field 'editTextContent'", EditText.class);
        t.editTextEmail = Utils.b(view, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        t.feedbackChoiceContainer = Utils.b(view, R.id.feedbackChoiceContainer, "field 'feedbackChoiceContainer'", FeedbackChoiceView.class);
        t.toolbar = Utils.b(view, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
        t.ratingTitle = Utils.b(view, R.id.ratingTitle, "field 'ratingTitle'", TextView.class);
        t.ratingBar = Utils.b(view, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        t.bottomInfo = Utils.b(view, R.id.bottomInfo, "field 'bottomInfo'", TextView.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // Unbinding twice throws, because the first unbind sets target to null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.editTextContent = null;
        t.editTextEmail = null;
        t.feedbackChoiceContainer = null;
        t.toolbar = null;
        t.ratingTitle = null;
        t.ratingBar = null;
        t.bottomInfo = null;
        // Once target is cleared, this binding no longer holds on to the fragment after unbind.
        this.target = null;
    }
}
