/*
 * Lets an entry of a page report its id as an int.
 */
package com.brarofen.eyepetizer.mvp.model.interfaces;

public interface PageItem {
  int getItemId();
}
