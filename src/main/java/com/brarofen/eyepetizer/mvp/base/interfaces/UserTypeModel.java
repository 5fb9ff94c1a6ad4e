/*
 * Answers isPgc for a model; HeaderModel answers false by default.
 */
package com.brarofen.eyepetizer.mvp.base.interfaces;

public interface UserTypeModel {
  boolean isPgc();
}
