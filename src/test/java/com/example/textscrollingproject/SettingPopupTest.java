/*
 * Opens SettingPopup with XPopup over a MainActivity and checks it against the ScrollTextView it
 * is given. The popup starts from that view's current builder and writes each choice back into it
 * at once. btn_accomplish applies a new message, and btn_return calls the setOnBack callback; both
 * buttons close the popup. The popup's ids come from the base library's R, while the activity's
 * views are found through the app's own R.
 */
package com.example.textscrollingproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.baselibrary.R;
import com.example.baselibrary.dialog.SettingPopup;
import com.example.baselibrary.widgets.ScrollTextView;
import com.example.textscrollingproject.activity.MainActivity;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

public class SettingPopupTest extends AppTestBase {

    @Test
    public void showsTheViewsSettingsAndAppliesChoices() throws Exception {
        // sp_first true makes this a later launch, so MainActivity opens with its own settings
        // panel hidden and only the popup's controls are in play.
        sp().setData("sp_first", true);
        Activity host = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
        ScrollTextView view = host.findViewById(com.example.textscrollingproject.R.id.scrollView);
        // Direction and size are set before the popup opens to show that it reads them: direction
        // 1 checks radio_to_right, and size 31 checks radio_zidingyi with tv_size shown.
        view.setBuilder(view.getBuilder().setScrollDirection(1).setTextSize(31));
        SettingPopup popup = new SettingPopup(host, view);
        new XPopup.Builder(host).asCustom(popup).show();

        assertEquals(R.id.radio_to_right, ((RadioGroup) popup.findViewById(R.id.radiogroup_direction)).getCheckedRadioButtonId());
        assertEquals(R.id.radio_zidingyi, ((RadioGroup) popup.findViewById(R.id.radiogroup_text_size)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_size).getVisibility());

        // Each click changes the shared builder at once: radio_small gives size 3,
        // radio_speed_zidingyi speed 91 and radio_bg_select_red background 12. Choosing a preset
        // size hides tv_size, while the custom speed shows tv_speed.
        click(popup.findViewById(R.id.radio_small));
        click(popup.findViewById(R.id.radio_speed_zidingyi));
        click(popup.findViewById(R.id.radio_bg_select_red));
        assertEquals(3, view.getBuilder().getTextSize());
        assertEquals(91, view.getBuilder().getScrollSpeed());
        assertEquals(12, view.getBuilder().getBgColor());
        assertEquals(View.GONE, popup.findViewById(R.id.tv_size).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_speed).getVisibility());

        ((EditText) popup.findViewById(R.id.scroll_text)).setText("新的文字");
        // btn_accomplish copies the popup's text into the builder's message and dismisses the
        // popup, which is then no longer among the decor view's children.
        click(popup.findViewById(R.id.btn_accomplish));
        assertEquals("新的文字", view.getBuilder().getMsg());
        assertNull(popup(host, SettingPopup.class));
    }

    @Test
    public void returnCallsOnBack() throws Exception {
        sp().setData("sp_first", true);
        Activity host = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
        SettingPopup popup = new SettingPopup(host, host.findViewById(com.example.textscrollingproject.R.id.scrollView));
        // AtomicBoolean gives the lambda a flag it can set; the click runs the listener on the
        // test thread.
        AtomicBoolean back = new AtomicBoolean();
        popup.setOnBack(() -> back.set(true));
        new XPopup.Builder(host).asCustom(popup).show();

        // btn_return runs the callback and also closes the popup.
        click(popup.findViewById(R.id.btn_return));

        assertTrue(back.get());
        assertNull(popup(host, SettingPopup.class));
    }
}
