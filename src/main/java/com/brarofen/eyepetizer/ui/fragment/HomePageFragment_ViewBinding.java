/*
 * Connects HomePageFragment's pager, tab strip and bubble view to the views with matching ids in
 * the fragment's layout, and releases them on unbind. The constructor fails at once if any of the
 * three is missing or has the wrong type, and unbind may run only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.BubbleTabView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    private T target;

    public HomePageFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view has another type.
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.slidingTabLayout =
            butterknife.internal.Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.bubbleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bubble_view, "field 'bubbleView'", BubbleTabView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.slidingTabLayout = null;
        target.bubbleView = null;

        // With target cleared, a second unbind hits the check above and throws.
        this.target = null;
    }
}
