/*
 * Main tabbed screen. On creation it subscribes to the Android push topic and sends first-time
 * users to the intro. It also links the tabs and the pager so each follows the other, asks
 * VersionReceiver about a newer version, and may show a rate or share prompt. The options menu
 * depends on the current page: page 1 shows clear-history and hides help, and the other pages do
 * the opposite. Menu actions and openConditionSettings reach page fragments by searching the
 * fragment manager for an instance of the exact class.
 */
package com.mancj.fajralarm.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mancj.fajralarm.Analytics;
import com.mancj.fajralarm.Constants;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.adapter.MainViewPagerAdapter;
import com.mancj.fajralarm.alarm.AlarmSettings;
import com.mancj.fajralarm.fragment.HistoryFragment;
import com.mancj.fajralarm.fragment.SettingsFragment;
import com.mancj.fajralarm.util.PushInstanceService;
import com.mancj.fajralarm.util.VersionReceiver;

public class MainActivity extends AppCompatActivity {

  /**
   * The market URI opens the store app. The https URL below is the fallback when nothing handles
   * market links.
   */
  public static final String MARKE_URI_PREFIX = "market://details?id=";
  private static final String MARKE_URL_PREFIX =
      "https://play.google.com/store/apps/details?id=";

  @BindView(R.id.tabs) TabLayout tabs;
  @BindView(R.id.pager) ViewPager pager;

  private VersionReceiver versionReceiver;

  private MainViewPagerAdapter mainViewPagerAdapter;
  private AlarmSettings alarmSettings = AlarmSettings.getInstance();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Here the volume keys change the alarm stream, unlike AlarmActivity, which uses the music
    // stream.
    setVolumeControlStream(AudioManager.STREAM_ALARM);
    FirebaseMessaging.getInstance().subscribeToTopic(PushInstanceService.TOPIC_ANDROID);
    setContentView(R.layout.activity_main);

    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // NEW_TASK with CLEAR_TASK clears the existing task before the intro starts, yet the rest of
    // this onCreate still runs. IntroActivity clears the first-launch flag once the user finishes
    // it.
    if (alarmSettings.isFirstLaunch()) {
      Intent startActivityIntent = new Intent(this, IntroActivity.class);
      startActivityIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(startActivityIntent);
    }

    mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
    pager.setAdapter(mainViewPagerAdapter);
    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    // Keeps the fragments of pages up to three away from the current one attached, which is where
    // getFragment looks for them.
    pager.setOffscreenPageLimit(3);
    tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));

    // Invalidating on each page change makes onPrepareOptionsMenu run again, so the menu matches
    // the selected tab.
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        invalidateOptionsMenu();
      }
    });

    versionReceiver = new VersionReceiver(this);
    // The callback runs only when VersionReceiver reports a newer version. It logs the version,
    // records an ATTR_UPDATE content view and offers the update.
    versionReceiver.checkNewVersion(version -> {
      Log.d(Constants.LOG_TAG, "New version detected " + version);
      Analytics.logContent(Analytics.Communicate.ATTR_UPDATE);
      showUpdateDialog(version);
    });

    checkRateNeeded();
  }

  /**
   * Yes opens the store page and No just closes. The neutral button stores this version as skipped
   * in VersionReceiver, whose rules then decide later prompts.
   */
  private void showUpdateDialog(final String version) {
    AlertDialog dialog =
        new AlertDialog.Builder(this).setView(R.layout.update_dialog)
            .setPositiveButton(R.string.common_yes,
                (dialogInterface, i) -> openGooglePlayPage())
            .setNegativeButton(R.string.common_no, null)
            .setNeutralButton(R.string.skip_update,
                (dialogInterface, i) -> versionReceiver.setSkipUpdateVersion(version))
            .create();
    dialog.show();
  }

  /**
   * The counter picks the prompt: FLAG_RATE shows the rate text, FLAG_SHARE shows the share text,
   * and any other value shows no dialog. In the dialog, the positive button runs the chosen action
   * and also disables that prompt. "Not now" only closes, and "no ask again" only disables the
   * prompt.
   */
  private void checkRateNeeded() {
    DialogInterface.OnClickListener yesListener = null;
    DialogInterface.OnClickListener lessListener = null;
    String desc = "";
    boolean createDialog = false;

    int rateCounter = versionReceiver.getRateCounter();
    if (rateCounter == VersionReceiver.FLAG_RATE) {
      createDialog = true;
      yesListener = (dialogInterface, i) -> {
        versionReceiver.disableRate();
        Analytics.logContent(Analytics.Communicate.ATTR_RATE);
        openGooglePlayPage();
      };
      lessListener = (dialogInterface, i) -> versionReceiver.disableRate();
      desc = getString(R.string.rate_dialog_desc);
    } else if (rateCounter == VersionReceiver.FLAG_SHARE) {
      createDialog = true;
      yesListener = (dialogInterface, i) -> {
        Analytics.logContent(Analytics.Communicate.ATTR_SHARE);
        versionReceiver.disableShare();
        shareApplication();
      };
      lessListener = (dialogInterface, i) -> versionReceiver.disableShare();
      desc = getString(R.string.share_dialog_desc);
    }

    // Runs before the early return, so the counter moves on at every launch, whether or not a
    // dialog appears.
    versionReceiver.updateRateCounter();

    if (!createDialog) {
      return;
    }

    // The view is inflated here rather than by id, so its text1 can receive the chosen description
    // before the dialog is shown.
    View dialogView = getLayoutInflater().inflate(R.layout.rate_dialog, null);
    AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView)
        .setPositiveButton(R.string.common_well, yesListener)
        .setNegativeButton(R.string.not_now, null)
        .setNeutralButton(R.string.no_ask_again, lessListener)
        .create();

    TextView desciption = dialogView.findViewById(R.id.text1);
    desciption.setText(desc);

    dialog.show();
  }

  /**
   * Plain-text share through a chooser titled with the app name. If no app accepts it, the
   * exception is swallowed and nothing happens.
   */
  private void shareApplication() {
    final Intent intent = new Intent();
    intent.setType("text/plain");
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
    } catch (final ActivityNotFoundException e) {
      // No app can handle the share intent
    }
  }

  /**
   * Tries the store app's market URI first, and opens the web page only on
   * ActivityNotFoundException.
   */
  private void openGooglePlayPage() {
    String packageName = getPackageName();
    try {
      startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse(MARKE_URI_PREFIX + packageName)));
    } catch (android.content.ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse(MARKE_URL_PREFIX + packageName)));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Index 1 is treated as the history tab. Example: on page 0, help shows and clear history is
    // hidden.
    boolean historyTabSelected = pager.getCurrentItem() == 1;
    menu.findItem(R.id.action_clear_history).setVisible(historyTabSelected);
    menu.findItem(R.id.action_help).setVisible(!historyTabSelected);

    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Lets pages and other callers jump to the condition setting. It depends on SettingsFragment
   * being attached, or getFragment finds nothing.
   */
  public void openConditionSettings() {
    getFragment(SettingsFragment.class).changeCondition();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_help:
        // The help action reopens the onboarding pages.
        startActivity(new Intent(this, IntroActivity.class));
        break;
      case R.id.action_clear_history:
        getFragment(HistoryFragment.class).clearHistory();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Lets other components switch tabs in code. The tab strip follows through the page-change
   * listener added in onCreate.
   */
  public void scrollToTab(int tabPosition) {
    if (tabPosition > mainViewPagerAdapter.getCount() || tabPosition < 0) {
      return;
    }

    pager.setCurrentItem(tabPosition);
  }

  /**
   * Compares exact classes, so subclasses do not match. It returns the first attached match, or
   * null when none is attached.
   */
  @SuppressWarnings("unchecked")
  private <T extends Fragment> T getFragment(final Class<T> fragmentClass) {
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment.getClass() == fragmentClass) {
        return (T) fragment;
      }
    }

    return null;
  }
}
