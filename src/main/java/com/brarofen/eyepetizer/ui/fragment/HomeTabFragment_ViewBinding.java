/*
 * Adds the home tab page's category and search buttons to the base tab binding, and clears them
 * after the base unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.R;

public class HomeTabFragment_ViewBinding<T extends HomeTabFragment> extends CommonTabFragment_ViewBinding<T> {
    public HomeTabFragment_ViewBinding(T target, View source) {
        super(target, source);
        // Plain View lookups; a missing id throws.
        target.allCategoryBtn = butterknife.internal.Utils.findRequiredView(source, R.id.all_category_btn, "field 'allCategoryBtn'");
        target.searchBtn = butterknife.internal.Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    }

    @Override
    public final void unbind() {
        // Read before super.unbind, so the two fields can still be nulled afterwards.
        T target = this.target;
        super.unbind();
        target.allCategoryBtn = null;
        target.searchBtn = null;
    }
}
