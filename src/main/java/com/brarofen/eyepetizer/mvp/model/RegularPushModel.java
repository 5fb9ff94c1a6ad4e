/*
 * Adds a cancel time, a video flag and a channel to the irregular push model, building everything
 * else through the parent constructor.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RegularPushModel extends IrregularPushModel implements Serializable {

  private static final long serialVersionUID = 8818904354300224014L;
  private long timeToCancel;
  private boolean displayVideoContent;
  private String   channel;

  public RegularPushModel(int pushId, Notification notification, long startTime,
      long endTime) {
    super(pushId, notification, startTime, endTime);
  }
}
