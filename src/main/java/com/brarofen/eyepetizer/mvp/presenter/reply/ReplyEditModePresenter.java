package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;

public class ReplyEditModePresenter extends BasePresenter {

    private ImageView actionRemove;

    @Override
    protected void bind(final Model model) {
        if (!(model instanceof ReplyModel)) {
            return;
        }

        final ReplyListAdapter adapter = (ReplyListAdapter) pageContext().getAdapter();

        actionRemove = view().findViewById(R.id.action_remove);
        if (!adapter.isEditMode()) {
            actionRemove.setImageResource(R.drawable.ic_btn_reply_edit_delete);
            actionRemove.setOnClickListener(null);
            view().setClickable(true);
        } else {
            actionRemove.setImageResource(R.drawable.ic_reply_checkbox);
            actionRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.remove((ReplyModel) model());
                }
            });
            view().setClickable(false);
        }
    }
}
