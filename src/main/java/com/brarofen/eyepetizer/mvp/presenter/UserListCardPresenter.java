package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarofen.eyepetizer.util.AppUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.brarofen.eyepetizer.account.LoginHelper;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.model.UserListCardModel;
import com.brarofen.eyepetizer.ui.activity.UserFollowActivity;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.ActionUrlRouter;
import com.brarofen.nirvana.framework.ui.BasePresenter;

/**
 * Presenter for a horizontal strip of user avatars, with a link to the full follow list.
 */
class UserListCardPresenter extends BasePresenter {
    UserListAdapter adapter;
    private RecyclerView recyclerView;
    private View allFollow;
    private UserListCardModel userListCardModel;

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Items at either end get one margin and inner items get another, so the strip is
                // inset from both edges.
                int adapterPos = RecyclerView.getChildAdapterPosition(view);

                if (adapterPos == 0) {
                    outRect.left = view.getResources()
                            .getDimensionPixelSize(2131230914);
                } else {
                    outRect.left = view.getResources()
                            .getDimensionPixelSize(2131230922);
                }

                // For a single-item list, position 0 is both first and last, so it gets the edge
                // margin on both sides.
                if (adapterPos == adapter.getItemCount() - 1) {
                    outRect.right = view.getResources()
                            .getDimensionPixelSize(2131230914);
                } else {
                    outRect.right = view.getResources()
                            .getDimensionPixelSize(2131230922);
                }
            }
        };
    }

    /**
     * Runs only once per RecyclerView: the layout manager being non-null is what marks setup as
     * done in bind.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view().getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so this horizontal list does not take part in the
        // parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UserListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(getItemDecoration());
    }

    @Override protected void bind(Object model) {
        if (model instanceof UserListCardModel) {
            userListCardModel = (UserListCardModel) model;

            recyclerView = view().findViewById(2131689889);
            allFollow = view().findViewById(2131690064);
            // A recycled view already has an adapter; that adapter reads userListCardModel
            // directly, so a refresh plus a scroll back to the start is enough.
            if (recyclerView.getLayoutManager() == null) {
                initRecyclerView();
            } else {
                // notifyDataSetChanged is skipped while isComputingLayout() is true; the notify is
                // not queued for later.
                if (!recyclerView.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                }
                recyclerView.scrollToPosition(0);
            }

            allFollow.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Logged-out users go to login and no click event is logged.
                    if (AccountManager.getInstance().isLogin()) {
                        UserFollowActivity.start((Activity) view().getContext());
                        AppUtils.logClick(
                                ClickElement.TEXT,
                                ClickAction.REDIRECT,
                                "全部关注",
                                null
                        );
                    } else {
                        LoginHelper.navigateToLogin((Activity) view().getContext());
                    }
                }
            });
        }
    }

    @Override public void unbind() {
        super.unbind();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private EyepetizerSimpleDraweeView avatar;
        private ImageView authorIcon;
        private View itemView;

        public UserViewHolder(
                View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(2131689476);
            authorIcon = itemView.findViewById(2131689701);
        }
    }

    class UserListAdapter extends RecyclerView.Adapter<UserViewHolder> {

        private UserListAdapter() {}

        @Override
        public int getItemCount() {
            // Reads the field at call time, so after bind swaps userListCardModel the adapter
            // reflects the new model.
            return userListCardModel.getUserList().size();
        }

        @Override
        public void onBindViewHolder(
                UserViewHolder holder, int position) {
            bindUserViewHolder(holder, position);
        }

        @Override
        public UserViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType) {
            LayoutInflater inflater = LayoutInflater.from(view().getContext());
            View view = inflater.inflate(2130903205, parent, false);
            UserViewHolder holder = new UserViewHolder(view);
            return holder;
        }

        private void bindUserViewHolder(final UserViewHolder holder,
                final int position) {
            // position is the bind-time position and is captured by the click listener below, so a
            // later insert or removal could make it stale.
            final UserListCardModel.User user = userListCardModel.getUserList().get(position);
            if (user.isIfPgc()) {
                holder.authorIcon.setVisibility(View.VISIBLE);
            } else {
                holder.authorIcon.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(holder.avatar, user.getAvatar(), 2131492906, true,
                    false, true, null);
            // Rounding params are reused when present, then overwritten, so a recycled holder does
            // not keep the previous user's border color.
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) holder.avatar.getHierarchy();
            RoundingParams params = hierarchy.getRoundingParams();
            if (params == null) {
                params = new RoundingParams();
            }

            if (user.isIfLight()) {
                // The border color marks whether the user is "light"; both branches use the same
                // width.
                params.setBorder(view().getResources().getColor(2131493009), AppUtils.dpToPx(2.0F));
            } else {
                params.setBorder(view().getResources().getColor(2131492904), AppUtils.dpToPx(2.0F));
            }

            params.setRoundAsCircle(true);
            params.setPadding(AppUtils.dpToPx(3.0F));
            hierarchy.setRoundingParams(params);

            // The listener is cleared when there is no action URL, so a recycled row cannot open
            // the previous user's link.
            if (user.getActionUrl() == null) {
                holder.itemView.setOnClickListener(null);
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The first tap clears the light flag and redraws just this item before
                        // routing away.
                        if (user.isIfLight()) {
                            user.setIfLight(false);
                            notifyItemChanged(position);
                        }
                        AppUtils.logClick(
                                ClickElement.AVATAR,
                                ClickAction.REDIRECT,
                                user.getNickname(),
                                null);
                        ActionUrlRouter.route(v.getContext(), user.getActionUrl());
                    }
                });
            }
        }
    }
}
