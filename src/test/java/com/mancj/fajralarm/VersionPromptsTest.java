/*
 * Checks the prompts MainActivity may show at start. An update prompt is driven by a release
 * record that the Firebase stub reads from a temporary JSON file named by a system property. Share
 * and rate prompts are driven by "rate_counter" in the "versions" preferences. Each test calls
 * startMain, possibly more than once, and then counts or clicks dialogs through ShadowDialog,
 * whose shown list keeps growing across starts within a test. Store links open the market URI, or
 * the web URI when no app can handle the market one.
 */
package com.mancj.fajralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mancj.fajralarm.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VersionPromptsTest extends AppTestBase {

  private static final String MARKET = "market://details?id=com.mancj.fajralarm";
  private static final String WEB = "https://play.google.com/store/apps/details?id=com.mancj.fajralarm";

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void newerReleaseIsOfferedAtStartUntilSkipped() throws Exception {
    // Code 9 is newer than the installed one; sameReleaseCodeOffersNothing shows 8 is current.
    release(9, "1.0.8");
    startMain();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(app.getString(R.string.skip_update),
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    // The trailing newline makes the check match the whole entry rather than a prefix.
    assertTrue(analytics().contains("ContentView {contentName=Update app}\n"));

    button(dialog, DialogInterface.BUTTON_NEUTRAL);
    startMain();

    // Still one shown dialog after the second start: skipping stopped the offer.
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void sameReleaseCodeOffersNothing() throws Exception {
    release(8, "1.0.7");
    startMain();

    assertTrue(ShadowDialog.getShownDialogs().isEmpty());
  }

  @Test
  public void yesOpensTheStoreAppOrElseTheStoreWebPage() throws Exception {
    release(9, "1.0.8");
    MainActivity main = startMain();
    button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());

    // With checkActivities on, starting an intent that nothing resolves throws, and only the web
    // intent resolves to the fake browser. The app must then fall back to the web page.
    shadowOf(app).checkActivities(true);
    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser());
    main = startMain();
    // Yes did not skip, so the second start offers the update again: two shown in all.
    assertEquals(2, ShadowDialog.getShownDialogs().size());
    button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    assertEquals(WEB, shadowOf(main).getNextStartedActivity().getDataString());
  }

  @Test
  public void fifteenthStartOffersSharingThroughAChooser() {
    counter(15);
    MainActivity main = startMain();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(main.getString(R.string.share_dialog_desc), dialogText(dialog));

    button(dialog, DialogInterface.BUTTON_POSITIVE);

    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(main.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
    assertTrue(analytics().contains("ContentView {contentName=Share app}\n"));
    // The counter moves from 15 to 16 on this start.
    assertEquals(16, prefs().getInt("rate_counter", -1));
  }

  @Test
  public void thirtiethStartOffersRatingAndTheCountWraps() {
    counter(30);
    MainActivity main = startMain();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(main.getString(R.string.rate_dialog_desc), dialogText(dialog));
    // At 30 the counter wraps to 0, already before any button is pressed.
    assertEquals(0, prefs().getInt("rate_counter", -1));

    button(dialog, DialogInterface.BUTTON_POSITIVE);

    assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    assertTrue(analytics().contains("ContentView {contentName=Rate app}\n"));
  }

  @Test
  public void dontAskAgainSwitchesEachPromptOffForGood() {
    // Neutral is "don't ask again". Restoring the same count afterwards proves the stored choice,
    // not the counter, suppresses the prompt, and reset clears the shown list for that check.
    for (int count : new int[] {15, 30}) {
      counter(count);
      startMain();
      button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
      ShadowDialog.reset();

      counter(count);
      startMain();
      assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
  }

  private void release(int code, String name) throws Exception {
    File file = folder.newFile();
    // For example, release(9, "1.0.8") gives {"latest_release": {"code": 9, "name": "1.0.8"}}.
    String json = "{\"latest_release\": {\"code\": " + code + ", \"name\": \"" + name + "\"}}";
    Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    // The Firebase stub reads this file when a value listener is added and delivers it on the main
    // looper.
    System.setProperty("firebase.database.file", file.getPath());
  }

  private void counter(int count) {
    // commit writes at once, so the count is stored before the next startMain reads it.
    prefs().edit().putInt("rate_counter", count).commit();
  }

  private SharedPreferences prefs() {
    return app.getSharedPreferences("versions", Context.MODE_PRIVATE);
  }

  private static void button(Dialog dialog, int which) {
    ((AlertDialog) dialog).getButton(which).performClick();
    // idle runs the work the click posts, such as starting an activity or showing the next dialog.
    idle();
  }

  private static String dialogText(Dialog dialog) {
    return ((TextView) dialog.findViewById(R.id.text1)).getText().toString();
  }

  private static ResolveInfo browser() {
    // Only the package and activity names are filled in, which is enough for the shadow package
    // manager to resolve the web intent.
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.android.browser";
    info.activityInfo.name = "Browser";
    return info;
  }
}
