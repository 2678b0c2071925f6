/*
 * Drives the app's screens under Robolectric against a local HTTP server. The proxy settings route
 * every request from the app to that server, whatever its host. Each test starts activities from
 * the intents the previous one fired, so it follows the user's path: setup or login, then the
 * list, then the player. Shared preferences carry the password and tag between screens, and the
 * helpers read what the grid shows and which activity was started next.
 */
package com.bralazo.moodyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralazo.moodyx.All.SharedPrefUtils;
import com.bralazo.moodyx.All.itemMain;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import site.VideoSite;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer site;

    @Before
    public void setUp() throws Exception {
        // Running AsyncTasks on the calling thread makes each network load finish inside the click
        // or start that triggers it, so assertions can follow straight after.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port; the proxy properties below send all plain HTTP
        // from the app to it.
        site = VideoSite.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
    }

    @After
    public void tearDown() {
        site.stop(0);
    }

    // An activity as the system starts it from an intent; the app's start is the package's launch intent
    private Activity start(Intent intent) throws Exception {
        // The intent must name its component explicitly. setup() takes the activity through
        // create, start and resume, and idling the main looper then runs whatever it posted.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Activity launch() throws Exception {
        // Which screen this gives depends on what is stored: with nothing stored it moves straight
        // on to the setup screen, and with a password stored it is the login screen itself.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static void type(Activity activity, int id, String text) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Each call takes the intent off Robolectric's queue, so a second call gives the following
        // start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Activity openList() throws Exception {
        // Storing both the password and the tag beforehand makes the launch land on the login
        // screen, skipping setup.
        SharedPrefUtils.setString(context, SharedPrefUtils.PASS, "secret");
        SharedPrefUtils.setString(context, SetLogin.tag, "a");
        Activity login = launch();
        type(login, R.id.edit_pass, "secret");
        click(login, R.id.btn_login);
        return start(next(login));
    }

    /**
     * Reads the detail addresses from MainActivity's static list and checks that the grid's
     * adapter has the same number of cells.
     */
    private static List<String> shown(Activity main) {
        List<String> pages = new ArrayList<>();
        for (itemMain item : MainActivity.listItem) {
            pages.add(item.getUrlPageDetail());
        }
        assertEquals(pages.size(), ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
        return pages;
    }

    @Test
    public void setUpStoresPasswordAndCodeThenOpensTheList() throws Exception {
        Activity setUp = start(next(launch()));
        type(setUp, R.id.input_newpass, "secret");
        type(setUp, R.id.input_pass, "secret");
        type(setUp, R.id.input_url, "xA7");
        click(setUp, R.id.btn_login);
        assertEquals("secret", SharedPrefUtils.getString(context, SharedPrefUtils.PASS, ""));
        assertEquals("a", SharedPrefUtils.getString(context, SetLogin.tag, ""));
        // After setup, the screen it starts goes on to MainActivity without further input.
        assertEquals(MainActivity.class.getName(), next(start(next(setUp))).getComponent().getClassName());
    }

    @Test
    public void setUpRefusesBadInput() throws Exception {
        Activity setUp = start(new Intent(context, SetLogin.class));
        // Each row is the new password, the repeated password, the code, and the message txt_log
        // must show after the click.
        for (String[] c : new String[][] {{"", "", "xa", "Password not null!"}, {"p", "p", "", "Code not null!"},
                {"p", "q", "xa", "Not the same password!"}, {"p", "p", "xb", "Code false!"}, {"p", "p", "a", "Code false!"}}) {
            type(setUp, R.id.input_newpass, c[0]);
            type(setUp, R.id.input_pass, c[1]);
            type(setUp, R.id.input_url, c[2]);
            click(setUp, R.id.btn_login);
            assertEquals(c[3], text(setUp, R.id.txt_log));
        }
        // None of the five attempts may save a password or start another screen.
        assertEquals("", SharedPrefUtils.getString(context, SharedPrefUtils.PASS, ""));
        assertNull(next(setUp));
    }

    @Test
    public void logInOpensTheListOnlyWithTheSavedPassword() throws Exception {
        SharedPrefUtils.setString(context, SharedPrefUtils.PASS, "secret");
        Activity login = launch();
        type(login, R.id.edit_pass, "wrong");
        click(login, R.id.btn_login);
        assertEquals("false", text(login, R.id.txt_log));
        assertNull(next(login));

        type(login, R.id.edit_pass, "secret");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // Pressing back on the login screen must not finish it.
        login.onBackPressed();
        assertFalse(login.isFinishing());
    }

    @Test
    public void listShowsThePageWithThumbnailsAndATapOpensThePlayer() throws Exception {
        Activity main = openList();
        // The first page holds the server's first four entries, as relative detail addresses.
        assertEquals(List.of("video/city-lights/", "video/mountain-road/", "video/river-walk/", "video/old-harbour/"), shown(main));

        ImageView cell = (ImageView) ((GridView) main.findViewById(R.id.gridview)).getChildAt(1);
        long end = System.currentTimeMillis() + 10000; // Picasso loads on its own threads
        // Advances the main looper in 250 ms steps until the served thumbnail, nine pixels high,
        // replaces the placeholder, or until ten seconds pass.
        while (((BitmapDrawable) cell.getDrawable()).getBitmap().getHeight() != 9 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(9, ((BitmapDrawable) cell.getDrawable()).getBitmap().getHeight()); // the site's thumbnail

        cell.performClick();
        Intent toPlayer = next(main);
        assertEquals(DetailContent.class.getName(), toPlayer.getComponent().getClassName());
        // Tapping cell 1 passes that entry's detail address unchanged to the player.
        assertEquals("video/mountain-road/", toPlayer.getStringExtra(MainActivity.KEYSENDURL));
    }

    @Test
    public void listPagesFromTheFirstToPastTheLastAndReloads() throws Exception {
        // Binding a socket and closing it at once yields a port that nothing listens on, so the
        // first load fails and shows the error toast and the reload button.
        try (ServerSocket nothing = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + nothing.getLocalPort());
        }
        Activity main = openList();
        assertEquals("Loading Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_reload).getVisibility());

        System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
        click(main, R.id.btn_reload);
        assertEquals(View.GONE, main.findViewById(R.id.btn_reload).getVisibility());
        click(main, R.id.btn_back);
        // Pressing back on page 1 leaves the list on page 1.
        assertEquals("Page 1", text(main, R.id.txt_page));
        assertEquals("video/city-lights/", shown(main).get(0));
        click(main, R.id.btn_next);
        assertEquals("Page 2", text(main, R.id.txt_page));
        assertEquals("video/summer-rain/", shown(main).get(0));
        click(main, R.id.btn_next);
        // The server lists four entries per page and page 3 holds only two, so page 4 starts past
        // the end and the server answers 404.
        assertEquals(List.of("video/snow-valley/", "video/sea-breeze/"), shown(main));

        // Clearing the toast record makes sure that "Not Found!" comes from this click; the page
        // label still moves on to 4.
        ShadowToast.reset();
        click(main, R.id.btn_next);
        assertEquals("Page 4", text(main, R.id.txt_page));
        assertEquals("Not Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_reload).getVisibility());
    }

    @Test
    public void playerPlaysTheVideoFoundOnThePage() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Records every data source the player opens; each one reports a 1000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Activity main = openList();
        ((GridView) main.findViewById(R.id.gridview)).getChildAt(1).performClick();
        start(next(main));
        // The expected host is built from the stored tag, and the file name is the one the server
        // gives for mountain-road; exactly one source may be opened.
        String host = "j" + SharedPrefUtils.getString(context, SetLogin.tag, "") + "vhd.pro";
        assertEquals(List.of(DataSource.toDataSource("http://" + host + "/media/mountain-road.mp4")), played);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playerShowsTheDialogWhenThePageHasNoVideoOrIsMissing() throws Exception {
        SharedPrefUtils.setString(context, SetLogin.tag, "a");
        // Covers a page that the test names as having no video and an address the server has no
        // entry for, which it answers with 404.
        for (String page : new String[] {"video/forest-trail/", "video/no-such-video/"}) {
            // Keeping the previous latest dialog means the second page must open its own dialog
            // rather than pass on the first page's dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            start(new Intent(context, DetailContent.class).putExtra(MainActivity.KEYSENDURL, page));
            assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
