/*
 * start() turns each intent into an activity class with activityOf, builds and sets it up, and
 * runs the main looper in real time so the screen can start the next one; the last screen built is
 * the one reported. collectTexts walks the visible view tree for the printed texts, and the PNG is
 * drawn from the same decor view.
 */
package com.brarofen.eyepetizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.helper.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README), not a test: serves the API stand-in, launches the app from the
 * manifest's launcher intent, follows it to the home screen, prints the screen's texts and writes
 * a PNG of it. Surefire runs it only when it is named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class AppStart {

  @Test
  public void start() throws IOException {
    Application app = RuntimeEnvironment.getApplication();
    // Waits, 10 s at most, until ShareHelper has an online config, before any screen starts.
    StandIn.idleUntil(() -> ShareHelper.getOnlineConfig() != null);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity screen = null;
    // At most five screens are followed; the loop ends early when a screen starts no other within
    // its wait.
    for (int i = 0; i < 5 && intent != null; i++) {
      screen = Robolectric.buildActivity(activityOf(intent), intent).setup().get();
      System.out.println("Started " + screen.getClass().getSimpleName());
      // Lets delayed main-looper work run, such as a timed start of the next screen.
      StandIn.idleFor(2500);
      intent = shadowOf(app).getNextStartedActivity();
    }
    View root = screen.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + texts);
    // The qualifiers' 411 by 820 dp at xhdpi's 2x density make a screen of 822 by 1640 pixels.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // Drawing yields real pixels because of the NATIVE graphics mode.
    root.draw(new Canvas(bitmap));
    // The start.png system property names another output file.
    String png = System.getProperty("start.png", "target/start.png");
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Wrote " + png);
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityOf(Intent intent) {
    try {
      // An intent with no component, as a started screen's may be, is resolved through the package
      // manager.
      String name = intent.getComponent() != null ? intent.getComponent().getClassName()
          : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
      return (Class<? extends Activity>) Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void collectTexts(View view, StringBuilder texts) {
    // A hidden or gone view is skipped with all its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append("\n  ").append(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
