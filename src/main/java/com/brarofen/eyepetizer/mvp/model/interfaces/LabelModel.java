/*
 * Gives a card's single label and its list of labels; LabelPresenter uses the single one first.
 */
package com.brarofen.eyepetizer.mvp.model.interfaces;

import com.brarofen.eyepetizer.mvp.model.Label;
import com.brarofen.eyepetizer.mvp.model.LabelNew;

import java.util.List;

public interface LabelModel {
  Label getLabel();

  List<LabelNew> getLabelList();
}
