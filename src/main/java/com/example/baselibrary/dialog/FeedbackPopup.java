/*
 * Centered popup that collects feedback text and uploads it through HttpImpl.commitFeedbackMsg.
 * Views are looked up in addInnerContent, and a single click handler then checks the text and
 * connectivity. It shows a loading overlay and disables the button until the request answers. An
 * error restores the button, and success closes the popup.
 */
package com.example.baselibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.efs.sdk.base.core.util.NetworkUtil;
import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.R;
import com.example.baselibrary.http.HttpCallBack;
import com.example.baselibrary.http.HttpImpl;
import com.example.baselibrary.utils.OnClickCheck;
import com.example.baselibrary.utils.SPUtil;
import com.example.baselibrary.utils.TimeUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;

public class FeedbackPopup extends CenterPopupView {
    private Context context;
    private Button btnAgreement;
    private EditText feedbackText;
    private RelativeLayout loadingView;

    public FeedbackPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_feedback;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        btnAgreement = contentView.findViewById(R.id.btn_agreement);
        feedbackText = contentView.findViewById(R.id.feedback_text);
        loadingView = contentView.findViewById(R.id.loadingview);

        btnAgreement.setOnClickListener(view -> {
            // Nothing happens unless OnClickCheck.checkDoubleClick() returns true for this click.
            if (OnClickCheck.checkDoubleClick()) {
                String text = feedbackText.getText().toString().trim();
                // Length is measured after trimming, so '   short text  ' counts as 10 characters,
                // not 15. Anything under 10, including all-blank input, stops here with a toast
                // and no request.
                if (TextUtils.isEmpty(text) || text.length() < 10) {
                    Toast.makeText(context,"内容不能为空且长度不少于10", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NetworkUtil.isConnected(context)) {

                    String data = null;
                    try {
                        // A ParseException from the date formatting is rethrown unchecked. It
                        // leaves the click handler before the overlay is shown or the request is
                        // sent.
                        data = TimeUtils.dateToString();
                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    // Blocks repeat submissions while the request is in flight; only onError makes
                    // the button clickable again.
                    btnAgreement.setClickable(false);
                    // The uploaded text is the feedback followed by ' = ' and the stored virtual
                    // number, or by ' = ' alone when none is saved. The date string goes as the
                    // second argument and an empty string as the third.
                    HttpImpl.commitFeedbackMsg(text + " = " + SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_LOGIN_VIRTUAL_NUMBER, ""), data, "", new HttpCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                            loadingView.setVisibility(View.GONE);
                            btnAgreement.setClickable(true);
                            Toast.makeText(context, String.format("上传失败:%d %s ", e.getCode(), e.getMessage()), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            loadingView.setVisibility(View.GONE);
                            Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                            // The button stays unclickable here because the popup is closing.
                            dismiss();
                        }
                    });

                } else {
                    Toast.makeText(context,"请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
