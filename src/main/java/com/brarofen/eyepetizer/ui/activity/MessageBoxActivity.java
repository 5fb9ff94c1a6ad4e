package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.ui.fragment.MessageBoxFragment;

public class MessageBoxActivity extends BaseActivity {
    static final String tag = MessageBoxActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16908290 is android.R.id.content, so the fragment fills the whole window without a
        // layout.
        getSupportFragmentManager().beginTransaction().replace(16908290, MessageBoxFragment.newInstance()).commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130968604, 2130968609);
    }

    /**
     * The enter transition is applied only when launched from an Activity.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageBoxActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(2130968608, 2130968605);
        }
    }
}
