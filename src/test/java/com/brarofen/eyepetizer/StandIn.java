package com.brarofen.eyepetizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.stubs.server.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The API stand-in where the app looks for it, and waits for the app's background work. */
public final class StandIn {

  /**
   * Where the app looks for its API (the setting eyepetizer.api, read as AppUtils.apiRoot() does
   * with the pre-online switch off, before the app is made), so where the stand-in serves.
   */
  public static final String ROOT = System.getProperty("eyepetizer.api", "http://127.0.0.1:18080");
  /**
   * One server per class loader. Each Robolectric sandbox loads its own StandIn, so this can be
   * null while another sandbox already holds the port.
   */
  private static ApiServer server;

  private StandIn() {
  }

  /** Serves on the app's default API root, with the shipped data. */
  public static synchronized void start() {
    if (server == null) {
      try {
        server = ApiServer.start(URI.create(ROOT).getPort());
      } catch (UncheckedIOException alreadyServing) {
        // another test sandbox of this run started it
      }
    }
    // Resets on every call, even when the server was already up, so each test starts from the
    // shipped data.
    post("/stub/reset", "");
  }

  /**
   * The body is sent as UTF-8. Any answer but 200 throws, and I/O errors come out unchecked.
   */
  public static void post(String path, String body) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(ROOT + path).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
      if (connection.getResponseCode() != 200) {
        throw new IllegalStateException(path + " answered " + connection.getResponseCode());
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The stand-in's answer to a GET of the path. */
  public static String get(String path) {
    try (InputStream in = new URL(ROOT + path).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Runs the main looper, its clock going as real time does, until the condition holds (10 s at most). */
  public static void idleUntil(BooleanSupplier condition) {
    if (!idle(condition, 10_000)) {
      throw new AssertionError("timed out waiting");
    }
  }

  /** Runs the main looper for the time given, its clock going as real time does. */
  public static void idleFor(long millis) {
    // The timeout equals the span, so this returns once the span has passed, never with an error.
    long end = System.currentTimeMillis() + millis;
    idle(() -> System.currentTimeMillis() >= end, millis);
  }

  private static boolean idle(BooleanSupplier condition, long timeout) {
    long end = System.currentTimeMillis() + timeout;
    while (true) {
      // Each round advances the looper clock 20 ms, then sleeps 20 ms of real time so network
      // threads can deliver. A 10 s wait is at most about 250 rounds.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      // The condition is checked before the timeout. A condition that turns true in the last round
      // still succeeds.
      if (condition.getAsBoolean()) {
        return true;
      }
      if (System.currentTimeMillis() > end) {
        return false;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The views on the activity's screen, parents before children. */
  public static List<View> views(Activity activity) {
    List<View> views = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), views);
    return views;
  }

  private static void collect(View view, List<View> views) {
    views.add(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), views);
      }
    }
  }

  /** Taps the card of the screen's list that shows the text; gives the screen that the tap starts. */
  public static Intent tapCard(Activity activity, String text) {
    View card = text(activity, text);
    // The text must sit inside a RecyclerView. The climb stops at the list's direct child, which
    // is the card. A missing text throws here.
    while (!(card.getParent() instanceof RecyclerView)) {
      card = (View) card.getParent();
    }
    card.performClick();
    // Null when the tap starts no screen.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** The first view on the screen that shows the text, or null. */
  public static TextView text(Activity activity, String text) {
    for (View view : views(activity)) {
      // contentEquals compares characters, so styled texts match too.
      if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
        return (TextView) view;
      }
    }
    return null;
  }

  /** The row of that text chosen in the menu that is open. */
  public static void choose(int choice) {
    // choice is a string resource id. The open menu must be the latest dialog and hold
    // R.id.dialog_list with String items. A missing row fails with an AssertionError.
    Dialog menu = ShadowDialog.getLatestDialog();
    ListView rows = menu.findViewById(R.id.dialog_list);
    String text = RuntimeEnvironment.getApplication().getString(choice);
    for (int i = 0; i < rows.getAdapter().getCount(); i++) {
      if (text.equals(rows.getAdapter().getItem(i))) {
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        return;
      }
    }
    throw new AssertionError("no " + text + " in the menu");
  }
}
