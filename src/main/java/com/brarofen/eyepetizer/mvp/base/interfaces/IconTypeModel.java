/*
 * Gives a model's icon type as a plain string.
 */
package com.brarofen.eyepetizer.mvp.base.interfaces;

public interface IconTypeModel {
  String getIconType();
}
