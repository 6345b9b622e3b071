/*
 * Tests the object the menu registers on its WebView under the name Android, calling its methods
 * directly as page script would and checking the toast, share intent, media player and saved high
 * score they produce.
 */
package com.evvedor.CricQuiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebappInterfaceTest {
    private MainMenu menu;
    private WebappInterface bridge;

    @Before
    public void start() throws Exception {
        menu = Start.mainMenu();
        bridge = (WebappInterface) shadowOf(menu.wvMainMenu).getJavascriptInterface("Android");
    }

    @Test
    public void showToast() {
        bridge.showToast("The answer is 11");
        assertEquals("The answer is 11", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareThisAddsTheLink() {
        bridge.share_this("How long is a pitch?");
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The bridge appends a download prompt and the store link of com.evvedor.paheli, not of
        // this app, ending in a space.
        assertEquals("How long is a pitch? Download and get answer : https://play.google.com/store/apps/details?id=com.evvedor.paheli ",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playMusicChoosesTheSound() {
        bridge.play_music("L_2");
        assertEquals(R.raw.lose001, shadowOf(bridge.mediaPlayer).getSourceResId());
        assertTrue(bridge.mediaPlayer.isPlaying());
        MediaPlayer played = bridge.mediaPlayer;
        // After two seconds of main-looper time the clip has finished and the bridge has released
        // the player, leaving it in END; a key with no match falls back to shot001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        bridge.play_music("unknown");
        assertEquals(R.raw.shot001, shadowOf(bridge.mediaPlayer).getSourceResId());
    }

    @Test
    public void updateScoreKeepsTheHighest() {
        assertEquals("", menu.recallScore());
        bridge.updateScore("3");
        assertEquals("3", menu.recallScore());
        bridge.updateScore("2");
        assertEquals("3", menu.recallScore());
        // "10" replaces "3" although it sorts lower as text, so scores are compared as numbers.
        bridge.updateScore("10");
        assertEquals("10", menu.recallScore());
    }
}
