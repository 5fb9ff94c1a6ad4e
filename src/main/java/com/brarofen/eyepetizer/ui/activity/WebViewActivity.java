package com.brarofen.eyepetizer.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.volley.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.util.AppUtils;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.base.log.Log;
import com.brarofen.base.reflect.JavaCalls;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.ItemType;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SharePlatform;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;
import com.brarofen.eyepetizer.share.ShareActivityHelper;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.HttpUrlChecker;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

  final static String TAG = WebViewActivity.class.getSimpleName();
  static final int REQCODE = 10000;
  String url;
  String title;
  @BindView
  WebView webView;
  @BindView
  ToolbarView toolbar;
  @BindView
  FrameLayout videoContainer;
  @BindView
  View emptyTxt;
  @BindView
  EyeLoadingView progress;
  View customView;
  WebChromeClient.CustomViewCallback customViewCallback;
  ValueCallback<Uri> filePathCallback;
  ValueCallback<Uri[]> filePathsCallback;
  private boolean shareable = false;
  private WebChromeClient chromeClient;

  public static void start(Activity activity, String title, String url) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.default_fade_in, R.anim.default_empty_animation);
  }

  private void shareContent(String content, String platform, ItemType itemType, String shareFrom) {
    ShareHelper
        .share(SourceType.WEB_PAGE, itemType, Uri.encode(content), shareFrom,
            new ShareCallback(this, platform));
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.default_return_out_from_right_to_left,
        R.anim.default_animation_out_from_left_to_right);
  }

  @Override
  public String getPageName() {
    if (url == null) {
      return EyepetizerLogger.PageNames.WEB_VIEW;
    } else {
      return EyepetizerLogger.PageNames.WEB_VIEW + "?url=" + url;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (REQCODE != requestCode) {
      return;
    }
    if (filePathCallback == null && filePathsCallback == null) {
      return;
    }
    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
    if (filePathsCallback != null) {
      filePathsCallback.onReceiveValue(onActivityResultAboveL(requestCode, resultCode, intent));
      filePathsCallback = null;
    } else if (filePathCallback != null) {
      filePathCallback.onReceiveValue(result);
      filePathCallback = null;
    }
  }

  @TargetApi(21)
  private Uri[] onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
    if (requestCode != REQCODE || filePathsCallback == null) {
      return null;
    }
    Uri[] results = null;
    // Check that the response is a good one
    if (resultCode == Activity.RESULT_OK) {
      if (intent != null) {
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
          results = new Uri[clipData.getItemCount()];
          for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            results[i] = item.getUri();
          }
        }
        if (dataString != null) {
          results = new Uri[]{Uri.parse(dataString)};
        }
      }
    }
    return results;
  }

  @Override
  public void onBackPressed() {
    boolean videoShowing = customView != null;
    if (videoShowing) {
      if (chromeClient != null) {
        chromeClient.onHideCustomView();
      }
    } else if (webView != null && webView.canGoBack() && webView.isEnabled()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    ButterKnife.bind(this);
    Intent intent = this.getIntent();
    Bundle data = intent.getExtras();
    Uri uri = intent.getData();
    if (uri != null && uri.getQuery() != null) {
      title = uri.getQueryParameter("title");
      url = uri.getQueryParameter("url");
      shareable = "true".equalsIgnoreCase(uri.getQueryParameter("shareable"));
    } else if (data != null) {
      title = data.getString("title");
      url = data.getString("url");
      shareable = "true".equalsIgnoreCase(data.getString("shareable"));
    }
    if (url == null) {
      finish();
      return;
    }
    Uri mUri = Uri.parse(url);
    if (shareable || (!shareable && "true".equals(mUri.getQueryParameter("shareable")))) {
      shareable = true;
      toolbar.setRightType(ToolbarView.RightIconType.SHARE);
      toolbar.setRightAreaOnClickListener(new ShareClickListener(this));
    } else {
      toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
    }
    toolbar.setCenterText(title);
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new BackClickListener(this));
    progress.startAnim();
    if (TextUtils.isEmpty(url)) {
      return;
    }
    registerForContextMenu(webView);
    webView.setWebViewClient(new WebClient());
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(false);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setSupportZoom(false);
    settings.setDomStorageEnabled(true);
    JavaCalls.callMethod(settings, "setAppCacheEnabled", true);
    WebSettings defaultSettings = settings;
    settings.setDefaultTextEncodingName("utf-8");
    if (SystemUtil.aboveApiLevel(21)) {
      defaultSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    String origin = defaultSettings.getUserAgentString();
    defaultSettings
        .setUserAgentString(origin + " Eyepetizer" + File.separator + SystemUtil.getFullVersion());
    chromeClient = new WebChromeClient() {
      @Override
      public View getVideoLoadingProgressView() {
        View load = super.getVideoLoadingProgressView();
        return load != null ? load : new FrameLayout(WebViewActivity.this);
      }

      @Override
      public void onHideCustomView() {
        super.onHideCustomView();
        if (customView == null) {
          return;
        }
        webView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        customView.setVisibility(View.GONE);
        videoContainer.removeView(customView);
        customViewCallback.onCustomViewHidden();
        customView = null;
        ScreenUtils.setActivityPortrait(WebViewActivity.this);
      }

      @Override
      public void onReceivedTitle(WebView view, String toitle) {
        super.onReceivedTitle(view, title);
        if (title == null && toolbar != null) {
          toolbar.setCenterText(toitle);
        }
      }

      public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
          callback.onCustomViewHidden();
          return;
        }
        customView = view;
        webView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        videoContainer.addView(view, layoutParams);
        customViewCallback = callback;
        view.postDelayed(new DelayedLayoutRunnable(this), 50L);
      }

      // For Android 5.0+
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
          FileChooserParams fileChooserParams) {
        filePathsCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQCODE);
        return true;
      }

      public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
          String captureType) {
        filePathCallback = uploadFile;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQCODE);
      }
    };
    webView.setWebChromeClient(chromeClient);
    if (Build.VERSION.SDK_INT >= 17) {
      JavaCalls.callMethod(settings, "setMediaPlaybackRequiresUserGesture", false);
    }
    webView.addJavascriptInterface(this, "NativeCallback");
    webView.loadUrl(url);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    WebView.HitTestResult result = webView.getHitTestResult();
    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      String imageUrl = result.getExtra();
      menu.setHeaderTitle(imageUrl);
      menu.add(0, 0, 0, getString(R.string.save_image_in_album))
          .setOnMenuItemClickListener(new SaveImageClickListener(this, imageUrl));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (progress != null) {
      progress.stopAnim();
    }
    if (webView != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }

  @JavascriptInterface
  public void share(String platform) {
    synchronized (this) {
      shareContent(url, platform, ItemType.WEB_PAGE, platform);
    }
  }

  @JavascriptInterface
  public void shareVideo(String data) {
    synchronized (this) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        String videoId = jsonObject.optString("contentId");
        if (TextUtils.isEmpty(videoId)) {
          return;
        }
        String from = jsonObject.optString("resource");
        if (TextUtils.isEmpty(from)) {
          return;
        }
        String platform = jsonObject.optString("platform");
        if (TextUtils.isEmpty(platform)) {
          WebShareActivity.startShare(this, videoId, ItemType.WEB_PAGE, SourceType.VIDEO, from);
        } else {
          shareContent(videoId, platform, ItemType.VIDEO, from);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @JavascriptInterface
  public boolean shareable() {
    synchronized (this) {
      return shareable;
    }
  }

  @JavascriptInterface
  public void showShareView() {
    synchronized (this) {
      WebShareActivity.startWebShare(this, url);
    }
  }

  final class ImageDownloadTask extends AsyncTask<String, Void, String> {

    private WebViewActivity activity;

    ImageDownloadTask() {
      activity = WebViewActivity.this;
    }

    @Override
    protected String doInBackground(String... strings) {
      return downloadImage(strings);
    }

    @Override
    protected void onPostExecute(String s) {
      ToastUtil.showToast(s);
    }

    private String downloadImage(String... urls) {
      try {
        String imageDir =
            AppUtils.cacheDirPath() + "images" + File.separator;
        File dir = new File(imageDir);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        String imageUrl = urls[0];
        String fileName = MD5Utils.md5Digest(imageUrl);
        File file = new File(imageDir, fileName + "."
            + FileUtil.getFileExtension(HttpUrlChecker.getUrlPath(imageUrl)));
        InputStream inputStream = new URL(imageUrl).openStream();
        IOUtils.write(inputStream, file);
        return activity.getString(R.string.download_image_in_album, file.getAbsolutePath());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e2) {
        e2.printStackTrace();
      }
      return activity.getString(R.string.download_image_failed);
    }
  }


  final class WebClient extends WebViewClient {

    @TargetApi(23)
    public void onReceivedError(WebView webView, WebResourceRequest resourceRequest,
        WebResourceError webResourceError) {
      int errorCode = webResourceError.getErrorCode();
      String description = webResourceError.getDescription().toString();
      String failingUrl = resourceRequest.getUrl().toString();
      onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description,
        String failingUrl) {
      if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(failingUrl)) {
        return;
      }
      webView.loadUrl("about:blank");
      if (activity.webView != null) {
        activity.webView.setEnabled(false);
      }
      activity.progress.stopAnim();
      activity.emptyTxt.setVisibility(View.VISIBLE);
    }

    private WebViewActivity activity;
    private String lastUrl;
    private String historyUrl;

    private WebClient() {
      activity = WebViewActivity.this;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      if (url.startsWith("tel:")) {
        try {
          Intent intent = new Intent(Intent.ACTION_DIAL);
          intent.setData(Uri.parse(url));
          activity.startActivity(intent);
          return true;
        } catch (ActivityNotFoundException e2) {
          Log.e(TAG, "Error dialing " + url + ": " + e2.toString());
          return false;
        }
      } else if (url.startsWith("geo:0,0?q=") || url.startsWith("mailto:") || url
          .startsWith("market:") || url.startsWith("intent:") || url.startsWith("eyepetizer:")) {
        openExternalIntent(url);
        return true;
      } else if (url.startsWith("sms:")) {
        try {
          Intent i = new Intent(Intent.ACTION_VIEW);
          int parmIndex = url.indexOf('?');
          String address;
          if (parmIndex == -1) {
            address = url.substring(4);
          } else {
            address = url.substring(4, parmIndex);
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (query != null) {
              if (query.startsWith("body=")) {
                i.putExtra("sms_body", query.substring(5));
              }
            }
          }
          i.setData(Uri.parse("sms:" + address));
          i.putExtra("address", address);
          i.setType("vnd.android-dir/mms-sms");
          activity.startActivity(i);
          return true;
        } catch (ActivityNotFoundException e3) {
          Log.e(TAG, "Error sending sms " + url + ":" + e3.toString());
          return false;
        }
      } else if (HttpUrlChecker.isHttpUrl(url) && HttpUrlChecker.getUrlPath(url).endsWith(".apk")) {
        openExternalIntent(url);
        return true;
      } else {
        return false;
      }
    }

    private void openExternalIntent(String url) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
      } catch (ActivityNotFoundException e3) {
        Log.e(TAG, "Error with " + url + ": " + e3.toString());
      }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      Log.i(TAG, "onPageStarted url=" + url);
      lastUrl = url;
      super.onPageStarted(webView, url, bitmap);
      activity.progress.startAnim();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      activity.progress.setBackgroundResource(android.R.color.transparent);
      activity.progress.setVisibility(View.GONE);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean mode) {
      super.doUpdateVisitedHistory(webView, url, mode);
      Log.i(TAG, "doUpdateVisitedHistory: " + mode + " --> " + url);
      if (TextUtils.isEmpty(historyUrl)) {
        this.historyUrl = url;
      } else {
        historyUrl.equals(url);
      }
    }
  }

  /** Shares the page's item to the platform once the API tells how. */
  static final class ShareCallback implements Response.Listener<ShareModel> {
    private final Activity activity;
    private final String platform;

    ShareCallback(Activity activity, String platform) {
      this.activity = activity;
      this.platform = platform;
    }

    @Override
    public void onResponse(ShareModel shareModel) {
      ShareActivityHelper.share(activity, shareModel, SharePlatform.getSharePlatformFromName(platform));
    }
  }

  static final class ShareClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    ShareClickListener(WebViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      WebShareActivity.startWebShare(activity, activity.url);
    }
  }

  static final class BackClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }

  /** Turns the screen to landscape once the page's full-screen video is laid out. */
  final class DelayedLayoutRunnable implements Runnable {

    DelayedLayoutRunnable(WebChromeClient chromeClient) {
    }

    @Override
    public void run() {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
  }

  static final class SaveImageClickListener implements MenuItem.OnMenuItemClickListener {
    private final WebViewActivity activity;
    private final String imageUrl;

    SaveImageClickListener(WebViewActivity activity, String imageUrl) {
      this.activity = activity;
      this.imageUrl = imageUrl;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
      activity.new ImageDownloadTask().execute(imageUrl);
      return true;
    }
  }
}
