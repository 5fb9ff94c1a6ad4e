package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

/**
 * Binds the share view and clears it again on unbind; a second unbind throws.
 */
public class PgcShareActivity_ViewBinding<T extends PgcShareActivity> implements Unbinder {
    private T target;

    public PgcShareActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ShareView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shareView = null;

        this.target = null;
    }
}
