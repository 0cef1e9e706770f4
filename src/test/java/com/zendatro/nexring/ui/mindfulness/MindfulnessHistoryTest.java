/*
 * Seeds the mindfulness history table with two sessions through the DAO, opens the history page
 * from the mindfulness screen's menu, and checks row order, row text and deletion by long press.
 * Both rows are inserted before the main screen and the activity are built, so the list loads them
 * when it is first shown.
 */
package com.zendatro.nexring.ui.mindfulness;

import static com.zendatro.nexring.ui.RingScreenSupport.ACCOUNT;
import static com.zendatro.nexring.ui.RingScreenSupport.lastDialog;
import static com.zendatro.nexring.ui.RingScreenSupport.mainScreen;
import static com.zendatro.nexring.ui.RingScreenSupport.pass;
import static com.zendatro.nexring.ui.RingScreenSupport.row;
import static com.zendatro.nexring.ui.RingScreenSupport.shown;
import static com.zendatro.nexring.ui.RingScreenSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentMindfulnessHistoryBinding;
import com.zendatro.nexring.databinding.ItemMfHistoryBinding;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.MfTrainingHistory;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.util.UtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mindfulness history lists the saved sessions, newest first; a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MindfulnessHistoryTest {

    private static void saved(long ts, long seconds, int hr, Integer spo) {
        // ts is both the key and the source of the formatted date; finger temperature is always
        // 34.5, while an hr of 0 and a null spo produce the "Not measured" and hidden-line cases
        // checked below.
        AppDatabase.Companion.getSingleton().getMfTrainingHistory().insert(new MfTrainingHistory(ts,
                UtilsKt.toFormat(UtilsKt.asSimpleDateFormat(), ts), ACCOUNT, seconds, hr, 34.5, spo));
    }

    @SuppressWarnings("unchecked")
    private static ItemMfHistoryBinding item(RecyclerView list, int position) {
        // The cast is unchecked because the recycler returns its base holder type;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // getBinding would then throw.
        return ((ItemViewHolder<ItemMfHistoryBinding>) list.findViewHolderForAdapterPosition(position)).getBinding();
    }

    @Test
    public void savedSessionsAreListedAndALongPressDeletesOne() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        // Three hours ago and one hour ago: the later session is the newest, so it takes position
        // 0 in the list.
        saved(now - 3 * 60 * 60_000L, 90, 0, null);
        saved(now - 60 * 60_000L, 120, 61, 98);
        mainScreen();
        MindfulnessFrameActivity activity = Robolectric.buildActivity(MindfulnessFrameActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_mf_history);
        // Lets the menu click's navigation and the database load finish before the page is read.
        pass(500);
        FragmentMindfulnessHistoryBinding history = ((MindfulnessHistoryFragment) shown(activity, MindfulnessSessionTest.HOST)).getBinding();
        RecyclerView list = history.rv;
        assertEquals(2, list.getAdapter().getItemCount());
        ItemMfHistoryBinding newest = item(list, 0);
        // 120 s shows as "2 min", and the older row's 90 s as "1 min 30 s".
        assertEquals("Duration 2 min", newest.tvTrainingDuration.getText().toString());
        assertEquals("Lowest heart rate 61 bpm", newest.tvDataHr.getText().toString());
        assertEquals("Finger temperature 34.5 °C", newest.tvDataFtc.getText().toString());
        assertEquals("Average SpO2 98%", newest.tvDataSpo.getText().toString());
        ItemMfHistoryBinding older = item(list, 1);
        assertEquals("Duration 1 min 30 s", older.tvTrainingDuration.getText().toString());
        // An hr of 0 shows as "Not measured", and a null spo hides its line entirely.
        assertEquals("Lowest heart rate Not measured", older.tvDataHr.getText().toString());
        assertEquals(View.GONE, older.tvDataSpo.getVisibility());

        newest.getRoot().performLongClick();
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(500);
        // The cutoff is two hours ago: the deleted newest row was one hour ago and the kept row
        // three hours ago, so no match means only the long-pressed row went.
        assertNull(row("SELECT * FROM MfTrainingHistory WHERE ts > ?", now - 2 * 60 * 60_000L));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
