package com.brarofen.account.dto;

/**
 * The account API's answer to a sign-in, a registration or a binding: the account it is about.
 */
public class AccountResponse extends WandouResponse {

  /**
   * Null when the answer holds no member, so check getError() first.
   */
  private AccountBean member;

  public AccountBean getMember() {
    return member;
  }
}
