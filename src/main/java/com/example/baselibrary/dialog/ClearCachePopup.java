/*
 * A centered XPopup dialog over layout_popup_clear_crache with the buttons btn_agreement and
 * btn_disagree. The host registers an OnClearCacheCallBack through the setter. A tap on either
 * button reports onAgreement or onDisagree to that callback and then closes the popup.
 */
package com.example.baselibrary.dialog;

import android.content.Context;

import com.example.baselibrary.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 清除缓存
 */
public class ClearCachePopup extends CenterPopupView {

    /**
     * Null until setOnClearCacheCallBack runs; both button handlers check it, so a tap still
     * closes the popup when no callback is set.
     */
    private OnClearCacheCallBack onClearCacheCallBack;

    public ClearCachePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_clear_crache;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        contentView.findViewById(R.id.btn_agreement).setOnClickListener(v -> {
            if (onClearCacheCallBack != null) {
                onClearCacheCallBack.onAgreement();
            }
            dismiss();
        });
        contentView.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            if (onClearCacheCallBack != null) {
                onClearCacheCallBack.onDisagree();
            }
            dismiss();
        });
    }

    public void setOnClearCacheCallBack(OnClearCacheCallBack onClearCacheCallBack) {
        this.onClearCacheCallBack = onClearCacheCallBack;
    }

    public interface OnClearCacheCallBack {

        void onAgreement();

        void onDisagree();
    }
}
