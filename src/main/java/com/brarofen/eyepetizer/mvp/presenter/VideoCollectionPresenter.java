package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;

/**
 * A horizontal collection under its header: the header's picture (a cover, or an author's icon),
 * title and description, in the views of those ids that the layout holds; a tap on the header
 * opens the whole collection.
 */
class VideoCollectionPresenter extends VideoCollectionBasePresenter<ItemListContainer> {

  @Override
  protected void bind(Model model) {
    // The collection itself is bound first. The header follows only when the layout has a header
    // wrapper and the model carries a header.
    super.bind(model);
    View headerView = findViewById(R.id.header_wrapper);
    if (headerView == null || !(model instanceof HeaderModel)) {
      return;
    }
    HeaderModel.Header header = ((HeaderModel) model).getHeader();
    // A model with no header hides the whole header wrapper.
    headerView.setVisibility(header == null ? View.GONE : View.VISIBLE);
    if (header == null) {
      return;
    }
    // Both ids get the same picture; whichever of them the layout holds is filled.
    for (int id : new int[] {R.id.cover, R.id.header_icon}) {
      View image = headerView.findViewById(id);
      if (image instanceof ImageView) {
        ImageLoader.load((ImageView) image, header.getIcon());
      }
    }
    setText(headerView.findViewById(R.id.title), header.getTitle());
    setText(headerView.findViewById(R.id.description), header.getDescription());
    // The header is clickable only when it has an action URL.
    headerView.setClickable(!TextUtils.isEmpty(header.getActionUrl()));
    bindHeaderClick(header, headerView);
  }

  /**
   * Empty text hides its view (GONE), so it takes no room. A view that is not a TextView is left
   * alone.
   */
  private static void setText(View view, String text) {
    if (view instanceof TextView) {
      ((TextView) view).setText(text);
      view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
  }
}
