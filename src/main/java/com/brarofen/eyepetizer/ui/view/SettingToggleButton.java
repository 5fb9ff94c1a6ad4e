/*
 * Two-label toggle that implements Checkable: a click flips the checked flag, and the two label
 * colours swap to show which side is active. Each state change goes through setChecked, which
 * updates the colours and notifies the listener only when the value actually changes.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

public class SettingToggleButton extends LinearLayout implements Checkable {

  private boolean checked;
  private TextView leftText;
  private OnCheckedChangeListener checkedChangeListener;
  private TextView rightText;

  public SettingToggleButton(Context context) {
    super(context);
    init(context);
  }

  public SettingToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * When unchecked, the left label takes the right-label colour and the right label the left-label
   * colour; when checked, each label uses its own colour.
   */
  private void updateTextColors() {
    if (isChecked()) {
      leftText.setTextColor(getResources().getColor(R.color.filter_left_label_textcolor));
      rightText.setTextColor(getResources().getColor(R.color.filter_right_label_textcolor));
    } else {
      leftText.setTextColor(getResources().getColor(R.color.filter_right_label_textcolor));
      rightText.setTextColor(getResources().getColor(R.color.filter_left_label_textcolor));
    }
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_setting_toggle_button, this);
    setClickable(true);
    leftText = findViewById(R.id.setting_left_text);
    rightText = findViewById(R.id.setting_right_text);
    // Applies the unchecked colours, since checked starts false.
    updateTextColors();
  }

  public boolean isChecked() {
    return checked;
  }

  @Override
  public boolean performClick() {
    // Toggling comes before super, so the checked listener has run before any click listener sees
    // the click.
    toggle();
    return super.performClick();
  }

  public void setChecked(boolean isChecked) {
    if (this.checked != isChecked) {
      this.checked = isChecked;
      updateTextColors();

      if (checkedChangeListener != null) {
        checkedChangeListener.onCheckedChanged(isChecked);
      }
    }
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
    this.checkedChangeListener = checkedChangeListener;
  }

  public void toggle() {
    setChecked(!checked);
  }

  public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean isChecked);
  }
}
