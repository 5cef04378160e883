/*
 * Checks startup: a returning user lands on the alarm page of MainActivity, while a first launch
 * sends MainActivity to IntroActivity, whose six pages are walked by their buttons before
 * MainActivity comes back and the first-launch flag is cleared.
 */
package com.mancj.fajralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mancj.fajralarm.activities.IntroActivity;
import com.mancj.fajralarm.activities.MainActivity;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

  @Test
  public void startsThroughItsApplicationToTheMainScreenOnTheAlarmPage() {
    // startMain clears the first-launch flag, so no intro is requested here.
    MainActivity main = startMain();

    assertTrue(app instanceof FajrAlarmApplication);
    TabLayout tabs = main.findViewById(R.id.tabs);
    assertEquals(3, tabs.getTabCount());
    assertEquals("History", tabs.getTabAt(1).getText().toString());
    assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    assertTrue(main.findViewById(R.id.alarm_turn_on).isShown());
    assertEquals(main.getString(R.string.enable_alarm),
        ((Button) main.findViewById(R.id.alarm_turn_on)).getText().toString());
  }

  @Test
  public void firstLaunchWalksTheIntroPageByPageThenStaysOnTheMainScreen() throws Exception {
    // Started with the flag still set, so MainActivity asks for IntroActivity, which startNext
    // builds from the recorded intent.
    MainActivity first = start(MainActivity.class, null);
    IntroActivity intro = (IntroActivity) startNext(first);
    ViewPager pager = intro.findViewById(R.id.viewpager);

    for (int page = 0; page < 6; page++) {
      assertEquals(page, pager.getCurrentItem());
      // The pager keeps neighbouring pages as children too, so the page is found by its title
      // string intro_title_N rather than by child index.
      Button button = pageButton(pager, intro.getString(
          intro.getResources().getIdentifier("intro_title_" + (page + 1), "string", intro.getPackageName())));
      // Only the sixth page's button reads complete; the five before it read next.
      assertEquals(intro.getString(page == 5 ? R.string.complete : R.string.next),
          button.getText().toString());
      button.performClick();
      idle();
    }

    assertEquals(MainActivity.class.getName(),
        shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    assertFalse(settings.isFirstLaunch());
    // A second launch after the intro must not open it again.
    MainActivity again = start(MainActivity.class, null);
    assertNull(shadowOf(again).getNextStartedActivity());

    shadowOf(again).clickMenuItem(R.id.action_help);
    assertEquals(IntroActivity.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Returns the complete button of the child page whose text1 shows the title, and fails if none
   * does.
   */
  private static Button pageButton(ViewPager pager, String title) {
    for (int i = 0; i < pager.getChildCount(); i++) {
      View page = pager.getChildAt(i);
      if (title.equals(((TextView) page.findViewById(R.id.text1)).getText().toString())) {
        return page.findViewById(R.id.complete);
      }
    }
    throw new AssertionError("no page titled " + title);
  }
}
