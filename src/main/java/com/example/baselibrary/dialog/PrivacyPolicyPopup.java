/*
 * Centered consent popup with disagree and agree buttons that report to an optional
 * OnPrivacyPolicyCallBack. A line of text below them has two bracketed titles colored blue and
 * turned into links. The callback must be set before the buttons are pressed, since neither button
 * does anything without it.
 */
package com.example.baselibrary.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PrivacyPolicyPopup extends CenterPopupView {

    private OnPrivacyPolicyCallBack onPrivacyPolicyCallBack;

    public PrivacyPolicyPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.layout_popup_privacy_policy;
    }

    private TextView tv_examine;

    @Override
    protected void addInnerContent() {
        super.addInnerContent();

        contentView.findViewById(R.id.btn_disagree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing only notifies; the popup stays open and the callback decides what
                // follows.
                if (onPrivacyPolicyCallBack != null) {
                    onPrivacyPolicyCallBack.onDisagree();
                }
            }
        });

        contentView.findViewById(R.id.btn_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only after onAgreement and only when a callback is set, so
                // with no callback this button cannot close the popup.
                if (onPrivacyPolicyCallBack != null) {
                    onPrivacyPolicyCallBack.onAgreement();
                    dismiss();
                }
            }
        });


        tv_examine = contentView.findViewById(R.id.tv_examine);

        SpannableString sp = new SpannableString("点击查看： 《隐私政策》  及  《用户协议》");
        // 字体颜色，是一个ColorSpan，需要颜色值
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
        URLSpan urlSpan = new URLSpan("http://policy.example/privacyPolicy");
        // Offsets 6 to 12, end exclusive, cover the six characters 《隐私政策》 including both brackets.
        // Changing the sentence text means recomputing them.
        sp.setSpan(colorSpan, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        sp.setSpan(urlSpan, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        URLSpan u2 = new URLSpan("http://policy.example/userAgreement");
        // 字体颜色，是一个ColorSpan，需要颜色值
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.BLUE);
        // Offsets 17 to 23 cover 《用户协议》. After the first title ends at 11 come two spaces, 及 at 14
        // and two more spaces, so the bracket opens at 17.
        sp.setSpan(color2, 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(u2, 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the URLSpans would show but not respond to taps.
        tv_examine.setMovementMethod(LinkMovementMethod.getInstance());
        tv_examine.setText(sp);

    }

    public void setOnPrivacyPolicyCallBack(OnPrivacyPolicyCallBack onPrivacyPolicyCallBack) {
        this.onPrivacyPolicyCallBack = onPrivacyPolicyCallBack;
    }

    public interface OnPrivacyPolicyCallBack {

        void onDisagree();

        void onAgreement();
    }
}
