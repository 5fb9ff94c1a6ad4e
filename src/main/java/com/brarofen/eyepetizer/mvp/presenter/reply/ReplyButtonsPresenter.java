package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginHelper;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.ReportReplyRequest;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.ui.activity.NewDetailActivity;
import com.brarofen.eyepetizer.ui.activity.ReplyConversationActivity;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.TimeFormatter;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

public class ReplyButtonsPresenter extends BasePresenter {

    private void bindReplyMoreButton(final ReplyModel model) {
        View button = view().findViewById(R.id.reply_more_button);
        if (button == null) {
            return;
        }
        final Activity activity = ActivityUtils.getActivity(view());
        if (!ActivityStateChecker.isAvailable(activity)) {
            button.setOnClickListener(null);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ArrayListDialog dialog = new ArrayListDialog(ActivityUtils.getActivity(view()));
                    final String reportString = activity.getString(R.string.report);
                    final String deleteString = activity.getString(R.string.delete);
                    final EyepetizerAdapter adapter = pageContext().getAdapter();
                    final String[] items;
                    if (AccountManager.getInstance().isLoggedIn() && model.getUser() != null
                            && String.valueOf(model.getUser().getUid()).equals(AccountManager.getInstance().getUid())
                            && adapter instanceof ReplyListAdapter) { // 登录且为用户自己的评论
                        items = new String[] { deleteString };
                    } else {
                        items = new String[] { reportString };
                    }
                    dialog.setItems(items, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (reportString.equals(items[position])) { // 跳转至举报列表
                                report(model.getModelId());
                            } else if (deleteString.equals(items[position])) {
                                ActivityUtils.showConfirmDialog(activity, "", activity.getString(R.string.want_to_delete_reply),
                                        activity.getString(R.string.delete), activity.getString(R.string.cancel), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ((ReplyListAdapter) adapter).remove(model);
                                            }
                                        }, null);
                            }
                            dialog.dismiss();
                        }
                    }).setCancelText(activity.getString(R.string.cancel)).setConfirmText(activity.getString(R.string.complete)).show();
                }
            });
        }
    }

    private void bindReplyToButton(final ReplyModel model) {
        TextView replyToButton = view().findViewById(R.id.reply_to_button);
        if (replyToButton == null) {
            return;
        }

        if (model instanceof ReplyMessageModel) {
            ReplyMessageModel replyMessageModel = (ReplyMessageModel) model;
            ReplyMessageModel.ReplyActionType actionType = replyMessageModel.getReplyActionType();
            if (actionType == ReplyMessageModel.ReplyActionType.MY_REPLY) {
                replyToButton.setVisibility(View.VISIBLE);
                String text = view().getResources().getString(R.string.reply_to) + " " + replyMessageModel.getLikeCount();
                replyToButton.setText(text);
                replyToButton.setOnClickListener(null);
                return;
            } else if (actionType == ReplyMessageModel.ReplyActionType.LIKE) {
                replyToButton.setVisibility(View.GONE);
                replyToButton.setOnClickListener(null);
                return;
            }
        }

        String backgroundUrl = "";
        final EyepetizerAdapter adapter = pageContext().getAdapter();
        if (adapter instanceof ReplyListAdapter) {
            backgroundUrl = ((ReplyListAdapter) adapter).getBackgroundUrl();
        }
        final String finalBackgroundUrl = backgroundUrl;

        replyToButton.setVisibility(View.VISIBLE);
        replyToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = ActivityUtils.getActivity(view());
                if (model.getType().equals("video")) {
                    VideoReplyAddActivity.start(activity, model, finalBackgroundUrl);
                } else {
                    VideoReplyAddActivity.start(activity, model, finalBackgroundUrl, model.getType());
                }
            }
        });
    }

    final void report(final long replyId) {
        final Activity activity = ActivityUtils.getActivity(view());
        final ArrayListDialog dialog = new ArrayListDialog(activity);
        final String[] stringArray = activity.getResources().getStringArray(R.array.reply_report_dialog_item);
        dialog.setItems(stringArray, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    LoginHelper.startLogin(activity);
                } else {
                    dialog.dismiss();
                    new ReportReplyRequest(replyId, stringArray[position]).send(new Response.Listener<ErrorBean>() {
                        @Override
                        public void onResponse(ErrorBean data) {
                            ToastUtil.show(data.getErrorMessage());
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showResource(R.string.toast_network_error);
                        }
                    });
                }
            }
        }).setCancelText(activity.getString(R.string.cancel)).setConfirmText(activity.getString(R.string.report_submit)).show();
    }

    @Override
    protected void bind(final Model model) {
        if (!(model instanceof ReplyModel)) {
            return;
        }

        final ReplyModel replyModel = (ReplyModel)model;

        View replyContainer = view().findViewById(R.id.reply_container);
        if(replyModel.getReplyStatus() == ReplyModel.ReplyStatus.DELETED) {
            replyContainer.setVisibility(View.GONE);
            return;
        } else {
            replyContainer.setVisibility(View.VISIBLE);
        }

        // Reply conversation button
        TextView conversationButton = view().findViewById(R.id.conversation_button);
        if (conversationButton != null) {
            if (replyModel.isShowConversationButton()) {
                conversationButton.setVisibility(View.VISIBLE);
                String backgroundUrl = "";
                final EyepetizerAdapter adapter = pageContext().getAdapter();
                if (adapter instanceof ReplyListAdapter) {
                    backgroundUrl = ((ReplyListAdapter) adapter).getBackgroundUrl();
                }
                final String finalBackgroundUrl = backgroundUrl;
                conversationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        if (context instanceof NewDetailActivity) {
                            String conversationUrl = ReplyConversationActivity.buildConversationUrl(replyModel.getModelId());
                            String title = context.getString(R.string.header_video_reply);
                            UrlRouter.open(context, String.format("eyepetizer://detail/%d?url=%s&title=%s&type=%s",
                                    replyModel.getVideoId(), conversationUrl, title, VideoListType.VIDEO_REPLY.name()));
                            return;
                        }
                        ReplyConversationActivity.start(view().getContext(), replyModel.getModelId(), finalBackgroundUrl);
                    }
                });
            } else {
                conversationButton.setVisibility(View.GONE);
            }
        }

        TextView timeText = view().findViewById(R.id.time_text);
        if (timeText != null) {
            timeText.setText(TimeFormatter.formatTime(replyModel.getCreateTime()));
        }

        bindReplyToButton(replyModel);
        bindReplyMoreButton(replyModel);
    }
}
