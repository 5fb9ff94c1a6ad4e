/*
 * Plain serializable bundle of two info models and tab info; unlike its neighbours, no field
 * carries @Expose.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PGCDetailModel implements Serializable {
  private static final long serialVersionUID = -6995850283427746143L;
  private PGCInfoModel pgcInfo;

  private PGCInfoModel userInfo;

  private TabInfo tabInfo;

}
