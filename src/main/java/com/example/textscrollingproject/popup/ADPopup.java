/*
 * Shows a centered popup from layout_popup_ad with two buttons. One closes the popup. The other
 * starts MediationRewardActivity from the host activity and then closes the popup. Both buttons
 * are looked up and wired in addInnerContent, after the parent class has set up contentView.
 */
package com.example.textscrollingproject.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.example.baselibrary.R;
import com.example.baselibrary.utils.OnClickCheck;
import com.example.textscrollingproject.activity.MediationRewardActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class ADPopup extends CenterPopupView {
    private Context context;
    private Activity activity;
    private Button btnGuanbi;
    private Button btn_zhichi;
    public ADPopup(@NonNull Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }
    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        // The lookups come after the super call because they read contentView, which has to hold
        // the popup layout by then.
        btnGuanbi = contentView.findViewById(R.id.btn_guanbi);
        btn_zhichi = contentView.findViewById(R.id.btn_zhichi);
        btnGuanbi.setOnClickListener(v -> {
            // The popup closes only when OnClickCheck.checkDoubleClick() returns true; otherwise
            // the tap does nothing.
            if(OnClickCheck.checkDoubleClick()){
                dismiss();
            }
        });
        btn_zhichi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context builds the intent and the stored activity starts it. Both
                // come from the constructor and are dereferenced here.
                activity.startActivity(new Intent(context, MediationRewardActivity.class));
                dismiss();
            }
        });
    }
    @Override
    protected void onDismiss() {
        super.onDismiss();

    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_ad;
    }
}
