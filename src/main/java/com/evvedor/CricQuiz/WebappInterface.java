/*
 * Serves as the JavaScript bridge that MainMenu attaches to its WebView as "Android". Each
 * @JavascriptInterface method can be called by the quiz page to show a toast, share text, play a
 * short sound by code, or record a high score. All of them use the Context given at construction.
 * The score is kept under "Cric_High_score" in the default shared preferences, the same key
 * MainMenu.recallScore reads.
 */
package com.evvedor.CricQuiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class WebappInterface {
	Context mContext;
	/**
	 * Holds the player from the latest play_music call; each call replaces it.
	 */
	public MediaPlayer mediaPlayer;

	/** Instantiate the interface and set the context */
	WebappInterface(Context c) {
		mContext = c;
	}

	/** Show a toast from the web page */
	@JavascriptInterface
	public void showToast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void share_this(String pahelis) {

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The page's text is followed by a fixed download line.
		String sharedText = pahelis + " Download and get answer : https://play.google.com/store/apps/details?id=com.evvedor.paheli ";
		sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
		sendIntent.setType("text/plain");
		mContext.startActivity(sendIntent);

	}

	@JavascriptInterface
	public void play_music(String fileName) {

		// Maps each sound code to a raw resource. Any unlisted code, including unknown ones, plays
		// the shot sound.
		if (fileName.equals("W_1")) {
			
			mediaPlayer = MediaPlayer.create(mContext, R.raw.wow001);

		} else if (fileName.equals("W_2")) {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.wow001);

		} else if (fileName.equals("W_3")) {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.wow001);

		} else if (fileName.equals("L_1")) {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.lose001);

		} else if (fileName.equals("L_2")) {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.lose001);

		} else if (fileName.equals("S_1")) {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.shot001);

		} else if (fileName.equals("Final")) {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.final_message);

		} else {

			mediaPlayer = MediaPlayer.create(mContext, R.raw.shot001);

		}
		
		mediaPlayer.setLooping(false);
		// Each player is released once its sound ends.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}
	
	@JavascriptInterface
	public void updateScore(String Score) {

		String Item = "Cric_High_score";

		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(mContext);

		String currentValue = SP.getString(Item, "");

		// The score is stored as a string and replaced only when none exists or the new value is
		// larger. With "7" stored, "9" is written and "5" is not. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException, and nothing is stored.
		if (currentValue.isEmpty() || Integer.valueOf(currentValue) < Integer.valueOf(Score)) {

			SharedPreferences.Editor editor = SP.edit();

			editor.putString(Item, Score);

			// commit writes synchronously before returning.
			editor.commit();

		}

	}

}
