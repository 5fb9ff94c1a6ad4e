package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ad.tracker.AdTracker;
import com.brarofen.eyepetizer.data.request.post.MessageReadRequest;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;
import com.brarofen.eyepetizer.util.AppUtils;

public class ReplyAlertPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        if (!(model instanceof ReplyMessageModel)) {
            return;
        }

        final ReplyMessageModel replyMessage = (ReplyMessageModel) model;

        final View alertPoint = view().findViewById(R.id.alert_point);
        if (alertPoint != null) {
            if (replyMessage.isViewed()) {
                alertPoint.setVisibility(View.INVISIBLE);
            } else {
                alertPoint.setVisibility(View.VISIBLE);
                final Action action = model.getAction();
                if (action == null) {
                    view().setOnClickListener(null);
                    return;
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdTracker.getInstance().trackClick(replyMessage.getAdTrack());
                        AppUtils.logClick(ClickElement.CARD, ClickAction.REDIRECT, replyMessage.getLogTitle(), replyMessage.getActionUrl(), replyMessage);
                        new MessageReadRequest("replyMessage").send(null, null);
                        action.run(v);
                        replyMessage.setViewed(true);
                        alertPoint.setVisibility(View.INVISIBLE);
                    }
                };
                view().setOnClickListener(listener);
            }
        }
    }
}
