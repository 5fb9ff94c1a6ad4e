/*
 * Binds a picture follow card by handing its parts to two child presenters. The card itself goes
 * to a header composite that carries an icon-type presenter, and the card's content data goes to a
 * composite that carries a like presenter. Both composites are built on the first bind and then
 * reused.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.nirvana.framework.ui.CompositePresenter;

/**
 * A picture a user posted, under the user's header: the header as a follow card has it, the
 * picture as a user's tile.
 */
class PictureFollowCardPresenter extends BasePresenter {

  private CompositePresenter headerPresenter;
  private CompositePresenter contentPresenter;

  @Override
  protected void bind(Model model) {
    if (!(model instanceof PictureFollowCardModel)) {
      return;
    }
    PictureFollowCardModel card = (PictureFollowCardModel) model;
    // The children are made only on the first bind; a set headerPresenter therefore means
    // contentPresenter is set too.
    if (headerPresenter == null) {
      headerPresenter = ListPresenterFactory.createNoActionPresenter(findViewById(R.id.header_wrapper), pageContext())
          .withIconType(new IconTypePresenter());
      View content = findViewById(R.id.content_wrapper);
      contentPresenter = new CompositePresenter(content, pageContext());
      contentPresenter.addChild(new UgcLikePresenter());
    }
    headerPresenter.bindData(card);
    if (card.getContent() != null && card.getContent().getData() != null) {
      // The content's data takes the card's position and the card as its parent before it is
      // bound. With no content or no data, the content presenter is not bound this time.
      card.getContent().getData().setPosition(card.getPosition());
      card.getContent().getData().setParentModel(card);
      contentPresenter.bindData(card.getContent().getData());
    }
  }

  @Override
  public void unbind() {
    // Checks only headerPresenter, because bind always creates both children together.
    if (headerPresenter != null) {
      headerPresenter.unbindData();
      contentPresenter.unbindData();
    }
  }
}
