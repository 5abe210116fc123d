/*
 * Drives the manifest's launcher activity through AppTestBase.launch. Before launching, each test
 * seeds consent and history in preferences and grants or withholds the two storage permissions.
 * The tests then check the history RecyclerView, the privacy popup that appears until consent is
 * stored, the permission request and the popup shown on denial, the intents started by the go
 * button, history rows and policy links, and the double-Back exit. Started activities are read
 * from Robolectric's record, since none of them actually runs.
 */
package com.example.textscrollingproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.R;
import com.example.baselibrary.dialog.PermissionsPopup;
import com.example.baselibrary.dialog.PrivacyPolicyPopup;
import com.example.baselibrary.utils.HistoryListDataUtils;
import com.example.textscrollingproject.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class WelcomeActivityTest extends AppTestBase {
    /**
     * The two permissions that image_go requests, in the order the request test compares.
     */
    private static final String[] STORAGE =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RecyclerView history(Activity activity) {
        return activity.findViewById(com.example.textscrollingproject.R.id.recyclerview);
    }

    private void consent() {
        // Stored consent keeps the privacy popup from opening at launch.
        sp().setData("sp_key_agree_privacy_policy", true);
    }

    @Test
    public void launchShowsRecommendationsAndAsksForConsent() throws Exception {
        Activity activity = launch();

        RecyclerView list = history(activity);
        // With no stored history, the list shows the five recommendations.
        assertEquals(5, list.getAdapter().getItemCount());
        // The view holder exists only because launch laid the list out.
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(
                com.example.textscrollingproject.R.id.tv_tiem);
        assertEquals(CommonParameters.recommendations[0], first.getText().toString());
        // No consent is stored, so launch shows PrivacyPolicyPopup.
        assertNotNull(popup(activity, PrivacyPolicyPopup.class));
    }

    @Test
    public void launchShowsStoredHistoryAndNoPopupWithConsent() throws Exception {
        consent();
        sp().setListData("sp_key_history_list", Arrays.asList("甲", "乙"));
        Activity activity = launch();

        // Stored history replaces the recommendations entirely: two entries give two rows.
        assertEquals(2, history(activity).getAdapter().getItemCount());
        assertNull(popup(activity, PrivacyPolicyPopup.class));
    }

    @Test
    public void agreeStoresConsentAndClosesPopup() throws Exception {
        Activity activity = launch();
        PrivacyPolicyPopup popup = popup(activity, PrivacyPolicyPopup.class);

        click(popup.findViewById(R.id.btn_agreement));

        // The default false means this passes only if true was actually stored.
        assertEquals(true, sp().getData("sp_key_agree_privacy_policy", false));
        assertNull(popup(activity, PrivacyPolicyPopup.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeStoresRefusalAndClosesApp() throws Exception {
        consent();
        Activity activity = launch();
        // With consent already stored the popup is not showing, so it is reopened from its text
        // entry among the activity's views.
        click(byText(activity.getWindow().getDecorView(), "隐私政策"));

        click(popup(activity, PrivacyPolicyPopup.class).findViewById(R.id.btn_disagree));

        // The default true means only a stored false passes; refusing also finishes the activity.
        assertEquals(false, sp().getData("sp_key_agree_privacy_policy", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entriesReopenPopupAndLinksOpenPages() throws Exception {
        consent();
        Activity activity = launch();
        click(byText(activity.getWindow().getDecorView(), "用户协议"));
        PrivacyPolicyPopup popup = popup(activity, PrivacyPolicyPopup.class);
        assertNotNull(popup);

        TextView examine = popup.findViewById(R.id.tv_examine);
        // The popup's text holds exactly two URLSpans, which are checked in order.
        URLSpan[] links = ((Spanned) examine.getText()).getSpans(0, examine.length(), URLSpan.class);
        assertEquals(2, links.length);
        ShadowActivity shadow = shadowOf(activity);
        // Calling onClick starts a VIEW intent for the span's URL, and Robolectric records it
        // instead of opening a page.
        links[0].onClick(examine);
        assertEquals(Uri.parse("http://policy.example/privacyPolicy"), shadow.getNextStartedActivity().getData());
        links[1].onClick(examine);
        assertEquals(Uri.parse("http://policy.example/userAgreement"), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void goOpensMainActivityWithFirstEntry() throws Exception {
        consent();
        // With both permissions granted and consent stored, the go button skips every prompt.
        shadowOf(app).grantPermissions(STORAGE);
        Activity activity = launch();

        click(activity.findViewById(com.example.textscrollingproject.R.id.image_go));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // key_content carries the first history entry, which here is the first recommendation.
        assertEquals(CommonParameters.recommendations[0], started.getStringExtra("key_content"));
    }

    @Test
    public void goAsksForPermissionsAndOpensMainActivityWhenGranted() throws Exception {
        consent();
        Activity activity = launch();

        click(activity.findViewById(com.example.textscrollingproject.R.id.image_go));
        // The request is recorded, not shown, and its code is reused below to answer as the system
        // would.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // The grant is recorded before the answer, so the app's permission state agrees with the
        // result codes.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // idle runs any work the result handler posted before the started activity is read.
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsShowPermissionsPopupWhichOpensSettings() throws Exception {
        consent();
        Activity activity = launch();

        click(activity.findViewById(com.example.textscrollingproject.R.id.image_go));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        // The first recorded start is the permission request intent itself. Nothing follows it, so
        // MainActivity was not opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        PermissionsPopup popup = popup(activity, PermissionsPopup.class);
        // btn_tiaozhuan opens this app's details page in the system settings and closes the popup.
        click(popup.findViewById(R.id.btn_tiaozhuan));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        assertNull(popup(activity, PermissionsPopup.class));
    }

    @Test
    public void goWithoutConsentShowsPrivacyPopup() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Activity activity = launch();
        // The refusal stores false in the preferences, and the second launch below reads it.
        click(popup(activity, PrivacyPolicyPopup.class).findViewById(R.id.btn_disagree));
        activity = launch();

        click(activity.findViewById(com.example.textscrollingproject.R.id.image_go));

        // Without consent, the go button starts nothing and shows the privacy popup again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(popup(activity, PrivacyPolicyPopup.class));
    }

    @Test
    public void historyEntryMovesToTopAndOpensMainActivity() throws Exception {
        consent();
        shadowOf(app).grantPermissions(STORAGE);
        Activity activity = launch();

        // Row 1 holds the second recommendation; clicking it saves that entry to the front of the
        // history and passes it on to MainActivity.
        click(history(activity).findViewHolderForAdapterPosition(1).itemView);

        List<String> stored = HistoryListDataUtils.getHistoryListData(app);
        assertEquals(CommonParameters.recommendations[1], stored.get(0));
        // Moving an existing entry keeps the size at five, unlike adding a new one.
        assertEquals(5, stored.size());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CommonParameters.recommendations[1], started.getStringExtra("key_content"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        consent();
        Activity activity = launch();

        // The first Back only shows a toast. The second is sent at once, so within two seconds,
        // and it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
