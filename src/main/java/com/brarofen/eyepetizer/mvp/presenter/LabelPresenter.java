/*
 * Shows a LabelModel's label text in the label view and hides the view when there is no text.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;

/**
 * The label on a card, such as "Ad": the model's label, or else the first of its labels.
 */
class LabelPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View view = findViewById(R.id.label);
    if (!(view instanceof TextView) || !(model instanceof LabelModel)) {
      return;
    }
    LabelModel labels = (LabelModel) model;
    String text = null;
    // The single label wins even when its text is empty, and the list is consulted only when it is
    // null.
    if (labels.getLabel() != null) {
      text = labels.getLabel().getText();
    } else if (labels.getLabelList() != null && !labels.getLabelList().isEmpty()) {
      text = labels.getLabelList().get(0).getText();
    }
    ((TextView) view).setText(text);
    // An empty or null result hides the view, so a card without a label takes no space for it.
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}
