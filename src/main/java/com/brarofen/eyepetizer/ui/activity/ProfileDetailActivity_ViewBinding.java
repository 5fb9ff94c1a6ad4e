/*
 * Connects ProfileDetailActivity's view fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, fails when one is missing, and wraps each handler
 * in a DebouncingOnClickListener. unbind clears the activity's fields and removes the listeners.
 * Because unbind sets the fields to null, activity code that can run after it, such as the upload
 * subscribers, checks the views before using them.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;

public class ProfileDetailActivity_ViewBinding<T extends ProfileDetailActivity> implements Unbinder
{
    private T target;
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View avatarEditBtn;
    private View coverEditBtn;
    private View setSexTxtBtn;
    private View rightTxtBtn;
    private View leftTxtBtn;

    /**
     * Fields are assigned first, then the click listeners. The field and method names passed to
     * each lookup appear in the error thrown when that view is missing from the layout.
     */
    public ProfileDetailActivity_ViewBinding(final T target, View source)
    {
        this.target = target;
        target.mAvaterView = Utils.findRequiredViewAsType(source, R.id.avater_view, "field 'mAvaterView'", AccountAvatarView.class);
        target.mAuthorIcon = Utils.findRequiredView(source, R.id.icon_verfied, "field 'mAuthorIcon'");
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.mNameEdit, "field 'mNameEdit'", EditText.class);
        target.mSetSexTx = Utils.findRequiredViewAsType(source, R.id.mSetSexTx, "field 'mSetSexTx'", TextView.class);
        target.mDetailEdit = Utils.findRequiredViewAsType(source, R.id.mDetailEdit, "field 'mDetailEdit'", EditText.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", EyepetizerSimpleDraweeView.class);

        View btn = Utils.findRequiredView(source, R.id.avatar_edit_btn, "method 'onAvatarEditBtnClick'");
        this.avatarEditBtn = btn;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap opens one menu.
        btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onAvatarEditBtnClick();
            }
        });
        btn = Utils.findRequiredView(source, R.id.cover_edit_btn, "method 'onCoverEditBtnClick'");
        this.coverEditBtn = btn;
        btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onCoverEditBtnClick();
            }
        });
        // The whole set_sex_container row, not only the gender text, opens the gender menu.
        btn = Utils.findRequiredView(source, R.id.set_sex_container, "method 'onSetSexTxtClick'");
        this.setSexTxtBtn = btn;
        btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onSetSexTxtClick();
            }
        });
        btn = Utils.findRequiredView(source, R.id.right_txt, "method 'onRightTxtClick'");
        this.rightTxtBtn = btn;
        btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onRightTxtClick();
            }
        });
        btn = Utils.findRequiredView(source, R.id.left_txt, "method 'onLeftTxtClick'");
        this.leftTxtBtn = btn;
        btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onLeftTxtClick();
            }
        });
    }

    /**
     * A second call throws. The target is cleared last, so the null check above catches a repeated
     * unbind.
     */
    @Override
    public final void unbind()
    {
        T target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target.mAvaterView = null;
            target.mAuthorIcon = null;
            target.mNameEdit = null;
            target.mSetSexTx = null;
            target.mDetailEdit = null;
            target.mCoverView = null;
            this.avatarEditBtn.setOnClickListener(null);
            this.avatarEditBtn = null;
            this.coverEditBtn.setOnClickListener(null);
            this.coverEditBtn = null;
            this.setSexTxtBtn.setOnClickListener(null);
            this.setSexTxtBtn = null;
            this.rightTxtBtn.setOnClickListener(null);
            this.rightTxtBtn = null;
            this.leftTxtBtn.setOnClickListener(null);
            this.leftTxtBtn = null;
            this.target = null;
        }
    }
}
