/*
 * Shows a feedback form and sends it to the API with device details. Protected hooks choose the
 * title, rating title and bottom text, and whether the kind picker and rating bar appear; by
 * default only the kind picker shows. onCreateView reads optional extra text from the arguments,
 * which is sent ahead of what the user types. onViewCreated applies the hooks and wires the
 * toolbar, whose right area sends through FeedbackSendListener. The keyboard is hidden when either
 * field loses focus and on every pause and resume.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.FormRequest;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.view.FeedbackChoiceView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.udid.UDIDUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends BaseLoggerFragment {
    private static String TAG = FeedbackFragment.class.getSimpleName();
    @BindView
    TextView bottomInfo;

    @BindView
    EditText editTextContent;

    @BindView
    EditText editTextEmail;

    @BindView
    FeedbackChoiceView feedbackChoiceContainer;

    /**
     * Text from the "argu_info" argument, with a newline added when it is not empty; null when the
     * fragment has no arguments.
     */
    String extraInfo;
    /**
     * True while a send is in flight, so FeedbackSendListener drops repeated clicks.
     */
    boolean isSubmitting = false;

    @BindView
    RatingBar ratingBar;

    @BindView
    TextView ratingTitle;

    @BindView
    ToolbarView toolbar;

    /**
     * Hides the soft keyboard for v's window. It does nothing when v has no context or no window
     * token, as when v is detached.
     */
    static void hideKeyboard(View v) {
        if (v.getContext() != null && v.getWindowToken() != null) {
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Null means no bottom text: onViewCreated then hides the bottomInfo view. Overriding this and
     * the hooks below changes the form.
     */
    protected String getBottomInfo() {
        return null;
    }

    protected String getCenterTitle() {
        return getString(R.string.feedback_title);
    }

    protected String getHintText() {
        return getString(R.string.feedback_hint);
    }

    /**
     * The rating title is set even when the rating is hidden; null leaves the view empty.
     */
    protected String getRatingTitle() {
        return null;
    }

    protected String getSecondaryText() {
        return null;
    }

    @Override
    public String getPageName() {
        return EyepetizerLogger.PageNames.FEEDBACK;
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    /**
     * Controls both whether the kind picker shows and whether its choice is sent as "type".
     */
    protected boolean showChoiceView() {
        return true;
    }

    /**
     * Controls both whether the rating views show and whether "rating" is sent.
     */
    protected boolean showRating() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives "", so extraInfo is non-null whenever arguments exist.
            this.extraInfo = bundle.getString("argu_info", "");
            if (!TextUtils.isEmpty(this.extraInfo)) {
                // The newline puts the extra text on its own line: extra "abc" with content "hi"
                // sends "abc\nhi".
                this.extraInfo += "\n";
            }
        }
        // Both fields hide the keyboard when they lose focus.
        this.editTextContent.setOnFocusChangeListener(new ContentFocusListener());
        this.editTextEmail.setOnFocusChangeListener(new EmailFocusListener());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (showChoiceView()) {
            // A hidden section is GONE, so it takes up no space.
            this.feedbackChoiceContainer.setVisibility(View.VISIBLE);
        } else {
            this.feedbackChoiceContainer.setVisibility(View.GONE);
        }
        if (showRating()) {
            this.ratingTitle.setVisibility(View.VISIBLE);
            this.ratingBar.setVisibility(View.VISIBLE);
        } else {
            this.ratingTitle.setVisibility(View.GONE);
            this.ratingBar.setVisibility(View.GONE);
        }
        this.ratingTitle.setText(getRatingTitle());
        // getBottomInfo is called twice, so it should return the same text each time.
        if (TextUtils.isEmpty(getBottomInfo())) {
            this.bottomInfo.setVisibility(View.GONE);
        } else {
            this.bottomInfo.setText(getBottomInfo());
            this.bottomInfo.setVisibility(View.VISIBLE);
        }
        this.toolbar.setRightType(ToolbarView.RightIconType.SEND);
        this.toolbar.setCenterText(getCenterTitle());
        this.toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        this.toolbar.setLeftOnClickListener(new FeedbackBackListener());
        // The send listener holds the fragment so it reads the fields and hooks at click time.
        this.toolbar.setRightAreaOnClickListener(new FeedbackSendListener(this));
    }

    static final class ContentFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        }
    }

    static final class EmailFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                hideKeyboard(v);
            }
        }
    }

    static final class FeedbackBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((android.app.Activity) v.getContext()).onBackPressed();
        }
    }

    /**
     * Checks the form (some content, and a valid email when one is given) and sends it with the
     * kind, the rating when shown and the device; the screen closes once the API has it.
     */
    static final class FeedbackSendListener implements View.OnClickListener {
        private final FeedbackFragment fragment;

        FeedbackSendListener(FeedbackFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String content = fragment.editTextContent.getText().toString().trim();
            String email = fragment.editTextEmail.getText().toString().trim();
            // Checked before validation, so a click during a send neither sends nor shows a toast.
            if (fragment.isSubmitting) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(R.string.feedback_content_empty);
                return;
            }
            if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtil.show(R.string.form_email_invalid);
                return;
            }
            // Set only once the form is valid, so a rejected form can be corrected and sent again
            // at once.
            fragment.isSubmitting = true;
            Map<String, String> params = new HashMap<>();
            // When there were no arguments, the null extraInfo adds nothing in front of the
            // content.
            params.put("content", (fragment.extraInfo == null ? "" : fragment.extraInfo) + content);
            params.put("email", email);
            // type and rating are sent only for sections that are shown, so a hidden section adds
            // no field.
            if (fragment.showChoiceView()) {
                params.put("type", fragment.feedbackChoiceContainer.getChoice());
            }
            if (fragment.showRating()) {
                // The rating is sent as a float string such as "3.5".
                params.put("rating", String.valueOf(fragment.ratingBar.getRating()));
            }
            params.put("udid", UDIDUtil.getUdid(v.getContext()));
            // Joins model, SDK level and app version name with "|", for example "MODEL|28|1.0".
            params.put("device", Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + SystemUtil.getVersionName(v.getContext()));
            EyepetizerApplication.getInstance().getRequestQueue().add(new FormRequest(ApiConfig.BASE_URL + "/feedback", params,
                response -> {
                    // On success the flag is reset, the user is told, and the hosting activity
                    // closes if the fragment is still attached.
                    fragment.isSubmitting = false;
                    ToastUtil.show(R.string.feedback_sent);
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                },
                error -> {
                    // On failure only the flag is reset, keeping the typed text for another try.
                    fragment.isSubmitting = false;
                    ToastUtil.show(R.string.form_send_failed);
                }));
        }
    }
}
