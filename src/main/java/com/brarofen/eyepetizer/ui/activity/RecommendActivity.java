/*
 * Hosts a RecommendFragment under a toolbar titled from recommend_title, and plays a slide-down
 * exit animation whenever the screen closes.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.toolbar.ToolbarHelper;
import com.brarofen.eyepetizer.ui.fragment.RecommendFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class RecommendActivity extends ToolbarActivity
{
    private static final String TAG = RecommendActivity.class.getSimpleName();

    @Override
    public void finish()
    {
        super.finish();
        // Set after super.finish so that this animation replaces the default exit transition.
        overridePendingTransition(R.anim.alpha_none, R.anim.exit_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        getSupportFragmentManager().beginTransaction().add(R.id.recommend_container, new RecommendFragment()).commit();
        // ToolbarHelper reads the title under the "argu_title" key.
        Bundle toolbarArgs = new Bundle();
        toolbarArgs.putString("argu_title", getString(R.string.recommend_title));
        ToolbarHelper.setup(toolbarArgs, (ToolbarView)findViewById(R.id.toolbar));
    }
}
