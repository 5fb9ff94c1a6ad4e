package com.brarofen.base.config;

/**
 * Switches for debugging, set from the system properties: eyepetizer.showCardName shows each
 * card's presenter in place of its top line.
 */
public final class GlobalConfig {

  private GlobalConfig() {
  }

  public static boolean isNeedShowCardName() {
    // False unless the property is set to "true", in any case.
    return Boolean.getBoolean("eyepetizer.showCardName");
  }
}
