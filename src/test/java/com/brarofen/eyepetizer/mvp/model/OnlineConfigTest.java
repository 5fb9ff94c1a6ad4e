/*
 * Checks how OnlineConfig, parsed from JSON by AppUtils.fromJson, picks video ads by type and time
 * window, and how it reports player support. Each test sets its ad windows relative to the current
 * clock, so a window is live or expired whenever the tests run.
 */
package com.brarofen.eyepetizer.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarofen.eyepetizer.mvp.model.VideoAdInfo.VideoAdType;
import com.brarofen.eyepetizer.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

  /**
   * One hour in milliseconds, the unit used for every ad time window below.
   */
  private static final long HOUR = 3600_000L;

  /**
   * A null url is written as a bare JSON null rather than the quoted text "null", so that ad
   * parses with no url at all.
   */
  private static String ad(int id, String type, String url, long start, long end) {
    return String.format("{\"id\":%d,\"videoAdType\":\"%s\",\"url\":%s,\"startTime\":%d,\"endTime\":%d}",
        id, type, url == null ? "null" : "\"" + url + "\"", start, end);
  }

  private static OnlineConfig parse(String... ads) {
    String json = "{\"videoAdsConfig\":{\"version\":3,\"list\":[" + String.join(",", ads) + "]},"
        + "\"androidPlayer\":{\"playerList\":[\"ijk_exo\"]}}";
    return AppUtils.fromJson(json, OnlineConfig.class);
  }

  @Test
  public void picksTheFirstLiveAdOfTheTypeWithAUrl() {
    // Expected picks: ad 1 ended two hours ago, ad 2 has no url and ad 3 is another type, so ad 4
    // is the first live OPENING ad with a url; ad 5 is also live and comes second.
    long now = System.currentTimeMillis();
    OnlineConfig config = parse(
        ad(1, "OPENING", "http://127.0.0.1/a1.mp4", now - 3 * HOUR, now - 2 * HOUR),
        ad(2, "OPENING", null, now - HOUR, now + HOUR),
        ad(3, "AUTO_PLAY", "http://127.0.0.1/a3.mp4", now - HOUR, now + HOUR),
        ad(4, "OPENING", "http://127.0.0.1/a4.mp4", now - HOUR, now + HOUR),
        ad(5, "OPENING", "http://127.0.0.1/a5.mp4", now - HOUR, now + 2 * HOUR));

    assertEquals(4, config.getCurrentAdVideoBy(VideoAdType.OPENING).getId());
    List<VideoAdInfo> live = config.getAdVideoListBy(VideoAdType.OPENING);
    assertEquals(2, live.size());
    assertEquals(5, live.get(1).getId());
    // Four of the five parsed entries count as start page videos.
    assertEquals(4, config.getStartPageVideos().size());
    assertEquals(3, config.getCurrentAdVideoBy(VideoAdType.AUTO_PLAY).getId());
    // The player list holds "ijk_exo", which is expected to mean ExoPlayer support.
    assertTrue(config.supportExoPlayer());
  }

  @Test
  public void noLiveAdGivesNullOrAnEmptyList() {
    long now = System.currentTimeMillis();
    OnlineConfig config = parse(ad(1, "OPENING", "http://127.0.0.1/a1.mp4", now + HOUR, now + 2 * HOUR));

    // The only ad starts an hour from now, so nothing is live yet.
    assertNull(config.getCurrentAdVideoBy(VideoAdType.OPENING));
    assertTrue(config.getAdVideoListBy(VideoAdType.OPENING).isEmpty());
    // A type with no entries at all gives null, not an empty list, and a config with no ad section
    // gives null as well.
    assertNull(config.getAdVideoListBy(VideoAdType.AUTO_PLAY));
    assertNull(AppUtils.fromJson("{}", OnlineConfig.class).getCurrentAdVideoBy(VideoAdType.OPENING));
  }
}
