package com.brarofen.eyepetizer.data.api;

import com.brarofen.gson.annotations.Expose;

import lombok.Data;

/**
 * The API's answer to an action: 0 when done, otherwise a code and the message to show.
 */
@Data
public class ErrorBean {
  @Expose private int errorCode;
  @Expose private String errorMessage;
}
