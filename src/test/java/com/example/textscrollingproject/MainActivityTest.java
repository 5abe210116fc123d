/*
 * Drives MainActivity with Robolectric, either opened the way the launcher's go button opens it or
 * built directly from an empty intent. Tests seed or read preferences through sp() and click
 * through AppTestBase, so the double-click guard never blocks. They then check the
 * ScrollTextView's builder, the colour of parentlayout, whether setting_layout is shown, and what
 * was stored. A second MainActivity built on the same preferences shows what survives a restart.
 */
package com.example.textscrollingproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.utils.HistoryListDataUtils;
import com.example.baselibrary.widgets.ScrollTextView;
import com.example.textscrollingproject.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /** MainActivity as WelcomeActivity's start button opens it. */
    private Activity openFromWelcome() throws Exception {
        // Consent and both storage permissions come first, so the go button neither shows the
        // privacy popup nor asks for permissions, and it starts MainActivity at once.
        sp().setData("sp_key_agree_privacy_policy", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = launch();
        click(welcome.findViewById(R.id.image_go));
        // Building MainActivity from the recorded intent hands over the same extras the launcher
        // set, such as key_content.
        return open(shadowOf(welcome).getNextStartedActivity());
    }

    private Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ScrollTextView scrollView(Activity activity) {
        return activity.findViewById(R.id.scrollView);
    }

    private static int background(Activity activity) {
        // Expects parentlayout's background to be a plain ColorDrawable; any other drawable makes
        // the cast throw.
        return ((ColorDrawable) activity.findViewById(R.id.parentlayout).getBackground()).getColor();
    }

    private static Bitmap frame(View view) {
        // The bitmap has the view's laid-out size, and under NATIVE graphics the draw fills it
        // with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scrollsTheMessageWithSavedSettingsOnSavedBackground() throws Exception {
        // With sp_first already true this counts as a later launch, so the settings panel starts
        // hidden, as asserted below.
        sp().setData("sp_first", true);
        ScrollTextView.Builder saved = new ScrollTextView.Builder().setTextColor(12);
        saved.setBgColor(18);
        // Text colour id 12 and background id 18 are saved as the builder JSON that the activity
        // restores on open.
        sp().setBean("sp_key_scrolltextview_builder", saved);
        Activity main = openFromWelcome();
        ScrollTextView view = scrollView(main);

        // The message is the first recommendation, which the launcher passed as key_content.
        assertEquals(CommonParameters.recommendations[0], view.getBuilder().getMsg());
        assertEquals(12, view.getBuilder().getTextColor());
        assertEquals(Color.BLUE, background(main));
        assertEquals(View.GONE, main.findViewById(R.id.setting_layout).getVisibility());
        // Ten frames are drawn first so the scrolling is under way. After that, two back-to-back
        // frames must differ, which shows that each draw moves the text.
        for (int i = 0; i < 10; i++) {
            frame(view);
        }
        assertFalse(frame(view).sameAs(frame(view)));
    }

    @Test
    public void firstLaunchShowsDefaultMessageAndSettingsAndBackTogglesThem() throws Exception {
        // With no sp_first stored and no extra, the activity shows its default message with the
        // settings panel open, then records sp_first as true.
        Activity main = open(new Intent());
        View settings = main.findViewById(R.id.setting_layout);

        assertEquals("欢迎使用全屏字幕滚动App", scrollView(main).getBuilder().getMsg());
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertEquals(true, sp().getData("sp_first", false));
        // The first Back is consumed and hides the panel, and the second shows it again. Neither
        // finishes the activity; only btn_return does.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, settings.getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertFalse(main.isFinishing());

        click(main.findViewById(R.id.btn_return));
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsApplyAtOnceAndAreKept() throws Exception {
        Activity main = open(new Intent());
        ScrollTextView view = scrollView(main);

        ((EditText) main.findViewById(R.id.tv_size)).setText("300");
        // The size field has already stored 300 under sp_key_tv_size. Even so, the extra-large
        // button clicked next sets the builder's size to 55, as assertChosen expects.
        click(main.findViewById(R.id.radio_to_left));
        click(main.findViewById(R.id.radio_extra_large));
        click(main.findViewById(R.id.radio_speed_particularly_fastfast));
        click(main.findViewById(R.id.radio_select_red));
        // The background goes last: it is saved on its own, not with a later setBuilder.
        click(main.findViewById(R.id.radio_bg_select_yellow));

        // Each choice reaches the live view at once: the builder holds it and the drawn strip
        // contains the message.
        assertChosen(view.getBuilder());
        assertTrue(drawn(view).contains(view.getBuilder().getMsg()));
        assertEquals(Color.YELLOW, background(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_size).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_speed).getVisibility());
        assertEquals(300, sp().getData("sp_key_tv_size", 0));

        // A second MainActivity on the same preferences restores the same builder and background,
        // which shows that both were saved.
        Activity next = open(new Intent());
        assertChosen(scrollView(next).getBuilder());
        assertEquals(Color.YELLOW, background(next));
    }

    /** The strip that ScrollTextView draws. */
    private static String drawn(ScrollTextView view) throws ReflectiveOperationException {
        // Read by reflection with access checks lifted; the field holds the text the view
        // currently paints.
        java.lang.reflect.Field drawString = ScrollTextView.class.getDeclaredField("drawString");
        drawString.setAccessible(true);
        return (String) drawString.get(view);
    }

    private static void assertChosen(ScrollTextView.Builder builder) {
        // The values the clicked buttons leave in the builder: radio_to_left gives direction 0,
        // radio_extra_large size 55, radio_speed_particularly_fastfast speed 9, radio_select_red
        // text colour 12 and radio_bg_select_yellow background 16.
        assertEquals(0, builder.getScrollDirection());
        assertEquals(55, builder.getTextSize());
        assertEquals(9, builder.getScrollSpeed());
        assertEquals(12, builder.getTextColor());
        assertEquals(16, builder.getBgColor());
    }

    @Test
    public void sizeOrSpeedThatIsNotANumberToastsAndKeepsTheLastValue() throws Exception {
        Activity main = open(new Intent());
        // These are the stored size and speed before the bad input; the asserts at the end show
        // that neither changed.
        int size = (int) sp().getData("sp_key_tv_size", 0);
        int speed = (int) sp().getData("sp_key_tv_speed", 0);

        ((EditText) main.findViewById(R.id.tv_size)).setText("大");
        // The toast appears as soon as the text changes, without any button press, so every edit
        // of the field is checked.
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion sees a new toast rather than this one.
        ShadowToast.reset();
        ((EditText) main.findViewById(R.id.tv_speed)).setText("");
        // An empty field is rejected with the same toast as text that is not a number.
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());

        assertEquals(size, sp().getData("sp_key_tv_size", 0));
        assertEquals(speed, sp().getData("sp_key_tv_speed", 0));
    }

    @Test
    public void newMessageIsShownAndPutFirstInHistory() throws Exception {
        Activity main = open(new Intent());
        EditText text = main.findViewById(R.id.scroll_text);

        text.setText("明天见");
        // The keyboard's Done action submits the message just as btn_accomplish does below, and
        // submitting hides the settings panel.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("明天见", scrollView(main).getBuilder().getMsg());
        // The submitted message becomes the first entry of the stored history.
        assertEquals("明天见", HistoryListDataUtils.getHistoryListData(app).get(0));
        assertEquals(View.GONE, main.findViewById(R.id.setting_layout).getVisibility());

        text.setText("一路顺风");
        click(main.findViewById(R.id.btn_accomplish));
        assertEquals("一路顺风", scrollView(main).getBuilder().getMsg());
        assertEquals("一路顺风", HistoryListDataUtils.getHistoryListData(app).get(0));
    }

    @Test
    public void emptyMessageChangesNothing() throws Exception {
        Activity main = open(new Intent());
        EditText text = main.findViewById(R.id.scroll_text);

        // An empty message is sent through both Done and btn_accomplish, and neither path changes
        // the shown text.
        text.setText("");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(main.findViewById(R.id.btn_accomplish));

        assertEquals("欢迎使用全屏字幕滚动App", scrollView(main).getBuilder().getMsg());
        // The history still equals the recommendations exactly, so nothing was saved for the empty
        // message.
        assertEquals(java.util.Arrays.asList(CommonParameters.recommendations),
                HistoryListDataUtils.getHistoryListData(app));
    }
}
