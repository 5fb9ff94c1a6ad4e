package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarofen.eyepetizer.R;

/**
 * The kinds of feedback, one of which the user picks; the first is picked at the start.
 */
public class FeedbackChoiceView extends RadioGroup {

  public FeedbackChoiceView(Context context) {
    this(context, null);
  }

  public FeedbackChoiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    String[] choices = getResources().getStringArray(R.array.feedback_choices);
    for (int i = 0; i < choices.length; i++) {
      RadioButton button = new RadioButton(context);
      // Ids run from 1, so check(1) below picks the first choice.
      button.setId(i + 1);
      button.setText(choices[i]);
      addView(button);
    }
    // With an empty array nothing is checked and getChoice() returns "".
    check(1);
  }

  /** The text of the picked kind. */
  public String getChoice() {
    RadioButton button = findViewById(getCheckedRadioButtonId());
    // Nothing checked gives "".
    return button == null ? "" : button.getText().toString();
  }
}
