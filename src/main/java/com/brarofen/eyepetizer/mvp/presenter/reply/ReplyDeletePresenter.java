package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.DeleteReplyRequest;
import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.ui.listener.ActionClickListener;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ToastUtil;

public class ReplyDeletePresenter extends CommonPresenter {

    private void bindDeleteClick(TextView view) {
        view.setOnClickListener(new ActionClickListener() {

            @Override
            public void performAction() {
                new DeleteReplyRequest(model().getModelId()).send(new Response.Listener<ErrorBean>() {

                    @Override
                    public void onResponse(ErrorBean errorBean) {
                        ToastUtil.show("success");
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil.show("error " + volleyError.getMessage());
                    }
                });
            }
        });
    }

    @Override
    protected void bindText(TextView view, CharSequence text) {
        super.bindText(view, text);
        bindDeleteClick(view);
    }


    @Override
    protected void bindText(CustomFontTextView view, CharSequence text, String font) {
        super.bindText(view, text, font);
        bindDeleteClick(view);
    }
}
