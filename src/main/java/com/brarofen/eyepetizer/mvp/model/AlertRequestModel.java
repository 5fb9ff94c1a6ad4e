/*
 * Serializable holder for an update time and a reply message count, with Lombok-generated
 * accessors.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class AlertRequestModel implements Serializable {
  private static final long serialVersionUID = 8835180327370493029L;

  @Expose private long updateTime;
  @Expose private int replyMessageNum;
}
