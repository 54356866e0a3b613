/*
 * Robolectric tests that walk the app's screens: launcher to search, the typed name to the home
 * screen's letter lines, the permission request, saving a JPEG under the Glob folder, sharing it,
 * and the home and back navigation. Screens opened by a click are checked through the start
 * intents Robolectric queues. Where a started screen's content matters, it is built from that
 * intent.
 */
package selrarex.namemeaning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import selrarex.namemeaning.R;
import selrarex.namemeaning.SplashActivity.Splash2Activity;
import selrarex.namemeaning.SplashActivity.TokanData.Glob;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Takes the next queued start intent and returns its target class name; each call uses up one
     * intent.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the package manager, so the test follows whichever activity the
        // manifest makes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity to resumed, so its layout and click listeners exist before
        // the click.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        splash.findViewById(R.id.button_start).performClick();
        assertEquals(SearchNameActivity.class.getName(), next(splash));
    }

    @Test
    public void typedNameReachesHome() {
        SearchNameActivity search = Robolectric.buildActivity(SearchNameActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_name)).setText("Bo");
        search.findViewById(R.id.button_search).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // HomeActivity is built from the very intent the search screen queued.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The first line pairs the first letter, as typed, with " - " and a word.
        assertTrue(((TextView) home.findViewById(R.id.textview_main_data)).getText().toString().startsWith("B - "));
    }

    @Test
    public void nameGivesOneWordPerLetter() {
        // The space and the digit yield no line, which leaves two lines for the two letters.
        HomeActivity home = Screens.startHome("Al 2");
        String[] lines = ((TextView) home.findViewById(R.id.textview_main_data)).getText().toString().split("\n");
        assertEquals(2, lines.length);
        // substring(4) drops the four characters of "A - ", leaving the chosen word, which must
        // come from that letter's list; the lowercase "l" keeps its case on screen.
        assertTrue(lines[0].startsWith("A - ") && Arrays.asList(home.aAdjectives).contains(lines[0].substring(4)));
        assertTrue(lines[1].startsWith("l - ") && Arrays.asList(home.lAdjectives).contains(lines[1].substring(4)));
    }

    @Test
    public void everyWordOfALetterCanShowAndNoneHoldsAComma() {
        // 200 copies of each letter give many random draws, so every word of each list is expected
        // to turn up, and the upper-case "X" must draw from xAdjectives.
        char[] name = new char[400];
        Arrays.fill(name, 0, 200, 'a');
        Arrays.fill(name, 200, 400, 'X');
        HomeActivity home = Screens.startHome(new String(name));
        Set<String> aWords = new HashSet<>();
        Set<String> xWords = new HashSet<>();
        for (String line : ((TextView) home.findViewById(R.id.textview_main_data)).getText().toString().split("\n")) {
            // Each line must hold a single word with no comma.
            assertFalse(line, line.contains(","));
            (line.startsWith("a") ? aWords : xWords).add(line.substring(4));
        }
        // Set equality checks both ways: every word appeared, and nothing outside the list did.
        assertEquals(new HashSet<>(Arrays.asList(home.aAdjectives)), aWords);
        assertEquals(new HashSet<>(Arrays.asList(home.xAdjectives)), xWords);
    }

    @Test
    public void asksWithCode10ForPermissionsNotGranted() {
        // Camera is granted beforehand, so its absence from the request shows that only missing
        // permissions are asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Screens.startHome("A");
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        List<String> asked = Arrays.asList(request.requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(asked.contains(Manifest.permission.CAMERA));
    }

    private static File save(HomeActivity home) {
        home.findViewById(R.id.button_save).performClick();
        assertEquals(ShareActivity.class.getName(), next(home));
        // Exactly one file is expected, so each test must start with an empty save folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void saveWritesJpegAndOpensShare() {
        File saved = save(Screens.startHome("Al"));
        // Only a non-empty file with a .jpeg name is checked, not the picture inside it.
        assertTrue(saved.getName().endsWith(".jpeg") && saved.length() > 0);
    }

    @Test
    public void failedSaveSaysSoAndOpensNoShare() throws Exception {
        HomeActivity home = Screens.startHome("Al");
        // a plain file where the folder should be makes the write fail
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).createNewFile());
        // Intents queued while the screen started are dropped, so the null check sees only what
        // the click started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.button_save).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The exact toast wording is part of the check.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsSavedPicture() {
        Glob.savedImageUri = Uri.parse("content://media/external/images/media/1"); // an earlier save's
        // The stale Uri is set first, so the share must send the newly saved file rather than the
        // older entry.
        File saved = save(Screens.startHome("Al"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the file Uri of the JPEG just saved.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeOpensSplashAndBackOpensSearch() {
        HomeActivity home = Screens.startHome("Al");
        home.findViewById(R.id.button_home).performClick();
        assertEquals(Splash2Activity.class.getName(), next(home));
        // Back on the home screen must open the search screen; this next() reads the second queued
        // start.
        home.onBackPressed();
        assertEquals(SearchNameActivity.class.getName(), next(home));
    }
}
