/*
 * Tag item model. It exposes its name as the title and its id as the model id. Its click action
 * reads actionUrl, which is inherited from Model rather than declared here, and opens it either in
 * the in-app web view or through the URL router. It then hands the adTrack list to the ad tracker.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.util.HttpUrlChecker;
import com.brarofen.eyepetizer.util.UrlRouter;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class TagModel extends Model implements Serializable {

  @Expose @Getter @Setter private int id;
  @Expose @Getter @Setter String name;
  @Expose @Getter @Setter private String headerImage;
  @Expose @Getter @Setter List<AdTrackModel> adTrack;

  @Override public CharSequence getTitle() {
    return name;
  }

  @Override public Action getAction() {
    return new Action() {
      @Override public void run(View view) {
        // A null or empty actionUrl makes the click do nothing, and no tracking is sent either.
        if (TextUtils.isEmpty(actionUrl)) {
          return;
        }
        // web links open in the in-app browser, anything else goes through the router
        if (HttpUrlChecker.isWebUrl(actionUrl)) {
          // The cast needs the clicked view's context to be an Activity; any other context throws
          // ClassCastException.
          WebViewActivity.start((Activity) view.getContext(), name, actionUrl);
        } else {
          UrlRouter.open(view.getContext(), actionUrl);
        }
        // Tracking runs only after navigation was started, so it records clicks that actually
        // opened something.
        AdTrackManager.getInstance().track(adTrack);
      }
    };
  }

  @Override
  public long getModelId() {
    // The int id is widened to long to match Model's contract.
    return id;
  }

  @Override
  public TemplateType getModelType() {
    // No template type is given, so callers receive null here.
    return null;
  }

  private static final long serialVersionUID = 6511620942050720458L;
}
