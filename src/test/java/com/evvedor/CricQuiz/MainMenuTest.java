/*
 * Robolectric tests that build a fresh MainMenu through Start before each case and drive its
 * buttons, dialogs, WebView client and static helpers. They check the activities it starts,
 * whether it is finishing, and its counters and timestamps. Dialog buttons go through press, which
 * clicks the latest dialog and then idles the main looper so that work posted by the click handler
 * has run before any assertion.
 */
package com.evvedor.CricQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private static final String PAGE = "file:///android_asset/cric_index.html";
    private MainMenu menu;

    @Before
    public void start() throws Exception {
        menu = Start.mainMenu();
    }

    /**
     * Robolectric keeps the latest dialog shown anywhere in the test and returns it as a Dialog,
     * so the cast assumes the menu showed an AlertDialog.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void launch() {
        // Launch must load the bundled quiz page and put the banner AdView first in lytAdvt; the
        // printed line only logs the button labels.
        assertEquals(PAGE, shadowOf(menu.wvMainMenu).getLastLoadedUrl());
        LinearLayout lytAdvt = menu.findViewById(R.id.lytAdvt);
        assertTrue(lytAdvt.getChildAt(0) instanceof AdView);
        System.out.println("MainMenu started: " + PAGE + " with buttons " + menu.btnShare.getText()
                + ", " + menu.btnQuit.getText() + ", " + menu.btnRestart.getText());
    }

    @Test
    public void share() {
        menu.btnShare.performClick();
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("I like playing Cricket Quiz : https://play.google.com/store/apps/details?id=com.evvedor.CricQuiz ",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quitExitsOrRates() throws Exception {
        menu.btnQuit.performClick();
        // Negative keeps the activity running, neutral opens the app's own store page and finishes
        // it, and positive finishes it; a second menu is built because the first is already
        // finishing.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.btnQuit.performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.evvedor.CricQuiz",
                shadowOf(menu).getNextStartedActivity().getDataString());
        assertTrue(menu.isFinishing());

        MainMenu other = Start.mainMenu();
        other.btnQuit.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void backShowsTheQuitDialog() {
        menu.btnQuit.performClick();
        String quit = message(dialog());
        // Back is consumed (true) and shows the same message as the quit button, and nothing
        // finishes until positive is pressed.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(quit, message(dialog()));
        assertFalse(menu.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void restartReloadsWithoutFragments() {
        // Loading the page with a '##' suffix first shows that restart loads PAGE itself rather
        // than reloading the current URL.
        menu.wvMainMenu.loadUrl(PAGE + "##");
        menu.btnRestart.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PAGE, shadowOf(menu.wvMainMenu).getLastLoadedUrl());
    }

    @Test
    public void interstitialRule() {
        WebViewClient client = shadowOf(menu.wvMainMenu).getWebViewClient();
        // Only .txt loads count: PAGE leaves c1 at 0, while i = 1..4 gives 2.txt.2, 1.txt.1,
        // 2.txt.2, 1.txt.1, raising c1 to 4 with firstThree still 0.
        client.onLoadResource(menu.wvMainMenu, PAGE);
        assertEquals(0, menu.c1);
        for (int i = 1; i <= 4; i++) {
            client.onLoadResource(menu.wvMainMenu, "file:///android_asset/" + (i % 2 + 1) + ".txt." + (i % 2 + 1));
        }
        assertEquals(4, menu.c1);
        assertEquals(0, menu.firstThree);
        // The fifth .txt load resets c1 to 0 and sets firstThree to 1, and later loads leave
        // firstThree at 1.
        client.onLoadResource(menu.wvMainMenu, "file:///android_asset/1.txt.1");
        assertEquals(0, menu.c1);
        assertEquals(1, menu.firstThree);
        client.onLoadResource(menu.wvMainMenu, "file:///android_asset/1.txt.1");
        assertEquals(1, menu.firstThree);

        // A previousTime 110 s old survives a load, but one 121 s old is replaced by about now, so
        // the interval check lies between those gaps.
        Date recent = new Date(System.currentTimeMillis() - 110_000);
        menu.previousTime = recent;
        client.onLoadResource(menu.wvMainMenu, "file:///android_asset/2.txt.2");
        assertEquals(recent, menu.previousTime);
        menu.previousTime = new Date(System.currentTimeMillis() - 121_000);
        client.onLoadResource(menu.wvMainMenu, "file:///android_asset/2.txt.2");
        assertTrue(MainMenu.dateDiff(menu.previousTime, 'S') < 2);
    }

    @Test
    public void dateDiffCountsWholeUnits() {
        // 90.5 s ago truncates to 90 seconds, 1 minute and 0 hours; 49 hours gives 2 days, and an
        // unknown unit letter gives 0.
        Date past = new Date(System.currentTimeMillis() - 90_500);
        assertEquals(90, MainMenu.dateDiff(past, 'S'));
        assertEquals(1, MainMenu.dateDiff(past, 'M'));
        assertEquals(0, MainMenu.dateDiff(past, 'H'));
        assertEquals(2, MainMenu.dateDiff(new Date(System.currentTimeMillis() - 49 * 3_600_000L), 'D'));
        assertEquals(0, MainMenu.dateDiff(past, 'X'));
    }

    @Test
    public void autoResizeLeavesRoomForTheBanner() {
        menu.autoResize();
        // The WebView gets the full screen height less 50 pixels.
        assertEquals(menu.getResources().getDisplayMetrics().heightPixels - 50,
                menu.wvMainMenu.getLayoutParams().height);
    }

    @Test
    public void runAdvtOpensSelfAdvPage() {
        // With activity checking on, the started intent must resolve against the manifest, so the
        // resolved name proves SelfAdvPage is registered; checking goes off again before the page
        // is built from that same intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.runAdvt();
        Intent advert = shadowOf(menu).getNextStartedActivity();
        assertEquals(SelfAdvPage.class.getName(),
                menu.getPackageManager().resolveActivity(advert, 0).activityInfo.name);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        SelfAdvPage page = Robolectric.buildActivity(SelfAdvPage.class, advert).setup().get();
        page.findViewById(R.id.btnGetApp).performClick();
        assertEquals("market://details?id=com.evvedor.paheli",
                shadowOf(page).getNextStartedActivity().getDataString());
    }
}
