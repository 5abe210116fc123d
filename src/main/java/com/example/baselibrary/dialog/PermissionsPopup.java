/*
 * A centered XPopup dialog over layout_permissions whose only button, btn_tiaozhuan, opens the
 * system's application details screen for this app and then closes the popup.
 */
package com.example.baselibrary.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.baselibrary.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 需要存储权限：跳转到本应用的系统设置页
 */
public class PermissionsPopup extends CenterPopupView {

    public PermissionsPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_permissions;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        contentView.findViewById(R.id.btn_tiaozhuan).setOnClickListener(v -> {
            // The URI is built as package: followed by this app's package name, the form
            // ACTION_APPLICATION_DETAILS_SETTINGS reads to pick which app's page to show.
            getContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext().getPackageName(), null)));
            dismiss();
        });
    }
}
