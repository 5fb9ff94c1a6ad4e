/*
 * Shows a contribution form with content, email and nickname, and sends it to the API as form
 * fields. onCreateView binds the views, makes the window pan with the keyboard, sets the fragment
 * as focus listener and fills the content from text shared into the hosting activity.
 * onViewCreated then sets up the toolbar, whose right area submits through
 * ContributeSubmitListener. The soft keyboard is hidden whenever a field loses focus and on every
 * pause and resume.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.FormRequest;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.activity.ContributeActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ContributeFragment extends BaseLoggerFragment implements OnFocusChangeListener {
    private static String TAG = ContributeFragment.class.getSimpleName();
    @BindView
    View bottomContainer;

    @BindView
    EditText editTextContent;

    @BindView
    EditText editTextEmail;

    @BindView
    EditText editTextNickName;

    @BindView
    ToolbarView toolbar;

    /**
     * Asks the input method manager to hide the keyboard for v's window. It does nothing when v
     * has no context or is not attached to a window, since there is then no window token to pass.
     */
    private static void hideKeyboard(View v) {
        if (v.getContext() != null && v.getWindowToken() != null) {
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.CONTRIBUTE;
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute, container, false);
        // Binding must come before the field uses below, as the fields stay null until then.
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            // The window pans with the soft keyboard, so the focused field stays in sight while
            // typing.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // The fragment itself is the focus listener for all three fields, so leaving any of them
        // hides the keyboard.
        this.editTextNickName.setOnFocusChangeListener(this);
        this.editTextEmail.setOnFocusChangeListener(this);
        this.editTextContent.setOnFocusChangeListener(this);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // This is the standard shared-text extra. An activity started with extras but no
                // text gets a toast, while one started with no extras at all shows an empty form
                // and no toast.
                String extraText = bundle.getString("android.intent.extra.TEXT");
                if (TextUtils.isEmpty(extraText)) {
                    ToastUtil.show(R.string.contribute_no_shared_text);
                } else {
                    this.editTextContent.setText(extraText);
                }
            }
        }
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus hides the keyboard; gaining focus leaves it to the system.
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on both pause and resume means the form never comes back with the keyboard
        // already up.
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
        this.toolbar.setRightType(ToolbarView.RightIconType.CONTRIBUTE);
        this.toolbar.setCenterText(getString(R.string.contribute_form_title));
        this.toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        this.toolbar.setLeftOnClickListener(new ContributeBackListener());
        // The submit listener holds the fragment so it reads the fields at click time, not when
        // the toolbar is set up.
        this.toolbar.setRightAreaOnClickListener(new ContributeSubmitListener(this));
        this.bottomContainer.setOnClickListener(new BottomClickListener());
    }

    /**
     * Acts like the back key on the activity behind the clicked view; the view's context must be
     * that Activity or the cast fails.
     */
    static final class ContributeBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((Activity) v.getContext()).onBackPressed();
        }
    }

    /** Opens the contribution guide. */
    static final class BottomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ContributeActivity.start((Activity) v.getContext());
        }
    }

    /**
     * Checks the form (some content, and a valid email when one is given) and sends it; the screen
     * closes once the API has it.
     */
    static final class ContributeSubmitListener implements View.OnClickListener {
        private final ContributeFragment fragment;
        /**
         * True while a request is in flight; clicks are ignored until it succeeds or fails.
         */
        private boolean submitting;

        ContributeSubmitListener(ContributeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            String content = fragment.editTextContent.getText().toString().trim();
            String email = fragment.editTextEmail.getText().toString().trim();
            if (submitting) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(R.string.contribute_content_empty);
                return;
            }
            if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtil.show(R.string.form_email_invalid);
                return;
            }
            // Set only after validation passes, so a rejected form can be corrected and sent again
            // at once.
            submitting = true;
            Map<String, String> params = new HashMap<>();
            // The nickname is sent trimmed and may be empty, as may the email.
            params.put("nickname", fragment.editTextNickName.getText().toString().trim());
            params.put("email", email);
            params.put("content", content);
            // The request goes on the application's shared queue, and exactly one of the two
            // callbacks below runs when it ends.
            EyepetizerApplication.getInstance().getRequestQueue().add(new FormRequest(ApiConfig.BASE_URL + "/contribution", params,
                response -> {
                    // On success the flag is reset, the user is told, and the hosting activity
                    // closes if the fragment is still attached.
                    submitting = false;
                    ToastUtil.show(R.string.contribute_sent);
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                },
                error -> {
                    // On failure only the flag is reset, leaving the entered text in place for a
                    // retry.
                    submitting = false;
                    ToastUtil.show(R.string.form_send_failed);
                }));
        }
    }
}
