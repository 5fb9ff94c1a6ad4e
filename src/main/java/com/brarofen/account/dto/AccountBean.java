package com.brarofen.account.dto;

/**
 * A signed-in account as the API tells it; userType is PGC for an author.
 */
public class AccountBean {

  private long uid;
  private String nickname;
  private String avatar;
  private String cover;
  private String telephone;
  private String userType;

  public long getUid() {
    return uid;
  }

  public String getNickname() {
    return nickname;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getCover() {
    return cover;
  }

  public String getTelephone() {
    return telephone;
  }

  /**
   * True only for the exact text PGC; a null or differently cased userType counts as a plain user.
   */
  public boolean isAuthor() {
    return "PGC".equals(userType);
  }
}
