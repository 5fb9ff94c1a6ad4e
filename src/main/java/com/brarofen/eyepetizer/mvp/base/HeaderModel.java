package com.brarofen.eyepetizer.mvp.base;

import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.util.UrlRouter;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A card with a header row (icon, title, description) above its content.
 */
public abstract class HeaderModel extends Model implements UserTypeModel {

  public abstract Header getHeader();

  /**
   * Header cards never count as PGC unless a subclass overrides this.
   */
  @Override
  public boolean isPgc() {
    return false;
  }

  @Override
  public CharSequence getTitle() {
    // With no header, both title and description are null, and CommonPresenter then hides their
    // views.
    return getHeader() == null ? null : getHeader().getTitle();
  }

  @Override
  public CharSequence getDescription() {
    return getHeader() == null ? null : getHeader().getDescription();
  }

  @Data
  public static class Header implements Serializable {
    @Expose private int id;
    @Expose private String icon;
    @Expose private String title;
    @Expose private String description;
    @Expose private String actionUrl;

    /** A header's ad tracks; the kinds of header that carry some declare them. */
    public List<AdTrackModel> getAdTrack() {
      return null;
    }

    /** A tap on the header opens the screen of its action URL. */
    public Action getAction() {
      // The URL is read at tap time, not when the action is created.
      return view -> UrlRouter.open(view.getContext(), getActionUrl());
    }
  }
}
