/*
 * Screen where the user writes feedback, picks a category and submits it. initViews must run
 * before any submit, since submitFeedback reads contentInput, typeGroup and okButton. Submitting
 * trims the text, maps the checked radio id to a FeedbackType, shows a loading dialog the user
 * cannot cancel, and sends the request that FeedbackRequestFactory builds through GHttp. The
 * callbacks close the dialog and report the outcome.
 */
package com.github.norderel.android.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.app.toast.Toaster;
import com.github.norderel.android.aimee.app.view.AimeeRadioGroup;
import com.github.norderel.android.aimee.util2.StringUtils;
import com.github.norderel.android.ghttp.GHttp;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.Response;
import com.github.norderel.android.ghttp.ResponseCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class FeedbackFragment extends AimeeFragment {
    private EditText contentInput;
    private AimeeRadioGroup typeGroup;

    private Button okButton;

    @Override
    public int getLayoutId() {
        return R.layout.feedback_fragment;
    }

    @Override
    public void initViews(LayoutInflater inflater, final View view) {
        super.initViews(inflater, view);
        okButton = view.findViewById(R.id.feedback_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
        contentInput = view.findViewById(R.id.feedback_input);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button tracks raw text, so whitespace-only input enables it; submitFeedback
                // trims the text and rejects that case with a toast.
                boolean isEmpty = StringUtils.isEmpty(s.toString());
                okButton.setEnabled(!isEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        typeGroup = view.findViewById(R.id.feedback_type_group);

    }

    private void submitFeedback() {
        String content = contentInput.getText().toString();
        content = StringUtils.trim(content);
        if (StringUtils.isEmpty(content)) {
            Toaster.showText(getContext(), "请写下您的意见或建议");
            return;
        }
        // An unchecked group, or an id that matches none of the three buttons, falls through to
        // OTHER; for example, checking feedback_type_login sends type 3.
        int checkId = typeGroup.getCheckedId();
        FeedbackType type = FeedbackType.OTHER;
        if (checkId == R.id.feedback_type_function) {
            type = FeedbackType.FUNCTION;
        } else if (checkId == R.id.feedback_type_content) {
            type = FeedbackType.CONTENT;
        } else if (checkId == R.id.feedback_type_login) {
            type = FeedbackType.LOGIN;
        }

        // The dialog cannot be cancelled, so it stays up until one of the callbacks dismisses it.
        final QMUITipDialog dialog = createLoadingDialog();
        dialog.show();

        RequestParams requestParams = FeedbackRequestFactory.createRequest(content, type).build();
        // Request code 0 comes back to the callbacks; neither callback reads it.
        GHttp.getInstance().sendRequest(0, requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Response response, Object tag) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toaster.showResource(getActivity(), R.string.feedback_toast_success);
                // The host activity closes only on success.
                finishHostActivity();
            }

            @Override
            public void onFailure(int requestCode, Response response, Object tag) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // On failure the fragment stays open with the text intact, so the user can submit
                // again.
                Toaster.showResource(getActivity(), R.string.feedback_toast_failure);
            }
        });


    }

    /**
     * Builds the loading dialog by inflating qmui_tip_dialog_layout and adding a white spinner,
     * 32dp converted to pixels and sized to wrap its content, into its contentWrap container.
     */
    public QMUITipDialog createLoadingDialog() {
        QMUITipDialog tipDialog = new QMUITipDialog(getContext());
        tipDialog.setCancelable(false);
        tipDialog.setContentView(R.layout.qmui_tip_dialog_layout);
        ViewGroup contentWrap = tipDialog.findViewById(R.id.contentWrap);
        QMUILoadingView loadingView = new QMUILoadingView(getContext());
        loadingView.setColor(Color.WHITE);
        loadingView.setSize(QMUIDisplayHelper.dp2px(getContext(), 32));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(params);
        contentWrap.addView(loadingView);

        return tipDialog;
    }
}
