/*
 * Serializable holder for a label's text, card and detail strings, with Lombok-generated
 * accessors.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class Label implements Serializable {

  private static final long serialVersionUID = 3626371316281596628L;

  @Expose
  private String text;

  @Expose
  private String card;

  @Expose
  private String detail;
}
