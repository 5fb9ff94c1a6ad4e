package com.brarofen.account.dto;

/**
 * What the account API answers: an error code, 0 for success, and its message.
 */
public class WandouResponse {

  private int error;
  private String msg;

  /**
   * The empty constructor lets AppUtils.fromJson fill the fields from the answer.
   */
  public WandouResponse() {
  }

  public WandouResponse(int error, String msg) {
    this.error = error;
    this.msg = msg;
  }

  public int getError() {
    return error;
  }

  public String getMsg() {
    return msg;
  }
}
