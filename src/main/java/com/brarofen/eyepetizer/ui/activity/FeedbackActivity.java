package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.udid.UDIDUtil;

public class FeedbackActivity extends Activity {
    private static String feedbackUrl = "https://forms.example/f/feedback?x_field_1=";
    private static String feedbackUrlExtended = "https://forms.example/pf/feedback-detail?x_field_1=";

    static {
        String udid = UDIDUtil.getUdid(EyepetizerApplication.getContext());
        String model = Build.MODEL;
        int sdkInt = Build.VERSION.SDK_INT;
        String versionName = SystemUtil.getVersionName(EyepetizerApplication.getContext());
        int versionCode = SystemUtil.getVersionCode(EyepetizerApplication.getContext());
        feedbackUrl = feedbackUrl + udid + "|" + model + "|" + sdkInt + "|" + versionName + "|" + versionCode;
        // Ends with "|" so that the issue id and name appended later stay separate fields.
        feedbackUrlExtended = feedbackUrlExtended + udid + "|" + model + "|" + sdkInt + "|" + versionName + "|" + versionCode + "|";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has no screen of its own and closes right away; the static openers are its real use.
        finish();
    }

    public static void openFeedback(Activity activity) {
        WebViewActivity.start(activity, activity.getString(2131165436), feedbackUrl);
    }

    public static void openFeedbackWithIssue(Activity activity, long issueId, String issueName) {
        String url = feedbackUrlExtended + issueId + "|" + Uri.encode(issueName);
        WebViewActivity.start(activity, activity.getString(2131165436), url);
    }
}
