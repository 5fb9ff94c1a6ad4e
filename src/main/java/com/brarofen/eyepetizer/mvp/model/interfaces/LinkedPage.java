package com.brarofen.eyepetizer.mvp.model.interfaces;

/**
 * A page of a list that names the URL of the next page, or null at the end.
 */
public interface LinkedPage {
  /**
   * Callers must treat null as the last page and stop loading.
   */
  String getNextPageUrl(String... args);
}
