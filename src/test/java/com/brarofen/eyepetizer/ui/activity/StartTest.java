/*
 * Exercises app start and the home screen. It covers the launcher, landing and home sequence, a
 * live start-page ad, back-to-leave, deep links that pick a tab, and the home cover video being
 * downloaded and played. There is no @Before here; each test posts or waits for the state it
 * reads. nextStarted() polls the application-wide record of started activities and then pops the
 * intent. home() builds the home screen and waits for the "Daily" tab text, which serves as the
 * sign that the tabs have loaded.
 */
package com.brarofen.eyepetizer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.adapter.HomePageAdapter;
import com.brarofen.eyepetizer.ui.fragment.AdvertiseLandingFragment;
import com.brarofen.eyepetizer.ui.fragment.HomeTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

  private static Intent launcher() {
    // Resolves the launcher intent for the app's package, as the system home screen would.
    return RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
  }

  private static Intent nextStarted() {
    // Uses peek while polling so the wait does not consume the intent, then pops it once it is
    // there.
    StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static boolean shows(Activity activity, String text) {
    return StandIn.text(activity, text) != null;
  }

  private static Activity home(Intent intent) {
    Activity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    StandIn.idleUntil(() -> shows(home, "Daily"));
    return home;
  }

  @Test
  public void theLauncherLeadsToTheHomeScreenWithTheServedTabs() {
    // Waits for the online config first, so the landing screen decides where to go with the config
    // already loaded.
    StandIn.idleUntil(() -> ShareHelper.getOnlineConfig() != null);
    Robolectric.buildActivity(LandingActivity.class, launcher()).setup();
    Intent next = nextStarted();
    assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    Activity home = home(next);
    assertTrue(shows(home, "Discovery") && shows(home, "Recommend") && shows(home, "Follow"));
  }

  @Test
  public void aLiveStartPageAdWithCachedImagesShowsFirstThenLeadsHome() {
    long now = System.currentTimeMillis();
    // Posts a config whose start-page ad is live from one minute before now to one minute after,
    // is skippable, counts down for a display duration of 1, and has one tracking entry with id
    // "launch".
    StandIn.post("/stub/config", "{\"startPageAd\":{\"startTime\":" + (now - 60_000) + ",\"endTime\":" + (now + 60_000)
        + ",\"canSkip\":true,\"countdown\":true,\"displayTimeDuration\":1,"
        + "\"imageUrl\":\"" + StandIn.ROOT + "/files/img/ad.png\","
        + "\"blurredImageUrl\":\"" + StandIn.ROOT + "/files/img/ad-blurred.png\","
        + "\"adTrack\":[{\"viewUrl\":\"" + StandIn.ROOT + "/track/view?id=launch\","
        + "\"playUrl\":\"" + StandIn.ROOT + "/track/play?id=launch\"}]}}");
    ShareHelper.fetchOnlineConfig();
    // Waits until both the image and its blurred version are cached, so the landing screen finds
    // them ready when it is created.
    StandIn.idleUntil(() -> ImageLoader.isCached(StandIn.ROOT + "/files/img/ad.png", true)
        && ImageLoader.isCached(StandIn.ROOT + "/files/img/ad-blurred.png", true));

    LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launcher()).setup().get();
    // Checked straight after setup(), so the ad fragment must be in place on the first frame.
    assertTrue(landing.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AdvertiseLandingFragment);
    // The view tracker must count exactly one hit for "launch", and the play tracker must record
    // none.
    StandIn.idleUntil(() -> StandIn.get("/stub/tracks").contains("\"view\":{\"launch\":1}"));
    assertFalse(StandIn.get("/stub/tracks").contains("\"play\":{\"launch\""));
    assertEquals(HomePageActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void backTwiceWithinTwoSecondsLeavesTheHomeScreen() {
    Activity home = home(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
    // The first back press shows a toast and keeps the screen; the second follows at once, well
    // inside two seconds, and must finish it.
    home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("Press Back again to leave", ShadowToast.getTextOfLatestToast());
    assertFalse(home.isFinishing());
    home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(home.isFinishing());
  }

  @Test
  public void aHomeDeepLinkSelectsItsPage() {
    // Both links, with tabIndex=0 and without tabIndex, must select page 2 of the outer pager, so
    // the notification parameter decides the page.
    for (String link : new String[] {"eyepetizer://homepage/?notification&tabIndex=0", "eyepetizer://homepage/?notification"}) {
      Activity home = Robolectric.buildActivity(HomePageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))
          .setClass(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup().get();
      ViewPager pages = (ViewPager) StandIn.views(home).stream().filter(v -> v instanceof ViewPager).findFirst().get();
      assertEquals(2, pages.getCurrentItem());
    }
    ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)).setup();
    StandIn.idleUntil(() -> shows(screen.get(), "Daily"));
    HomePageAdapter pages = (HomePageAdapter) ((ViewPager) StandIn.views(screen.get()).stream()
        .filter(v -> v instanceof ViewPager).findFirst().get()).getAdapter();
    // The later links go to the running screen through newIntent, not to a new activity.
    link(screen, "eyepetizer://homepage/?notification&tabIndex=0");
    link(screen, "eyepetizer://feed?tabIndex=2");
    // The feed link with tabIndex=2 selects inner page 2 of the first home fragment.
    assertEquals(2, ((HomeTabFragment) pages.getFragment(0)).getViewPager().getCurrentItem());
    link(screen, "eyepetizer://homepage/?notification&tabIndex=1");
    // The notification link with tabIndex=1 selects page 1 of the pager in fragment 2.
    assertEquals(1, ((ViewPager) pages.getFragment(2).getView().findViewById(R.id.notify_view_pager)).getCurrentItem());
  }

  private static void link(ActivityController<HomePageActivity> screen, String link) {
    // Delivers the link to the already-running activity and then idles 500 ms so page changes can
    // settle.
    screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    StandIn.idleFor(500);
  }

  @Test
  public void theHomeCoverDownloadsTheTopVideoAndPlaysIt() {
    // Every media source reports a 2000 ms duration and a 10 ms preparation delay, so the player
    // can reach the playing state.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
    Activity home = home(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
    StandIn.idleUntil(() -> StandIn.views(home).stream().anyMatch(v -> v instanceof VrSwitchVideoView
        && ((VrSwitchVideoView) v).getPlayerState() == PlayerEngine.STATE_PLAYING));
    DownloadInfo download = EyepetizerApplication.getInstance().getDownloadManager()
        .getDownloadInfos(DownloadInfo.Type.TOP_ISSUE_VIDEO).get(0);
    assertEquals(DownloadInfo.Status.SUCCESS, download.getStatus());
    assertTrue(new File(download.filePath).exists());
  }
}
