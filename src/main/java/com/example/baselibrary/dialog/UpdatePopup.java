/*
 * Centered update prompt built from a VersionInforBean. It shows the version name and size, lists
 * the update notes, and on click swaps the button for a progress bar and starts an APK download
 * through the appupdate DownloadManager. Progress callbacks drive the bar, completion closes the
 * popup and an error restores the button. reset() zeroes the bar and cancels any running download;
 * it runs before each download and again on dismissal, so closing the popup stops a transfer.
 */
package com.example.baselibrary.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.view.NumberProgressBar;
import com.example.baselibrary.R;
import com.example.baselibrary.bean.VersionInforBean;
import com.example.baselibrary.utils.OnClickCheck;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

public class UpdatePopup extends CenterPopupView {
    private TextView tv_title;
    private TextView tv_description;
    private Button btn_update;
    private NumberProgressBar np_bar;
    /**
     * Non-null only while a manager built by download() is held; reset() cancels and clears it.
     */
    private  DownloadManager downloadManager = null;
    private Activity context;
    private VersionInforBean versionInforBean;

    public UpdatePopup(Activity context, VersionInforBean versionInforBean) {
        super(context);
        this.context = context;
        this.versionInforBean = versionInforBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_update;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        tv_title = findViewById(R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        btn_update = findViewById(R.id.btn_update);
        np_bar = findViewById(R.id.np_bar);

        tv_title.setText(String.format("发现新版本 V%s(%s) 可以下载拉", versionInforBean.getVersion_name(), versionInforBean.getDocument_size()));

        StringBuffer stringBuffer = new StringBuffer();
        // Each '#'-separated part becomes its own line with a trailing newline: 'Fix A#Fix B'
        // becomes 'Fix A\nFix B\n'. split drops trailing empty parts, so 'a#b##' gives only two
        // lines.
        String[] msg = versionInforBean.getUpdate_msg().split("#");
        for (int i = 0;i < msg.length; i++) {
            stringBuffer.append(msg[i]);
            stringBuffer.append("\n");
        }
        tv_description.setText(stringBuffer.toString());

        btn_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickCheck.checkDoubleClick()) {
                    btn_update.setVisibility(View.GONE);
                    np_bar.setVisibility(View.VISIBLE);
                    download();
                }

            }
        });

    }
    /**
     * 下载apk
     */
    private void download() {

        reset();
        String apkUrl = versionInforBean.getUrl_path();
        // The name keeps the leading slash: 'dir/app.apk' yields '/app.apk'. A path with no '/'
        // makes lastIndexOf return -1, and substring then throws.
        String substring = apkUrl.substring(apkUrl.lastIndexOf("/"));

        downloadManager = new DownloadManager.Builder(context).apkUrl(apkUrl)
                .apkName(substring)
                .smallIcon(com.example.resourcelibrary.R.drawable.icon)

                .onDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void downloading(int max, int progress) {
                        // Dividing by a Double avoids integer division, which would stay 0 until
                        // the end; 512 of 2048 gives 25.
                        int curr = (int) (progress / Double.valueOf(max) * 100.0);
                        np_bar.setProgress(curr);

                    }

                    @Override
                    public void done(File apk) {
                        // Dismissing runs onDismiss, which calls reset() and so cancels the
                        // manager that just finished.
                        dismiss();
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void error(Throwable e) {
                        // Brings the button back for another try; the next click calls reset()
                        // before starting again.
                        btn_update.setVisibility(View.VISIBLE);
                        np_bar.setVisibility(View.GONE);
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .build();
        downloadManager.download();

    }

    @Override
    protected void onDismiss() {
        reset();
        super.onDismiss();
    }

    private void reset(){
        np_bar.setProgress(0);
        if (downloadManager != null) {downloadManager.cancel();downloadManager = null;}
    }
}
