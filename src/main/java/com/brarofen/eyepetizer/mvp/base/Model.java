/*
 * Base of every list card. The template type picks the layout and presenter. actionUrl is read
 * through Gson, and the transient fields record where the list placed the card. The logging
 * getters turn id, position, title and type into plain strings and ints.
 */
package com.brarofen.eyepetizer.mvp.base;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.util.UrlRouter;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * A card of a list: its template type picks the layout and presenter, the rest feeds the views.
 */
public abstract class Model implements Serializable {

  @Expose
  protected String actionUrl;

  /**
   * Placement data is transient, so it is never written when a model is serialized; the list fills
   * it after loading, as BaseListAdapter does with setPosition.
   */
  private transient int position;
  private transient int pageIndex;
  private transient int itemIndex;
  private transient Model parentModel;
  private transient String sectionTitle;

  public abstract TemplateType getModelType();

  public abstract CharSequence getTitle();

  /**
   * Defaults to 0 for cards without an id. BaseListAdapter.rebindViewHoldersBy matches on this
   * value, so all id-less cards share it.
   */
  public long getModelId() {
    return 0;
  }

  public String getCoverImageUrl() {
    return null;
  }

  public CharSequence getDescription() {
    return null;
  }

  public String getSubTitle() {
    return null;
  }

  public List<AdTrackModel> getAdTrack() {
    return null;
  }

  public String getActionUrl() {
    return actionUrl;
  }

  /** A tap opens the screen of the action URL. */
  public Action getAction() {
    // The URL is read at tap time through getActionUrl, so a subclass that overrides that getter
    // changes where the tap goes.
    return view -> UrlRouter.open(view.getContext(), getActionUrl());
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public int getItemIndex() {
    return itemIndex;
  }

  public void setItemIndex(int itemIndex) {
    this.itemIndex = itemIndex;
  }

  public Model getParentModel() {
    return parentModel;
  }

  public void setParentModel(Model parentModel) {
    this.parentModel = parentModel;
  }

  public String getSectionTitle() {
    return sectionTitle;
  }

  public void setSectionTitle(String sectionTitle) {
    this.sectionTitle = sectionTitle;
  }

  /**
   * Example: a model with id 42 logs "42", and one without an id logs "0".
   */
  public String getLogId() {
    return String.valueOf(getModelId());
  }

  public int getLogIndex() {
    return getPosition();
  }

  /**
   * A null title logs as an empty string, never as null.
   */
  public String getLogTitle() {
    return getTitle() == null ? "" : getTitle().toString();
  }

  /**
   * Falls back to the class's simple name only when getModelType returns null; otherwise a
   * BlankCardModel logs "blankCard".
   */
  public String getLogType() {
    return getModelType() == null ? getClass().getSimpleName() : getModelType().getApiTypeName();
  }

  /**
   * By default a card logs clicks but not shows; subclasses override either answer.
   */
  public boolean enableLogShow() {
    return false;
  }

  public boolean enableLogClick() {
    return true;
  }
}
