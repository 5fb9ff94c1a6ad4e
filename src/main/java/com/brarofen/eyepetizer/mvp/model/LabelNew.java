/*
 * Serializable label pairing display text with an action URL; Lombok @Data supplies accessors and
 * equality.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class LabelNew implements Serializable {

  private static final long serialVersionUID = 3626371316281596628L;

  @Expose
  private String text;

  @Expose
  private String actionUrl;
}
