/*
 * Fills the activity's five view fields from layout ids when constructed, and nulls them all on
 * unbind. Every lookup is required, so a missing view or a wrong type fails at bind time rather
 * than later in onCreate.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {

  private T target;

  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.videoContainer = Utils
        .findRequiredViewAsType(source, R.id.web_view_video_container, "field 'videoContainer'", FrameLayout.class);
    // emptyTxt is looked up as a plain View because the activity only toggles its visibility.
    target.emptyTxt = Utils.findRequiredView(source, R.id.empty, "field 'emptyTxt'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'progress'", EyeLoadingView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind throws, since target is cleared at the end of the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.webView = null;
    target.toolbar = null;
    target.videoContainer = null;
    target.emptyTxt = null;
    target.progress = null;
    // The target is cleared only after its fields are nulled, so unbind works once.
    this.target = null;
  }

}
