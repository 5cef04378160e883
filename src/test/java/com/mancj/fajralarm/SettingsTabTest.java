/*
 * Exercises the settings tab of MainActivity under Robolectric: each test reaches it through
 * startSettings, opens a row's dialog with the helpers at the bottom, acts on it, then checks the
 * stored value in the inherited settings, the row's subtitle and, where one is logged, the
 * analytics entry. The condition row opens an AlertDialog found through ShadowDialog. The athan
 * row opens an AthanSelectionDialog fragment, found through the fragment manager. MediaPlayer
 * shadows are captured through a create listener so the athan preview can be checked.
 */
package com.mancj.fajralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mancj.fajralarm.activities.HelpActivity;
import com.mancj.fajralarm.activities.MainActivity;
import com.mancj.fajralarm.alarm.Condition;
import com.mancj.fajralarm.model.Athan;
import com.mancj.fajralarm.ui.AthanSelectionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class SettingsTabTest extends AppTestBase {

  @Test
  public void conditionDialogListsTheConditionsAndStoresThePickedOne() {
    MainActivity main = startSettings();
    ListView list = openConditions(main);

    // One row per Condition, and each row's position equals the condition's ordinal, which the
    // click calls below rely on.
    assertEquals(4, list.getCount());
    for (Condition condition : Condition.values()) {
      assertEquals(main.getString(condition.name), list.getItemAtPosition(condition.ordinal()));
    }
    // With nothing stored, ByTouch is the checked default.
    assertEquals(Condition.ByTouch.ordinal(), list.getCheckedItemPosition());
    shadowOf(list).performItemClick(Condition.ByColor.ordinal());
    assertEquals(Condition.ByColor, settings.getCondition());
    assertEquals(main.getString(R.string.condition_by_color), subtitle(main, R.id.condition));
    // The entry follows the analytics stub's CustomEvent format, "name {key=value}".
    assertTrue(analytics().contains("Settings {Change Mode=3}"));
  }

  @Test
  public void conditionWhoseSensorIsMissingIsRefusedUntilTheDeviceHasIt() {
    MainActivity main = startSettings();
    ListView list = openConditions(main);

    // Neither sensor is registered yet, so both picks are refused; the later ByTouch checks prove
    // BySteps was refused as well, not just ByLight.
    shadowOf(list).performItemClick(Condition.BySteps.ordinal());
    shadowOf(list).performItemClick(Condition.ByLight.ordinal());
    assertEquals(main.getString(R.string.blocker_not_supported), ShadowToast.getTextOfLatestToast());
    assertEquals(Condition.ByTouch, settings.getCondition());
    assertEquals(main.getString(R.string.condition_by_touch), subtitle(main, R.id.condition));

    // Registering a light sensor with the shadow SensorManager is enough for the same, still open
    // list to accept ByLight.
    shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
        .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    shadowOf(list).performItemClick(Condition.ByLight.ordinal());
    assertEquals(Condition.ByLight, settings.getCondition());
  }

  @Test
  public void helpButtonOpensTheHelpWhoseUpArrowGoesBack() throws Exception {
    MainActivity main = startSettings();
    // The condition dialog's negative button is the help entry.
    openConditions(main);
    ((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    HelpActivity help = (HelpActivity) startNext(main);

    String text = ((TextView) help.findViewById(R.id.text1)).getText().toString();
    // The help text holds intro titles and descriptions 3 to 5.
    for (int res : new int[] {R.string.intro_title_3, R.string.intro_desc_3, R.string.intro_title_4,
        R.string.intro_desc_4, R.string.intro_title_5, R.string.intro_desc_5}) {
      assertTrue(text.contains(help.getString(res)));
    }
    RecyclerView list = help.findViewById(R.id.list);
    assertEquals(4, list.getChildCount());
    // The help list shows this order, which is checked by position and need not follow the enum
    // order.
    Condition[] rows = {Condition.ByLight, Condition.ByTouch, Condition.BySteps, Condition.ByColor};
    for (int i = 0; i < rows.length; i++) {
      View row = list.getChildAt(i);
      assertEquals(help.getString(rows[i].name),
          ((TextView) row.findViewById(R.id.title)).getText().toString());
      // getCreatedFromResId proves the row's drawable was loaded from the condition's icon
      // resource.
      assertEquals(rows[i].icon,
          shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    // android.R.id.home is the up arrow, which finishes the help screen.
    shadowOf(help).clickMenuItem(android.R.id.home);
    assertTrue(help.isFinishing());
  }

  @Test
  public void switchesStoreTheirValuesAndShowThemOnTheNextScreen() {
    MainActivity main = startSettings();
    // Each switch is clicked once. The results show vibration starts on while maximum volume and
    // volume control start off.
    for (int id : new int[] {R.id.vibro, R.id.max_vol, R.id.vol_control}) {
      main.findViewById(id).performClick();
    }
    assertFalse(settings.isVibrationEnabled());
    assertTrue(settings.isSetMaxVolume());
    assertTrue(settings.isControlVolume());
    assertTrue(analytics().contains("Settings {Maximum volume=true}"));

    // A fresh activity must read the stored values back into its switches.
    MainActivity again = startSettings();
    assertFalse(((SwitchCompat) again.findViewById(R.id.vibro)).isChecked());
    assertTrue(((SwitchCompat) again.findViewById(R.id.max_vol)).isChecked());
    assertTrue(((SwitchCompat) again.findViewById(R.id.vol_control)).isChecked());
  }

  @Test
  public void athanDialogPreviewsThePickSavesItOrCancels() throws Exception {
    // A one-slot array, because the lambda can only write to an effectively final variable.
    ShadowMediaPlayer[] preview = new ShadowMediaPlayer[1];
    ShadowMediaPlayer.setCreateListener((player, shadow) -> preview[0] = shadow);
    // Makes a descriptor source's key depend on its asset offset, so the check below can tell
    // which asset file the preview opened.
    DataSource.setFileDescriptorTransform((fd, offset) -> "offset:" + offset);
    MainActivity main = startSettings();

    RadioGroup group = openAthans(main);
    assertEquals(Athan.values().length, group.getChildCount());
    // Child 0 is checked before any pick; child 1 is ATHAN_2.
    assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
    group.getChildAt(1).performClick();
    // A click only previews the athan; nothing is stored until Save.
    assertTrue(preview[0].isReallyPlaying());
    long offset = app.getAssets().openFd("athan_2.mp3").getStartOffset();
    assertEquals(DataSource.toDataSource("offset:" + offset), preview[0].getDataSource());
    dialogView(main).findViewById(R.id.save).performClick();
    idle();
    assertEquals(Athan.ATHAN_2, settings.getAthan());
    assertEquals("Athan 2", subtitle(main, R.id.athan));

    // Reopening shows the saved pick. Picking child 2 and then cancelling must leave ATHAN_2
    // stored and shown.
    group = openAthans(main);
    assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
    group.getChildAt(2).performClick();
    dialogView(main).findViewById(R.id.cancel).performClick();
    idle();
    assertEquals(Athan.ATHAN_2, settings.getAthan());
    assertEquals("Athan 2", subtitle(main, R.id.athan));
  }

  @Test
  public void athanDialogStillPreviewsAfterTheAppIsLeftAndReopened() {
    ShadowMediaPlayer[] preview = new ShadowMediaPlayer[1];
    ShadowMediaPlayer.setCreateListener((player, shadow) -> {
      // As on a device, a released player refuses every call.
      shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
      preview[0] = shadow;
    });
    MainActivity main = startSettings();
    RadioGroup group = openAthans(main);

    // The preview must still play after the activity is left and resumed while the dialog stays
    // open.
    leaveAndReturn(main);
    group.getChildAt(1).performClick();

    assertTrue(preview[0].isReallyPlaying());
  }

  private MainActivity startSettings() {
    MainActivity main = startMain();
    ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
    idle();
    return main;
  }

  private static ListView openConditions(MainActivity main) {
    // The click goes to the row's inner root view, and idle lets the dialog show before it is
    // fetched.
    main.findViewById(R.id.condition).findViewById(R.id.root).performClick();
    idle();
    return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
  }

  private static RadioGroup openAthans(MainActivity main) {
    main.findViewById(R.id.athan).findViewById(R.id.root).performClick();
    idle();
    // The athan dialog is a fragment, so its view comes from the fragment manager, not
    // ShadowDialog.
    return dialogView(main).findViewById(R.id.radio_gr);
  }

  private static View dialogView(MainActivity main) {
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof AthanSelectionDialog) {
        return fragment.getView();
      }
    }
    // Fails the test when no AthanSelectionDialog is attached.
    throw new AssertionError("no athan dialog");
  }

  /**
   * Reads the subtitle TextView inside a settings row.
   */
  private static String subtitle(MainActivity main, int row) {
    return ((TextView) main.findViewById(row).findViewById(R.id.sb_subtitle)).getText().toString();
  }
}
