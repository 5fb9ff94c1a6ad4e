/*
 * Extends the base embedded-list binding with this fragment's error-view stub, avatar and two
 * click targets. The constructor lets the base class bind its fields first, then binds its own and
 * attaches debounced listeners that call close and jumpToAdd. unbind reverses this and detaches
 * both listeners.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;

public class NewVideoDetailReplyFragment_ViewBinding<T extends NewVideoDetailReplyFragment> extends VideoDetailEmbeddedListFragment_ViewBinding<T> {
  /**
   * Kept so unbind can detach the listener; the fragment has no field for this view.
   */
  private View closeView;

  private View jumpToAddView;

  public NewVideoDetailReplyFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.networkErrorViewStub, "field 'networkErrorViewStub'", ViewStub.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AccountAvatarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(target));
    view = Utils.findRequiredView(source, R.id.jump_to_add, "method 'jumpToAdd'");
    jumpToAddView = view;
    view.setOnClickListener(new JumpToAddClickListener(target));
  }

  @Override
  public final void unbind() {
    // Read before super.unbind() so the fields below can still be cleared through this local
    // reference after the base class releases the fragment.
    NewVideoDetailReplyFragment target = this.target;

    super.unbind();

    target.networkErrorViewStub = null;
    target.avatar = null;

    closeView.setOnClickListener(null);
    closeView = null;
    jumpToAddView.setOnClickListener(null);
    jumpToAddView = null;
  }

  /**
   * The library base class debounces clicks, so a rapid second tap does not call close again.
   */
  static final class CloseClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final NewVideoDetailReplyFragment target;

    CloseClickListener(NewVideoDetailReplyFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.close();
    }
  }

  static final class JumpToAddClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final NewVideoDetailReplyFragment target;

    JumpToAddClickListener(NewVideoDetailReplyFragment target) {
      this.target = target;
    }

    @Override
    public void doClick(View v) {
      target.jumpToAdd();
    }
  }
}
