/*
 * Shows a centered popup from layout_popup_close_ad that has an ad container, a checkbox that
 * hides that container, and a button that dismisses the popup. The checkbox state is stored
 * through SPUtil under CommonParameters.SP_KEY_CLOSEAD. Each new popup reads that saved choice,
 * which defaults to false, to set both the container's visibility and the checkbox.
 */
package com.example.textscrollingproject.popup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.R;
import com.example.baselibrary.utils.OnClickCheck;
import com.example.baselibrary.utils.SPUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class DingXiangTuiSongPopup extends CenterPopupView {
    private Context context;
    private Activity activity;
    private Button btnAgreement;
    private CheckBox checkboxClose;
    private FrameLayout adDingxiangtuisong;

    public DingXiangTuiSongPopup(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        btnAgreement = contentView.findViewById(R.id.btn_agreement);
        checkboxClose = contentView.findViewById(R.id.checkbox_close);
        adDingxiangtuisong = contentView.findViewById(R.id.ad_dingxiangtuisong);
        // A stored true hides the ad container. A missing key falls back to false and shows the
        // container.
        if((Boolean) SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_CLOSEAD,false)){
            adDingxiangtuisong.setVisibility(View.GONE);
        }else{
            adDingxiangtuisong.setVisibility(View.VISIBLE);
            showBanner();
        }
        btnAgreement.setOnClickListener(v -> {
            // The popup dismisses only when OnClickCheck.checkDoubleClick() returns true.
            if (OnClickCheck.checkDoubleClick()) {
                dismiss();
            }
        });
        showBanner();
        // The checkbox is set before the listener is attached, so restoring the saved state does
        // not write it back or toggle visibility a second time.
        checkboxClose.setChecked((Boolean) SPUtil.getInstance(context).getData(CommonParameters.SP_KEY_CLOSEAD,false));
        checkboxClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                //存储状态
                SPUtil.getInstance(context).setData(CommonParameters.SP_KEY_CLOSEAD,b);
                Log.e("muz102","b = " +b);
                // The choice is saved before the view changes, so the next popup opens in the same
                // state. Checked hides the container and unchecked shows it again.
                if (b) {
                    adDingxiangtuisong.setVisibility(View.GONE);
                } else {
                    adDingxiangtuisong.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    private void showBanner() {


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_close_ad;
    }
}
