package com.brarofen.account.dto;

/**
 * The account API's error codes that the app tells apart.
 */
public enum AccountError {
  /**
   * Compared with WandouResponse.getError(); SUCCESS matches its 0 for success.
   */
  SUCCESS(0),
  CANCELED(1000010);

  private final int error;

  AccountError(int error) {
    this.error = error;
  }

  public int getError() {
    return error;
  }
}
