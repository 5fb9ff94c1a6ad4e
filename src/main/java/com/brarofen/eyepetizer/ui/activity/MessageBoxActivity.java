/*
 * Shows the message box fragment filling the whole window. launch starts it with a push-right-in
 * and zoom-out transition when called from an activity, and finish plays the reverse.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.ui.fragment.MessageBoxFragment;
import com.brarofen.eyepetizer.R;

public class MessageBoxActivity extends BaseActivity {
    static final String tag = MessageBoxActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment fills the whole window without a layout.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, MessageBoxFragment.newInstance()).commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden right after finishing, so the exit plays the reverse of the launch animation.
        overridePendingTransition(R.anim.zoom_in, R.anim.push_right_out);
    }

    public static void launch(Context context) {
        // Started with a plain explicit intent; the custom transition is applied only when the
        // caller is an Activity.
        context.startActivity(new Intent(context, MessageBoxActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.zoom_out);
        }
    }
}
