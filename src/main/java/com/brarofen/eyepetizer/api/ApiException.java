package com.brarofen.eyepetizer.api;

/**
 * An answer of the API that says the call failed: its error code and message.
 */
public class ApiException extends RuntimeException {

  private final int code;

  public ApiException(int code, String message) {
    super(message);
    // The API's error code, with its msg as the message, which may be null.
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
