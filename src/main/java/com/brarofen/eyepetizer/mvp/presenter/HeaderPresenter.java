/*
 * Fills a header model's icon, title and description views. The text views are hidden when their
 * text is empty. A model that is not a HeaderModel, or has no header, leaves the views as an
 * earlier binding left them.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * The header of a card: its icon, title and description; a tap on it does nothing of its own.
 */
class HeaderPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    // Returns before touching any view, so nothing is cleared or hidden for a model without a
    // header.
    if (!(model instanceof HeaderModel) || ((HeaderModel) model).getHeader() == null) {
      return;
    }
    HeaderModel.Header header = ((HeaderModel) model).getHeader();
    View icon = findViewById(R.id.header_icon);
    if (icon instanceof ImageView) {
      ImageLoader.load((ImageView) icon, header.getIcon());
    }
    setText(findViewById(R.id.title), header.getTitle());
    setText(findViewById(R.id.description), header.getDescription());
  }

  /**
   * Sets the text and hides the view when the text is null or empty, so an empty line takes no
   * space; a view that is not a TextView is skipped.
   */
  private static void setText(View view, String text) {
    if (view instanceof TextView) {
      ((TextView) view).setText(text);
      view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
  }
}
