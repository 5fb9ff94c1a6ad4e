package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;

/**
 * The dialog that the server may send back after a share.
 */
public class DialogModel implements Serializable {
  /**
   * Fixed so that a serialized dialog reads back after the class changes.
   */
  private static final long serialVersionUID = 4105307735911520017L;
}
