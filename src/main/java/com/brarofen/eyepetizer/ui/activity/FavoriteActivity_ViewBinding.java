/*
 * Connects FavoriteActivity's five @BindView fields to views in the layout. The constructor looks
 * up each id in the source view and assigns the result to the target's field, and unbind sets
 * every field and the target back to null. ButterKnife.bind in the activity's onCreate creates
 * this binding.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class FavoriteActivity_ViewBinding<T extends FavoriteActivity> implements Unbinder {
    private T target;

    public FavoriteActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field description when the id is absent or
        // the view has another type.
        target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'mInfoContainer'", RelativeLayout.class);
        target.mInfoBtn = Utils.findRequiredViewAsType(source, R.id.info_btn, "field 'mInfoBtn'", TextView.class);
        target.mInfoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'mInfoText'", TextView.class);
        target.mSyncContainer = Utils.findRequiredViewAsType(source, R.id.sync_container, "field 'mSyncContainer'", RelativeLayout.class);
        target.mSyncText = Utils.findRequiredViewAsType(source, R.id.sync_text, "field 'mSyncText'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so a second call throws instead of
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mInfoContainer = null;
        target.mInfoBtn = null;
        target.mInfoText = null;
        target.mSyncContainer = null;
        target.mSyncText = null;
        this.target = null;
    }
}
