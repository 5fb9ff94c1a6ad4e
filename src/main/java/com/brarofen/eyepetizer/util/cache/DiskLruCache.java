package com.brarofen.eyepetizer.util.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Entries of a few values each, kept as files in one folder up to a size: the least recently used
 * entries go first when it is passed. An entry is written through an Editor and is seen only once
 * committed; value i of entry k is the file "k.i".
 */
public final class DiskLruCache {

  /**
   * Every entry has exactly two values; get() sees an entry only when both files exist.
   */
  private static final int VALUE_COUNT = 2;

  private final File directory;
  private final long maxSize;

  private DiskLruCache(File directory, long maxSize) {
    this.directory = directory;
    this.maxSize = maxSize;
  }

  public static DiskLruCache open(File directory, long maxSize) throws IOException {
    // An existing folder is used as it is; its files count toward the size.
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("cannot make " + directory);
    }
    return new DiskLruCache(directory, maxSize);
  }

  public File getDirectory() {
    return directory;
  }

  public long getMaxSize() {
    return maxSize;
  }

  /**
   * The key goes straight into a file name, so it must be a valid name without path separators.
   */
  private File file(String key, int index) {
    return new File(directory, key + "." + index);
  }

  /** The committed entry of the key, now the most recently used one; null when there is none. */
  public synchronized Snapshot get(String key) throws IOException {
    File[] files = new File[VALUE_COUNT];
    for (int i = 0; i < VALUE_COUNT; i++) {
      files[i] = file(key, i);
      if (!files[i].isFile()) {
        return null;
      }
    }
    // Touching the files marks the entry as most recently used; trim() ages entries by value 0's
    // time.
    long now = System.currentTimeMillis();
    for (File f : files) {
      f.setLastModified(now);
    }
    return new Snapshot(files);
  }

  /** Writes the key's entry; it replaces the one before when committed. */
  public Editor edit(String key) {
    return new Editor(key);
  }

  /** Removes every entry and the folder. */
  public synchronized void delete() throws IOException {
    // Stops at the first file it cannot delete, leaving the rest.
    File[] files = directory.listFiles();
    if (files != null) {
      for (File f : files) {
        if (!f.delete()) {
          throw new IOException("cannot delete " + f);
        }
      }
    }
    directory.delete();
  }

  public synchronized long size() {
    long size = 0;
    File[] files = directory.listFiles();
    // Counts every file in the folder, unfinished .tmp values included.
    for (File f : files == null ? new File[0] : files) {
      size += f.length();
    }
    return size;
  }

  /** Drops the least recently used entries until the folder fits its size. */
  private synchronized void trim() {
    // Only value 0 stands for an entry; its modification time is the entry's age.
    File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
    if (files == null) {
      return;
    }
    List<File> oldestFirst = new ArrayList<>(Arrays.asList(files));
    oldestFirst.sort(Comparator.comparingLong(File::lastModified));
    for (File f : oldestFirst) {
      // Size is recounted after each removal, so only as many entries go as needed.
      if (size() <= maxSize) {
        return;
      }
      // Strips ".0" to get the key: "abc.0" gives "abc".
      String key = f.getName().substring(0, f.getName().length() - 2);
      for (int i = 0; i < VALUE_COUNT; i++) {
        // Every value goes with it, so no entry is left with one value only.
        file(key, i).delete();
      }
    }
  }

  /** The values of an entry as it was when read. */
  public static final class Snapshot {
    private final File[] files;
    private final List<InputStream> opened = new ArrayList<>();

    Snapshot(File[] files) {
      this.files = files;
    }

    public InputStream getInputStream(int index) {
      try {
        InputStream in = new FileInputStream(files[index]);
        // Kept so close() can shut every stream handed out.
        opened.add(in);
        return in;
      } catch (FileNotFoundException e) {
        // A file deleted since get() surfaces as an unchecked exception.
        throw new IllegalStateException("entry removed while read", e);
      }
    }

    public void close() {
      for (InputStream in : opened) {
        try {
          in.close();
        } catch (IOException ignored) {
          // the stream was read; nothing is lost
        }
      }
      opened.clear();
    }
  }

  /** Writes an entry's values to files of their own, moved into place by commit. */
  public final class Editor {
    private final String key;

    Editor(String key) {
      this.key = key;
    }

    /**
     * Values are written beside the entry as "k.i.tmp", so get() never sees a value still being
     * written.
     */
    private File dirty(int index) {
      return new File(directory, key + "." + index + ".tmp");
    }

    /**
     * The caller closes the stream before commit.
     */
    public OutputStream newOutputStream(int index) throws IOException {
      return new FileOutputStream(dirty(index));
    }

    public void commit() throws IOException {
      synchronized (DiskLruCache.this) {
        for (int i = 0; i < VALUE_COUNT; i++) {
          // Every value must be written before any is moved; otherwise the temporary files are
          // dropped.
          if (!dirty(i).isFile()) {
            abort();
            throw new IOException("value " + i + " of " + key + " was not written");
          }
        }
        for (int i = 0; i < VALUE_COUNT; i++) {
          if (!dirty(i).renameTo(file(key, i))) {
            throw new IOException("cannot commit " + key);
          }
        }
      }
      // Trimmed after every commit, so the cache shrinks only when something is written.
      trim();
    }

    /**
     * Deletes only the temporary files; a committed entry of the key is kept.
     */
    public void abort() {
      for (int i = 0; i < VALUE_COUNT; i++) {
        dirty(i).delete();
      }
    }
  }
}
