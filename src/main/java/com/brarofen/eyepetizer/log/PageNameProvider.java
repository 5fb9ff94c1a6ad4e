package com.brarofen.eyepetizer.log;

/**
 * A screen that names itself in the page log.
 */
public interface PageNameProvider {
  /**
   * The returned string is what the page log records, so it should stay stable.
   */
  String getPageName();
}
