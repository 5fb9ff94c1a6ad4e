/*
 * Shows the message-box list by reusing CommonVideoListFragment with its own layout, network-error
 * view and titled toolbar. newInstance stores a DataListHelper, built for the MESSAGE_BOX list
 * type and the messages endpoint, in the arguments under "argu_data_list_helper".
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.util.ApiConfig;

public class MessageBoxFragment extends CommonVideoListFragment
{
    private static String TAG = MessageBoxFragment.class.getSimpleName();
    /**
     * Built once, when the class loads, from ApiConfig.BASE_URL plus /messages.
     */
    private static String messagesUrl = (new StringBuilder()).append(ApiConfig.BASE_URL).append("/messages").toString();
    @BindView
    protected ViewStub networkErrorViewStub;

    public static MessageBoxFragment newInstance()
    {
        MessageBoxFragment fragment = new MessageBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.MESSAGE_BOX, messagesUrl));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the bound stub when one is present; otherwise falls back to the view with id view
     * in the fragment layout. Either view gets the message-box error background, and the cast
     * throws ClassCastException unless that view is a NetworkErrorTipView.
     */
    @Override
    protected final NetworkErrorTipView getNetworkErrorView()
    {
        View view;
        if(networkErrorViewStub != null)
            view = networkErrorViewStub.inflate();
        else
            view = getView().findViewById(R.id.view);
        view.setBackgroundColor(getResources().getColor(R.color.message_box_error_background));
        return (NetworkErrorTipView)view;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.fragment_message_box;
    }

    @Override
    protected final String getFragmentTag()
    {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent inflates the layout, so the toolbar lookup only works after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ToolbarView toolbar = (ToolbarView)view.findViewById(R.id.toolbar);
        toolbar.setCenterText(getString(R.string.message_box_title));
        toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbar.setLeftOnClickListener(new BackClickListener());
        return view;
    }

    /**
     * Acts only when the clicked view's context is itself an Activity; with any other context the
     * tap is ignored.
     */
    static final class BackClickListener implements View.OnClickListener {
        @Override public void onClick(View v) {
            if (v.getContext() instanceof android.app.Activity)
                ((android.app.Activity) v.getContext()).onBackPressed();
        }
    }
}
