/*
 * Keeps video files on the device and their records. start makes or reuses a record keyed by type
 * and id, saves it and queues a Task on a two-thread pool; the Task looks the play URL up when
 * only an id is known, streams the body into a .part file, resuming with a Range request, and
 * renames it into place. Records sit in an insertion-ordered map, written whole to downloads.json
 * on each status change or deletion and read back by the constructor. Each change is posted to the
 * main thread for Listeners, while pause and delete only set flags that the running Task checks.
 */
package com.brarofen.eyepetizer.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps video files on the device: downloads them over HTTP into the download folder with their
 * progress, pauses and resumes them, deletes them, and remembers them across starts of the app.
 */
public class DownloadManager {

  private static final String TAG = DownloadManager.class.getSimpleName();
  /**
   * Progress is posted at most once per 64 KiB received, not on every 8 KiB read.
   */
  private static final long PROGRESS_STEP = 64 * 1024;

  private final File store;
  private final Map<String, DownloadInfo> infos = new LinkedHashMap<>();
  /**
   * Queued or running tasks; update drops an entry once its own task leaves DOWNLOADING.
   */
  private final Map<String, Task> tasks = new HashMap<>();
  private final Listeners listeners = new Listeners();
  private final Handler main = new Handler(Looper.getMainLooper());
  /**
   * At most two downloads run at once; further tasks wait in the queue.
   */
  private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
    Thread thread = new Thread(r, "download");
    thread.setDaemon(true);
    return thread;
  });

  public DownloadManager(Context context) {
    store = new File(context.getFilesDir(), "downloads.json");
    load();
  }

  public Listeners getDownloadListeners() {
    return listeners;
  }

  public synchronized DownloadInfo getDownloadInfo(DownloadInfo.Type type, long id) {
    return infos.get(key(type, id));
  }

  /** The downloads of the given types, oldest first. */
  public synchronized List<DownloadInfo> getDownloadInfos(DownloadInfo.Type... types) {
    List<DownloadInfo> result = new ArrayList<>();
    for (DownloadInfo info : infos.values()) {
      if (Arrays.asList(types).contains(info.type)) {
        result.add(info);
      }
    }
    return result;
  }

  /** Starts or resumes the download of a video known by its id only; notify tells the user. */
  public void startDownload(DownloadInfo.Type type, long id, boolean notify) {
    start(type, id, null, notify);
  }

  public void startDownload(DownloadInfo.Type type, VideoModel video, boolean notify) {
    start(type, video.getId(), video, notify);
  }

  private synchronized void start(DownloadInfo.Type type, long id, VideoModel video, boolean notify) {
    String key = key(type, id);
    DownloadInfo info = infos.get(key);
    Task running = tasks.get(key);
    // A queued or running task is left alone, apart from clearing a pause it has not acted on yet;
    // a finished file is never fetched again.
    if (running != null || (info != null && info.status == DownloadInfo.Status.SUCCESS)) {
      if (running != null) {
        running.paused = false;
      }
      return;
    }
    if (info == null) {
      info = new DownloadInfo();
      info.type = type;
      info.id = id;
      // AUTO_VIDEO and 42 give auto_video_42.mp4, so one video kept both by hand and by auto
      // download has two files.
      info.filePath = new File(DownloadStorage.getDownloadDirectory(), type.name().toLowerCase() + "_" + id + ".mp4").getPath();
      infos.put(key, info);
    }
    // Started by id only, a paused or failed record keeps the url and video it had.
    if (video != null) {
      describe(info, video);
    }
    info.status = DownloadInfo.Status.WAITING;
    save();
    changed(info);
    Task task = new Task(info, notify);
    tasks.put(key, task);
    executor.execute(task);
  }

  /** Stops a running download; what it has so far stays for the next start. */
  public synchronized void pauseDownload(DownloadInfo.Type type, long id) {
    Task task = tasks.get(key(type, id));
    if (task != null) {
      // Only a flag: a running task stops after its current read and reports PAUSED; a queued one
      // still connects, then stops before reading.
      task.paused = true;
    }
  }

  /** Stops the download if it runs and deletes its file and record. */
  public synchronized void deleteDownload(DownloadInfo.Type type, long id) {
    String key = key(type, id);
    Task task = tasks.remove(key);
    if (task != null) {
      // Removed from tasks first, so a later start gets a fresh task; the flag makes this one drop
      // its .part file and skip FAILED.
      task.cancelled = true;
    }
    DownloadInfo info = infos.remove(key);
    if (info != null) {
      new File(info.filePath).delete();
      new File(info.filePath + ".part").delete();
      // A null status is how listeners learn the record is gone.
      info.status = null;
      save();
      changed(info);
    }
  }

  private void describe(DownloadInfo info, VideoModel video) {
    info.url = video.getPlayUrl();
    info.video = new Video(video);
    info.video.setFunctionType(info.type == DownloadInfo.Type.AUTO_VIDEO ? VideoListType.AUTO_CACHE : VideoListType.CACHED);
  }

  private synchronized void update(DownloadInfo info, DownloadInfo.Status status, Task task) {
    info.status = status;
    // Only the same task frees the key, so a stale task's last update never drops a newer task.
    if (status != DownloadInfo.Status.DOWNLOADING && tasks.get(key(info.type, info.id)) == task) {
      tasks.remove(key(info.type, info.id));
    }
    save();
    changed(info);
  }

  private void changed(final DownloadInfo info) {
    // info is the live record, so listeners see its fields as they are when the post runs.
    main.post(() -> listeners.notifyChanged(info));
  }

  private void load() {
    try {
      DownloadInfo[] saved = store.exists()
          ? AppUtils.fromJson(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8), DownloadInfo[].class)
          : null;
      for (DownloadInfo info : saved == null ? new DownloadInfo[0] : saved) {
        // No task survives a restart, so anything waiting or downloading comes back PAUSED and its
        // .part file lets a new start resume.
        if (info.status != DownloadInfo.Status.SUCCESS && info.status != DownloadInfo.Status.FAILED) {
          info.status = DownloadInfo.Status.PAUSED;
        }
        infos.put(key(info.type, info.id), info);
      }
    } catch (IOException e) {
      Log.e(TAG, "load: %s", e);
    }
  }

  private synchronized void save() {
    try (OutputStream out = new FileOutputStream(store)) {
      out.write(AppUtils.toJson(infos.values().toArray(new DownloadInfo[0])).getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      Log.e(TAG, "save: %s", e);
    }
  }

  private static String key(DownloadInfo.Type type, long id) {
    // VIDEO and 42 give VIDEO_42.
    return type + "_" + id;
  }

  private static HttpURLConnection open(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(15000);
    return connection;
  }

  /** Downloads one file on a worker thread, looking its video up first when only the id is known. */
  private final class Task implements Runnable {
    private final DownloadInfo info;
    private final boolean notify;
    volatile boolean paused;
    volatile boolean cancelled;

    Task(DownloadInfo info, boolean notify) {
      this.info = info;
      this.notify = notify;
    }

    @Override public void run() {
      try {
        if (TextUtils.isEmpty(info.url)) {
          lookUp();
        }
        download();
      } catch (IOException e) {
        Log.e(TAG, "download %s: %s", info.url, e);
        // A deleted download fails quietly, with no FAILED status or toast.
        if (!cancelled) {
          update(info, DownloadInfo.Status.FAILED, this);
          toast(R.string.download_failed);
        }
      }
    }

    private void lookUp() throws IOException {
      HttpURLConnection connection = open(ApiConfig.BASE_URL + "/video/" + info.id);
      try (InputStream in = connection.getInputStream()) {
        VideoModel video = AppUtils.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), VideoModel.class);
        if (video == null || TextUtils.isEmpty(video.getPlayUrl())) {
          throw new IOException("no video " + info.id);
        }
        // Locked because describe writes fields that save, synchronized on the manager,
        // serialises.
        synchronized (DownloadManager.this) {
          describe(info, video);
        }
      }
    }

    private void download() throws IOException {
      File part = new File(info.filePath + ".part");
      part.getParentFile().mkdirs();
      long have = part.length();
      HttpURLConnection connection = open(info.url);
      if (have > 0) {
        connection.setRequestProperty("Range", "bytes=" + have + "-");
      }
      int code = connection.getResponseCode();
      if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
        throw new IOException("HTTP " + code);
      }
      // A server that ignores Range answers 200, so the part is overwritten from zero; with 1000
      // bytes kept, a 206 of 9000 gives totalBytes 10000, a 200 gives have 0.
      boolean append = code == HttpURLConnection.HTTP_PARTIAL;
      have = append ? have : 0;
      long length = connection.getContentLengthLong();
      // An unknown length (-1) leaves totalBytes 0, which getProgress shows as 0 until success.
      info.totalBytes = length < 0 ? 0 : have + length;
      info.downloadedBytes = have;
      update(info, DownloadInfo.Status.DOWNLOADING, this);
      // Only a fresh start tells the user; a resume does not.
      if (have == 0) {
        toast(R.string.download_started);
      }
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
        byte[] buffer = new byte[8192];
        long reported = have;
        // Both flags are checked before each read, so a pause or delete takes effect within one
        // buffer.
        for (int n; !paused && !cancelled && (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
          info.downloadedBytes += n;
          // From zero, changed is posted on reaching 65536, then 131072, and so on.
          if (info.downloadedBytes - reported >= PROGRESS_STEP) {
            reported = info.downloadedBytes;
            changed(info);
          }
        }
      }
      if (cancelled) {
        part.delete();
      } else if (paused) {
        update(info, DownloadInfo.Status.PAUSED, this);
      } else if (part.renameTo(new File(info.filePath))) {
        info.totalBytes = info.downloadedBytes;
        update(info, DownloadInfo.Status.SUCCESS, this);
        toast(R.string.download_done);
      } else {
        // Caught in run, which marks the record FAILED.
        throw new IOException("can't keep " + info.filePath);
      }
    }

    private void toast(final int resId) {
      if (notify) {
        main.post(() -> ToastUtil.show(resId));
      }
    }
  }

  /** Who is told of a download: those of one video, and those of every download. */
  public static final class Listeners {
    private final Map<String, List<DownloadListener>> byVideo = new HashMap<>();
    private final List<DownloadListener> all = new ArrayList<>();

    public synchronized void addListener(DownloadInfo.Type type, long id, DownloadListener listener) {
      List<DownloadListener> list = byVideo.get(key(type, id));
      if (list == null) {
        list = new ArrayList<>();
        byVideo.put(key(type, id), list);
      }
      if (!list.contains(listener)) {
        list.add(listener);
      }
    }

    public synchronized void removeListener(DownloadInfo.Type type, long id, DownloadListener listener) {
      List<DownloadListener> list = byVideo.get(key(type, id));
      if (list != null) {
        list.remove(listener);
      }
    }

    public synchronized void addListener(DownloadListener listener) {
      if (!all.contains(listener)) {
        all.add(listener);
      }
    }

    public synchronized void removeListener(DownloadListener listener) {
      all.remove(listener);
    }

    void notifyChanged(DownloadInfo info) {
      List<DownloadListener> targets;
      synchronized (this) {
        // All-downloads listeners go first, then that record's own; one registered in both is told
        // twice.
        targets = new ArrayList<>(all);
        List<DownloadListener> list = byVideo.get(key(info.type, info.id));
        if (list != null) {
          targets.addAll(list);
        }
      }
      for (DownloadListener listener : targets) {
        listener.onDownloadChanged(info);
      }
    }
  }
}
