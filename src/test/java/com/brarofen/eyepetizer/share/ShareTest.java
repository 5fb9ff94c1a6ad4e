/*
 * Drives the share sheets for a video, a tag and an author, and the web view's own share, under
 * Robolectric. It then checks both the intents handed to the sharing apps and what the API under
 * AppUtils.apiRoot() served or recorded. Each test starts StandIn and a bare host activity, and
 * builds each sheet from the intent the host was asked to start. Several steps finish
 * asynchronously, so tests poll with StandIn.idleUntil and read server state back over HTTP
 * through the private helpers.
 */
package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.StandIn;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataListProvider;
import com.brarofen.eyepetizer.manager.ShareManager;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.PgcShareActivity;
import com.brarofen.eyepetizer.ui.activity.TagVideoListShareActivity;
import com.brarofen.eyepetizer.ui.activity.VideoShareActivity;
import com.brarofen.eyepetizer.ui.activity.WBShareResponseActivity;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.UrlRouter;
import com.brarofen.eyepetizer.wxapi.WXEntryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

  private static final String ROOT = AppUtils.apiRoot();

  private Activity host;

  @Before
  public void serve() {
    StandIn.start();
    host = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test
  public void videoSheetSharesTheServedVideoToWeChatAndCountsIt() throws Exception {
    // The video comes from the feed with id 5; servedShareCount later reads the same URL to watch
    // its count change.
    DataList<?, ?> list = DataListProvider.get(VideoListType.FEED, ROOT + "/api/v5/index/tab/feed?id=5");
    list.refresh(true);
    // refresh does not deliver items at once, so the test waits for at least one before taking the
    // first VideoModel.
    StandIn.idleUntil(() -> list.size() > 0);
    VideoModel video = (VideoModel) list.getItems().stream().filter(item -> item instanceof VideoModel)
        .findFirst().get();
    ShareManager.share(video, host);
    // ShareManager.share only asks the host to start the sheet, so the sheet is built by hand from
    // the recorded intent.
    Activity sheet = Robolectric.buildActivity(VideoShareActivity.class, shadowOf(host).getNextStartedActivity())
        .setup().get();
    TextView wechat = sheet.findViewById(R.id.wechat_button);
    // The test waits for the WeChat button to become enabled, then expects every other share
    // target to be enabled as well.
    StandIn.idleUntil(wechat::isEnabled);
    for (int id : new int[] {R.id.wechat_moments_button, R.id.qq_button, R.id.qzone_button, R.id.weibo_button,
        R.id.copy_link_button}) {
      assertTrue(sheet.findViewById(id).isEnabled());
    }

    // The count is read before the click so that both the served count and the local model's count
    // can be shown to rise by exactly one.
    int before = video.getConsumption().getShareCount();
    wechat.performClick();
    // The WeChat message is started from the application, not from the sheet, so it is read from
    // the application's shadow.
    Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(video.getTitle(), toWeChat.getStringExtra("wx_message_title"));
    assertEquals(ROOT + "/web/video/" + video.getId(), toWeChat.getStringExtra("wx_message_url"));
    StandIn.idleUntil(() -> servedShareCount(video.getId()) == before + 1);
    assertEquals(before + 1, video.getConsumption().getShareCount());

    // Feeding the same intent to WXEntryActivity plays WeChat's reply; the entry screen finishes
    // at once, and the share is recorded in "done" as target, kind and id.
    Activity entry = Robolectric.buildActivity(WXEntryActivity.class, toWeChat).create().get();
    assertTrue(entry.isFinishing());
    StandIn.idleUntil(() -> shares().optJSONArray("done").toString().contains("WECHAT_FRIENDS VIDEO " + video.getId()));
    assertEquals("Shared", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tagSheetCopiesTheServedLinkAndATapOutsideClosesIt() {
    // Tag id 3, so the copied link is expected to end in /web/tag/3.
    TagVideoListShareActivity.start(host, 3);
    Activity sheet = Robolectric.buildActivity(TagVideoListShareActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();
    TextView copyLink = sheet.findViewById(R.id.copy_link_button);
    StandIn.idleUntil(copyLink::isEnabled);

    copyLink.performClick();
    ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(ROOT + "/web/tag/3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

    // A click on share_bg, the tap outside the buttons, closes the sheet.
    sheet.findViewById(R.id.share_bg).performClick();
    assertTrue(sheet.isFinishing());
  }

  @Test
  public void authorSheetPostsToWeiboWhoseAnswerIsRecordedAndItsCancelButtonClosesIt() {
    PgcShareActivity.start(host, 2);
    Activity sheet = Robolectric.buildActivity(PgcShareActivity.class, shadowOf(host).getNextStartedActivity())
        .setup().get();
    TextView weibo = sheet.findViewById(R.id.weibo_button);
    StandIn.idleUntil(weibo::isEnabled);

    weibo.performClick();
    // Unlike WeChat, the Weibo request is started from the sheet itself; its intent fed to
    // WBShareResponseActivity is recorded as "WEIBO PGC 2".
    Intent answer = shadowOf(sheet).getNextStartedActivity();
    Activity response = Robolectric.buildActivity(WBShareResponseActivity.class, answer).create().get();
    assertTrue(response.isFinishing());
    StandIn.idleUntil(() -> shares().optJSONArray("done").toString().contains("WEIBO PGC 2"));

    sheet.findViewById(R.id.cancel_share_button).performClick();
    assertTrue(sheet.isFinishing());
  }

  @Test
  public void webViewLoadsTheServedPageShowsItsTitleAndSharesItFromThePage() {
    String page = ROOT + "/web/video/5";
    assertTrue(UrlRouter.open(host, page));
    Intent route = shadowOf(host).getNextStartedActivity();
    assertEquals(Uri.parse("eyepetizer://webview/?url=" + Uri.encode(page)), route.getData());
    WebViewActivity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, route).setup().get();
    WebView webView = webViewActivity.findViewById(R.id.web_view);
    assertEquals(page, shadowOf(webView).getLastLoadedUrl());

    // Robolectric's WebView does not fetch pages, so the test fetches the HTML, pulls out the
    // title and fires onReceivedTitle by hand; without DOTALL the title must sit on one line.
    Matcher title = Pattern.compile("<title>(.*)</title>").matcher(get(page));
    assertTrue(title.find());
    shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title.group(1));
    TextView centerTitle = webViewActivity.findViewById(R.id.center_title);
    assertEquals(title.group(1), centerTitle.getText().toString());

    // The share completes later, so the wait uses peek, which leaves the intent in place for
    // getNextStartedActivity to take.
    webViewActivity.share("WECHAT_MOMENTS");
    StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The page's URL and the title it reported are what reach WeChat.
    assertEquals(page, toWeChat.getStringExtra("wx_message_url"));
    assertEquals(title.group(1), toWeChat.getStringExtra("wx_message_title"));
  }

  /**
   * Returns the shareCount of the served feed item with that id, or -1 when no item has both that
   * id and a consumption block; a JSON error becomes IllegalStateException, so callers such as
   * idle conditions need no try block.
   */
  private static int servedShareCount(int videoId) {
    try {
      JSONArray items = new JSONObject(get(ROOT + "/api/v5/index/tab/feed?id=5")).getJSONArray("itemList");
      for (int i = 0; i < items.length(); i++) {
        JSONObject data = items.getJSONObject(i).getJSONObject("data");
        if (data.optInt("id") == videoId && data.has("consumption")) {
          return data.getJSONObject("consumption").getInt("shareCount");
        }
      }
      return -1;
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reads the served share record; the tests look only at its "done" array.
   */
  private static JSONObject shares() {
    try {
      return new JSONObject(get(ROOT + "/stub/shares"));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reads the whole response body as UTF-8; try-with-resources closes the stream, and an I/O
   * failure is rethrown unchecked.
   */
  private static String get(String url) {
    try (InputStream in = new URL(url).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
