/*
 * Checks rules directly, with the Application but without opening an activity. They cover how the
 * stored history list is reordered and when it falls back to the recommendations, how
 * OnClickCheck's 500 ms guard treats quick repeated calls, and which colour string
 * ScrollTextView.getColor returns for each colour id, including an unknown one.
 */
package com.example.textscrollingproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.baselibrary.CommonParameters;
import com.example.baselibrary.utils.HistoryListDataUtils;
import com.example.baselibrary.utils.OnClickCheck;
import com.example.baselibrary.widgets.ScrollTextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void historyMovesAnEntryToTheFrontAndFallsBackToRecommendations() {
        // Nothing is stored yet, so the five recommendations come back.
        List<String> history = HistoryListDataUtils.getHistoryListData(app);
        assertEquals(Arrays.asList(CommonParameters.recommendations), history);

        HistoryListDataUtils.saveHistoryListData(app, history, CommonParameters.recommendations[3]);
        // Worked through: [r0, r1, r2, r3, r4] with r3 saved becomes [r3, r0, r1, r2, r4], the
        // same size. The new entry then goes in front, giving the new entry followed by r3, r0,
        // r1, r2, r4, which is six entries.
        HistoryListDataUtils.saveHistoryListData(app, history, "新的");

        List<String> stored = HistoryListDataUtils.getHistoryListData(app);
        assertEquals(Arrays.asList("新的", CommonParameters.recommendations[3], CommonParameters.recommendations[0]),
                stored.subList(0, 3));
        assertEquals(6, stored.size());
        // An empty stored list counts as no history, so the recommendations are returned instead.
        sp().setListData("sp_key_history_list", new ArrayList<String>());
        assertEquals(Arrays.asList(CommonParameters.recommendations), HistoryListDataUtils.getHistoryListData(app));
    }

    @Test
    public void clicksWithin500MsAreRejectedAndPushTheWindowOn() throws Exception {
        // This first call only sets the starting time; its result is not checked.
        OnClickCheck.checkDoubleClick();
        Thread.sleep(501);
        assertTrue(OnClickCheck.checkDoubleClick());
        assertFalse(OnClickCheck.checkDoubleClick());
        Thread.sleep(300);
        assertFalse(OnClickCheck.checkDoubleClick());
        Thread.sleep(300);
        // This call is 600 ms after the last accepted call but only 300 ms after the last refused
        // one, and it is still refused. So every call, refused or not, restarts the 500 ms window.
        assertFalse(OnClickCheck.checkDoubleClick());
        Thread.sleep(501);
        // 501 ms without a call lets the next one through again.
        assertTrue(OnClickCheck.checkDoubleClick());
    }

    @Test
    public void colourIdsMapToColoursAndUnknownOnesToWhite() {
        ScrollTextView view = new ScrollTextView(app);
        assertEquals("#ffffff", view.getColor(ScrollTextView.SCROLL_SELECT_WHITE));
        assertEquals("#000000", view.getColor(ScrollTextView.SCROLL_SELECT_BLACK));
        assertEquals("#ff0000", view.getColor(ScrollTextView.SCROLL_SELECT_RED));
        assertEquals("#ff00ff", view.getColor(ScrollTextView.SCROLL_SELECT_FUCHISA));
        assertEquals("#7cfc00", view.getColor(ScrollTextView.SCROLL_SELECT_LAWNGREEN));
        assertEquals("#ffff00", view.getColor(ScrollTextView.SCROLL_SELECT_YELLOW));
        assertEquals("#00ff00", view.getColor(ScrollTextView.SCROLL_SELECT_LIME));
        assertEquals("#0000ff", view.getColor(ScrollTextView.SCROLL_SELECT_BLUE));
        // An id that matches none of the colour constants falls back to white.
        assertEquals("#ffffff", view.getColor(15));
    }
}
