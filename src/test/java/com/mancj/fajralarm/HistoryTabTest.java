/*
 * Checks the history tab: Sugar-stored snapshots are listed newest first with a title, date and
 * colored indicator, the unblocked and missed shares are shown as percentages, and clearing
 * empties both the list and the database. The tests write snapshots straight into the database and
 * call SnaphotManager.update so the cached list matches before MainActivity starts.
 */
package com.mancj.fajralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mancj.fajralarm.activities.MainActivity;
import com.mancj.fajralarm.alarm.SnaphotManager;
import com.mancj.fajralarm.model.Snapshot;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class HistoryTabTest extends AppTestBase {

  @Test
  public void listsSnapshotsNewestFirstWithTheShareUnblockedAndMissed() {
    // Saved out of time order, so the list order must come from sorting by time rather than from
    // insertion.
    save(2024, Calendar.MARCH, 4, 5, 30, false);
    save(2024, Calendar.MARCH, 6, 4, 7, true);
    save(2024, Calendar.MARCH, 5, 23, 59, false);
    MainActivity main = startMain();
    RecyclerView list = showHistory(main);

    assertEquals(3, list.getChildCount());
    assertRow(list.getChildAt(0), "Woke up", "06 March 2024, 04:07", R.drawable.history_indicator_green);
    assertRow(list.getChildAt(1), "Missed", "05 March 2024, 23:59", R.drawable.history_indicator_red);
    assertRow(list.getChildAt(2), "Missed", "04 March 2024, 05:30", R.drawable.history_indicator_red);
    // One of three snapshots is unblocked: 1/3 gives 33% and 2/3 gives 67%, so the shares are
    // rounded to the nearest whole percent.
    assertEquals("33%", text(main, R.id.unblocked_count));
    assertEquals("67%", text(main, R.id.missed_count));
    assertFalse(main.findViewById(R.id.empty_view).isShown());
  }

  @Test
  public void clearHistoryEmptiesTheListAndDatabaseAndShowsTheEmptyView() {
    SnaphotManager.getInstance().saveSnapshot(true);
    MainActivity main = startMain();
    RecyclerView list = showHistory(main);
    assertEquals(1, list.getChildCount());

    shadowOf(main).clickMenuItem(R.id.action_clear_history);
    idle();

    assertEquals(0, list.getAdapter().getItemCount());
    assertEquals(0, SugarRecord.count(Snapshot.class));
    assertTrue(main.findViewById(R.id.empty_view).isShown());
    assertEquals(main.getString(R.string.clear_history_success), ShadowToast.getTextOfLatestToast());
    assertTrue(analytics().contains("Clear history {}\n"));
  }

  @Test
  public void clearHistoryIsOfferedOnTheHistoryTabOnly() {
    MainActivity main = startMain();
    Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    // On the alarm page only help is offered; the history page swaps it for clear history, and the
    // settings page hides clear history again.
    assertFalse(menu.findItem(R.id.action_clear_history).isVisible());
    assertTrue(menu.findItem(R.id.action_help).isVisible());

    showHistory(main);
    assertTrue(menu.findItem(R.id.action_clear_history).isVisible());
    assertFalse(menu.findItem(R.id.action_help).isVisible());

    ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
    idle();
    assertFalse(menu.findItem(R.id.action_clear_history).isVisible());
  }

  private static void save(int year, int month, int day, int hour, int minute, boolean unblocked) {
    Calendar calendar = Calendar.getInstance();
    // Calendar.set leaves seconds and milliseconds at their current values, and only the minute is
    // shown in the rows; months are zero-based, so MARCH reads as March in the row date.
    calendar.set(year, month, day, hour, minute);
    Snapshot snapshot = new Snapshot();
    snapshot.setTime(calendar.getTimeInMillis());
    snapshot.setUnblocked(unblocked);
    SugarRecord.save(snapshot);
    // Reloads the manager's list so it includes the row just saved.
    SnaphotManager.getInstance().update();
  }

  private static RecyclerView showHistory(MainActivity main) {
    ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
    idle();
    return main.findViewById(R.id.list);
  }

  private static void assertRow(View row, String title, String date, int indicator) {
    assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
    assertEquals(date, ((TextView) row.findViewById(R.id.date)).getText().toString());
    // Checks which drawable resource the indicator was created from.
    assertEquals(indicator, shadowOf(((ImageView) row.findViewById(R.id.indicator)).getDrawable())
        .getCreatedFromResId());
  }
}
