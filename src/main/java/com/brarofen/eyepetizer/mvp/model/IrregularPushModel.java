/*
 * Holds one push by id, with its title and content and the start and end times that bound it; all
 * four fields are set together through the all-args constructor.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A push notification shown once between its start and end times.
 */
@Data
@AllArgsConstructor
public class IrregularPushModel implements Serializable {
  private static final long serialVersionUID = -6398591719473233418L;
  private int pushId;
  private Notification notification;
  private long startTime;
  private long endTime;

  @Data
  public static class Notification implements Serializable {
    private static final long serialVersionUID = 1943457270862154396L;
    private String title;
    private String content;
  }
}
