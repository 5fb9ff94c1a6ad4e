package com.brarofen.base.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for streams.
 */
public final class IOUtils {

  private IOUtils() {
  }

  /** Copies the stream into the file and closes it. */
  public static void write(InputStream in, File file) throws IOException {
    // Both streams close even when a read or write throws, the caller's stream included. An
    // existing file is overwritten.
    try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = source.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
  }

  /** Closes the stream, if any, and lets a failure to close pass. */
  public static void close(Closeable closeable) {
    // Null is allowed so this can sit in a finally before the stream was opened.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
        // nothing was left to flush or it can't be helped
      }
    }
  }
}
