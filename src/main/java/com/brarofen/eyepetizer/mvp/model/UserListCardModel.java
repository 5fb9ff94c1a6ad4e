/*
 * Holds a titled list of users, each with an avatar, a link target and two flags, under the
 * USER_LIST_CARD template.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A strip of the avatars of followed users; a lit one has something new.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserListCardModel extends Model implements Serializable {
  private static final long serialVersionUID = -1851470311196307553L;

  @Expose private String title;
  /**
   * Starts as an empty list rather than null, so an instance that is never filled from JSON can be
   * iterated without a null check.
   */
  @Expose private List<User> userList = new ArrayList<>();

  @Override
  public TemplateType getModelType() {
    return TemplateType.USER_LIST_CARD;
  }

  @Data
  public static class User implements Serializable {
    private static final long serialVersionUID = 3325036813442618806L;
    @Expose private long uid;
    @Expose private String nickname;
    @Expose private String avatar;
    @Expose private String actionUrl;
    /**
     * ifPgc and ifLight are kept as the API names them; Lombok derives their accessors from these
     * names.
     */
    @Expose private boolean ifPgc;
    @Expose private boolean ifLight;
  }
}
