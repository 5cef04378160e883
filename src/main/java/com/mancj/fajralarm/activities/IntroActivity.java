/*
 * Onboarding pager of six pages. Each page's button reports its position to startApp. Every
 * position before the last moves the pager on one page. The last one records that the first launch
 * is over and starts MainActivity in a fresh task. introItems is filled before the adapter is
 * built, so the adapter sees every page.
 */
package com.mancj.fajralarm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.adapter.IntroPagerAdapter;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.model.IntroItem;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

  @BindView(R.id.viewpager) ViewPager pager;

  private List<IntroItem> introItems = new ArrayList<>();
  private AlarmSettings alarmSettings = AlarmSettings.getInstance();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);

    ButterKnife.bind(this);

    createIntroItems();

    IntroPagerAdapter pagerAdapter =
        new IntroPagerAdapter(introItems, LayoutInflater.from(this), this::startApp);
    pager.setAdapter(pagerAdapter);
  }

  private void startApp(Integer tag) {
    // tag is the page index, and with six items the last index is 5. So tag 5 leaves the intro,
    // while tag 2 moves to page 3. Comparing the Integer with an int unboxes it, so values are
    // compared.
    if (tag == pager.getAdapter().getCount() - 1) {
      Intent startActivityIntent = new Intent(this, MainActivity.class);
      // NEW_TASK with CLEAR_TASK removes the intro from the back stack. The first-launch flag is
      // cleared before starting so that MainActivity does not send the user back here.
      startActivityIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      alarmSettings.setFirstLaunchToFalse();
      startActivity(startActivityIntent);
    } else {
      pager.setCurrentItem(tag + 1);
    }
  }

  /**
   * Pages 1 and 2 share the intro_1 image, and pages 3 to 5 share intro_2.
   */
  private void createIntroItems() {
    introItems.add(new IntroItem(getString(R.string.intro_title_1),
        getString(R.string.intro_desc_1), R.drawable.intro_1));
    introItems.add(new IntroItem(getString(R.string.intro_title_2),
        getString(R.string.intro_desc_2), R.drawable.intro_1));
    introItems.add(new IntroItem(getString(R.string.intro_title_3),
        getString(R.string.intro_desc_3), R.drawable.intro_2));
    introItems.add(new IntroItem(getString(R.string.intro_title_4),
        getString(R.string.intro_desc_4), R.drawable.intro_2));
    introItems.add(new IntroItem(getString(R.string.intro_title_5),
        getString(R.string.intro_desc_5), R.drawable.intro_2));
    introItems.add(new IntroItem(getString(R.string.intro_title_6),
        getString(R.string.intro_desc_6), R.drawable.intro_3));
  }
}
