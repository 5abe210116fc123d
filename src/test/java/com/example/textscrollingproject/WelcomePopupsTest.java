/*
 * Checks the welcome screen's popups under Robolectric against the loopback backend, asserting on
 * toasts, stored preferences, files and started activities. Each test stores consent through
 * launchWithConsent, then clicks an entry found by its visible text and works the popup it opens.
 * Tests that stop the backend restart it in finally so later tests find it running.
 */
package com.example.textscrollingproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.R;
import com.example.baselibrary.dialog.ClearCachePopup;
import com.example.baselibrary.dialog.FeedbackPopup;
import com.example.baselibrary.dialog.PrivacyPolicyPopup;
import com.example.baselibrary.dialog.UpdatePopup;
import com.example.baselibrary.utils.HistoryListDataUtils;
import com.example.textscrollingproject.activity.MediationRewardActivity;
import com.example.textscrollingproject.popup.ADPopup;
import com.example.textscrollingproject.popup.DingXiangTuiSongPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WelcomePopupsTest extends AppTestBase {

    /**
     * Consent is stored before launch(); upgradeAsksForConsentAgain shows that launch can still
     * clear it.
     */
    private Activity launchWithConsent() throws Exception {
        sp().setData("sp_key_agree_privacy_policy", true);
        return launch();
    }

    /**
     * Returns the popup still open so callers can check it after a refused or failed send;
     * awaiting the outcome is left to them.
     */
    private FeedbackPopup openFeedback(Activity activity, String text) throws Exception {
        click(byText(activity.getWindow().getDecorView(), "意见反馈"));
        FeedbackPopup popup = popup(activity, FeedbackPopup.class);
        ((EditText) popup.findViewById(R.id.feedback_text)).setText(text);
        click(popup.findViewById(R.id.btn_agreement));
        return popup;
    }

    @Test
    public void feedbackIsSentWithNumberAndTime() throws Exception {
        Activity activity = launchWithConsent();
        // The stored line must end with this number, read from the same preference the app adds to
        // the message.
        String number = (String) sp().getData("sp_key_login_virtual_number", "");

        openFeedback(activity, "滚动的文字可以再大一些吗");
        waitUntil(() -> popup(activity, FeedbackPopup.class) == null);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String stored = new String(Files.readAllBytes(feedbackFile), StandardCharsets.UTF_8);
        // The backend joins time, msg_type, content and reserved with tabs; here msg_type is 102,
        // the content is the text plus " = " and the number, and reserved is empty, hence the tab
        // before the newline. The leading (?s).* skips earlier lines in the file.
        assertTrue(stored, stored.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\t102\t滚动的文字可以再大一些吗 = "
                + number + "\t\n"));
    }

    @Test
    public void shortFeedbackToastsTheRule() throws Exception {
        Activity activity = launchWithConsent();

        // Nine characters, one short of the minimum of ten the toast states, so sending is refused
        // and the popup stays open.
        openFeedback(activity, "012345678");

        assertEquals("内容不能为空且长度不少于10", ShadowToast.getTextOfLatestToast());
        assertNotNull(popup(activity, FeedbackPopup.class));
    }

    @Test
    public void feedbackErrorToastsCodeAndMessage() throws Exception {
        Activity activity = launchWithConsent();
        // With the backend stopped, the code 1002 in the toast comes from the app's own error
        // handling.
        backend.stop(0);
        try {
            FeedbackPopup popup = openFeedback(activity, "滚动的文字可以再大一些吗");
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上传失败:1002 "));
            assertNotNull(popup(activity, FeedbackPopup.class));
            // The send button must be usable again so the user can retry after a failure.
            assertTrue(popup.findViewById(R.id.btn_agreement).isClickable());
        } finally {
            startBackend();
        }
    }

    @Test
    public void feedbackWithoutNetworkToasts() throws Exception {
        Activity activity = launchWithConsent();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app refuse before sending, so the toast is asserted without
        // waiting.
        shadowOf(cm).setActiveNetworkInfo(null);

        openFeedback(activity, "滚动的文字可以再大一些吗");

        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionShowsUpdatePopupAndDownloads() throws Exception {
        Activity activity = launchWithConsent();
        // The check starts by itself after launch and shows the popup when the backend offers a
        // newer version than the installed code, which upgradeAsksForConsentAgain shows is 1.
        waitUntil(() -> popup(activity, UpdatePopup.class) != null);
        UpdatePopup popup = popup(activity, UpdatePopup.class);

        assertEquals("发现新版本 V1.1(32KB) 可以下载拉", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新增自定义文字大小和速度\n修复已知问题\n",
                ((TextView) popup.findViewById(R.id.tv_description)).getText().toString());
        click(popup.findViewById(R.id.btn_update));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.np_bar).getVisibility());
        // The popup closes itself once the download is done.
        waitUntil(() -> popup(activity, UpdatePopup.class) == null);

        File apk = new File(activity.getCacheDir(), "textscrolling.apk");
        // The saved file must match the served one byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/backend/textscrolling.apk").toPath()),
                Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void failedDownloadToastsAndOffersUpdateAgain() throws Exception {
        Activity activity = launchWithConsent();
        waitUntil(() -> popup(activity, UpdatePopup.class) != null);
        UpdatePopup popup = popup(activity, UpdatePopup.class);
        // Stopping the backend only after the popup shows lets the version check succeed, so only
        // the download fails.
        backend.stop(0);
        try {
            click(popup.findViewById(R.id.btn_update));
            // The update button returning marks the failure as handled before the toast and bar
            // are checked.
            waitUntil(() -> popup.findViewById(R.id.btn_update).getVisibility() == View.VISIBLE);

            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, popup.findViewById(R.id.np_bar).getVisibility());
            assertNotNull(popup(activity, UpdatePopup.class));
        } finally {
            startBackend();
        }
    }

    @Test
    public void sameVersionShowsNoUpdate() throws Exception {
        // Raising the installed code from 1 to 2 must keep away the popup that the default code
        // gets.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Activity activity = launchWithConsent();
        // An absence cannot be awaited, so the test idles about one second (50 rounds of 20 ms)
        // for the version check to answer.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }

        assertNull(popup(activity, UpdatePopup.class));
    }

    @Test
    public void upgradeAsksForConsentAgain() throws Exception {
        // Code 5 differs from the installed 1, so launch resets consent, stores 1 and shows the
        // policy popup again.
        sp().setData("sp_key_last_version_code", 5);
        Activity activity = launchWithConsent();

        assertEquals(false, sp().getData("sp_key_agree_privacy_policy", true));
        assertEquals(1, sp().getData("sp_key_last_version_code", 0));
        assertNotNull(popup(activity, PrivacyPolicyPopup.class));
    }

    @Test
    public void adPopupSupportOpensRewardPlaceholder() throws Exception {
        Activity activity = launchWithConsent();
        click(byText(activity.getWindow().getDecorView(), "广告说明"));

        // Robolectric only records the started intent, so MediationRewardActivity is built
        // separately to check its placeholder text.
        click(popup(activity, ADPopup.class).findViewById(R.id.btn_zhichi));

        assertNull(popup(activity, ADPopup.class));
        assertEquals(MediationRewardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Activity reward = Robolectric.buildActivity(MediationRewardActivity.class).setup().get();
        assertNotNull(byText(reward.getWindow().getDecorView(), "激励视频广告位"));
    }

    @Test
    public void adPopupCloses() throws Exception {
        Activity activity = launchWithConsent();
        click(byText(activity.getWindow().getDecorView(), "广告说明"));

        click(popup(activity, ADPopup.class).findViewById(R.id.btn_guanbi));

        assertNull(popup(activity, ADPopup.class));
        // A null next intent proves btn_guanbi starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adSettingIsStoredAndShownNextTime() throws Exception {
        Activity activity = launchWithConsent();
        View entry = byText(activity.getWindow().getDecorView(), "定向推送");
        click(entry);
        DingXiangTuiSongPopup popup = popup(activity, DingXiangTuiSongPopup.class);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ad_dingxiangtuisong).getVisibility());

        // Ticking checkbox_close stores sp_key_closeAd at once, before btn_agreement confirms, and
        // hides the view.
        click(popup.findViewById(R.id.checkbox_close));
        assertEquals(true, sp().getData("sp_key_closeAd", false));
        assertEquals(View.GONE, popup.findViewById(R.id.ad_dingxiangtuisong).getVisibility());
        click(popup.findViewById(R.id.btn_agreement));
        assertNull(popup(activity, DingXiangTuiSongPopup.class));

        // Reopening must read the stored flag back.
        click(entry);
        popup = popup(activity, DingXiangTuiSongPopup.class);
        assertTrue(((CheckBox) popup.findViewById(R.id.checkbox_close)).isChecked());
        assertEquals(View.GONE, popup.findViewById(R.id.ad_dingxiangtuisong).getVisibility());
    }

    @Test
    public void clearCacheConfirmEmptiesStoredData() throws Exception {
        // Custom entries make clearing distinguishable from an untouched store.
        sp().setListData("sp_key_history_list", Arrays.asList("甲", "乙"));
        Activity activity = launchWithConsent();
        click(byText(activity.getWindow().getDecorView(), "清除缓存"));

        click(popup(activity, ClearCachePopup.class).findViewById(R.id.btn_agreement));

        assertNull(popup(activity, ClearCachePopup.class));
        // Clearing restores CommonParameters.recommendations as history, refreshes the list to 5
        // items and also wipes consent.
        assertEquals(Arrays.asList(CommonParameters.recommendations), HistoryListDataUtils.getHistoryListData(app));
        assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(
                com.example.textscrollingproject.R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(false, sp().getData("sp_key_agree_privacy_policy", false));
    }

    @Test
    public void clearCacheCancelKeepsEverything() throws Exception {
        sp().setListData("sp_key_history_list", Arrays.asList("甲", "乙"));
        Activity activity = launchWithConsent();
        click(byText(activity.getWindow().getDecorView(), "清除缓存"));

        click(popup(activity, ClearCachePopup.class).findViewById(R.id.btn_disagree));

        assertNull(popup(activity, ClearCachePopup.class));
        assertEquals(Arrays.asList("甲", "乙"), HistoryListDataUtils.getHistoryListData(app));
        assertEquals(true, sp().getData("sp_key_agree_privacy_policy", false));
        // Cancelling keeps history and consent and must not close the activity.
        assertFalse(activity.isFinishing());
    }
}
