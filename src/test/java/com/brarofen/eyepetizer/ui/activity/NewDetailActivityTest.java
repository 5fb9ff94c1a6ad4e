package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.util.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewDetailActivityTest {

  @Before
  public void serve() {
    StandIn.start();
  }

  /** Opens the route from a screen as the app does, and starts the screen the manifest picks. */
  private static NewDetailActivity open(String route) {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    UrlRouter.open(from, route);
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(NewDetailActivity.class.getName(),
        from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    return Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
  }

  private static String text(Activity activity, int id) {
    TextView view = activity.findViewById(id);
    return view == null ? null : view.getText().toString();
  }

  @Test
  public void detailRouteShowsTheServedVideo() {
    NewDetailActivity activity = open("eyepetizer://detail/1");
    StandIn.idleUntil(() -> text(activity, R.id.videoDetailMetaTextView) != null);
    assertEquals("A Morning in Lisbon", text(activity, R.id.title));
    assertEquals("#Travel / 03:34", text(activity, R.id.videoDetailMetaTextView));
    assertEquals("77", text(activity, R.id.actionFavorites));
    assertEquals("23", text(activity, R.id.actionShare));
    assertEquals("7", text(activity, R.id.actionReply));
  }
}
