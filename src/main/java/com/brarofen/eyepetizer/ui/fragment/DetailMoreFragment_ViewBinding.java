package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

/**
 * Adds this fragment's three views to the bindings made by the pull-to-refresh list base class.
 */
public class DetailMoreFragment_ViewBinding<T extends DetailMoreFragment> extends PullToRefreshListFragment_ViewBinding<T> {
    public DetailMoreFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.background = Utils.findRequiredViewAsType(source, 2131689736, "field 'background'", SimpleDraweeView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.backIcon = Utils.findRequiredView(source, 2131689922, "field 'backIcon'");
    }

    @Override
    public final void unbind() {
        // The target is read before super.unbind(), because the base unbind clears this.target.
        DetailMoreFragment target = (DetailMoreFragment) this.target;
        super.unbind();
        target.background = null;
        target.titleTextView = null;
        target.backIcon = null;
    }
}
