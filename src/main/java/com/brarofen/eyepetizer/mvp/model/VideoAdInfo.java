package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A video ad of the online config, live between its start and end times (epoch ms).
 */
@Data
public class VideoAdInfo implements Serializable {
  private static final long serialVersionUID = -3101858271452853307L;
  @Expose private int id;
  @Expose private VideoAdType videoAdType;
  @Expose private String url;
  @Expose private String imageUrl;
  @Expose private String icon;
  @Expose private String title;
  @Expose private String description;
  @Expose private String actionUrl;
  @Expose private List<AdTrackModel> adTrack;
  @Expose private long startTime;
  @Expose private long endTime;

  public enum VideoAdType {
    OPENING, AUTO_PLAY
  }
}
