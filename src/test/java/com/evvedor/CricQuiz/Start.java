/*
 * Resolves the app's launcher activity through the package manager, builds and sets it up under
 * Robolectric, and returns it as a MainMenu for the tests.
 */
package com.evvedor.CricQuiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app under Robolectric as the launcher does: its launch intent names the activity. */
class Start {

    static MainMenu mainMenu() throws ClassNotFoundException {
        // The host's media player plays any resource it is given; without this, create returns null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch entry, so the MainMenu cast below fails the
        // test at once if another activity becomes the launcher.
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainMenu) Robolectric.buildActivity(activity, launch).setup().get();
    }
}
