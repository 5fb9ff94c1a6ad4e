package com.brarofen.base.utils;

/**
 * Helpers for file names.
 */
public final class FileUtil {

  private FileUtil() {
  }

  /** The extension of the name or path, without the dot; empty when it has none. */
  public static String getFileExtension(String name) {
    if (name == null) {
      return "";
    }
    int dot = name.lastIndexOf('.');
    // A dot before the last slash, as in a.b/c, gives no extension.
    return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1);
  }
}
