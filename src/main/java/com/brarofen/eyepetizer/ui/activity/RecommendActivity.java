package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.toolbar.ToolbarHelper;
import com.brarofen.eyepetizer.ui.fragment.RecommendFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Recommendation screen that opens with the shared toolbar and exits with a downward animation.
 */
public class RecommendActivity extends ToolbarActivity
{
    private static final String TAG = RecommendActivity.class.getSimpleName();

    @Override
    public void finish()
    {
        super.finish();
        // This must come after super.finish() so the exit animation applies to this close.
        overridePendingTransition(R.anim.alpha_none, R.anim.exit_down);
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(2130903074);
        getSupportFragmentManager().beginTransaction().add(2131689672, new RecommendFragment()).commit();
        Bundle localBundle = new Bundle();
        localBundle.putString("argu_title", getString(2131165625));
        new ToolbarHelper();
        // The title reaches the toolbar through a bundle under the same "argu_title" key that
        // fragment arguments use.
        ToolbarHelper.setup(localBundle, (ToolbarView)findViewById(2131689658));
    }
}
