/*
 * Page of messages that also acts as a linked page, handing out its stored next-page URL so the
 * following page can be requested. It carries no template type or title, so both of those
 * accessors return null.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MessageBoxModel extends Model implements LinkedPage, Serializable {
  private static final long serialVersionUID = 7851580912025363317L;

  @Expose
  private List<MessageModel> messageList;

  /**
   * Update timestamp as a raw long, kept as received.
   */
  @Expose
  private long updateTime;


  @Expose
  private String nextPageUrl;

  @Override
  public TemplateType getModelType() {
    return null;
  }

  /**
   * The varargs are ignored, so every call returns the same stored URL.
   */
  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }
}
