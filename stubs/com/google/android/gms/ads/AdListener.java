// Stand-in for the ads library's ad listener: the callback that MainMenu overrides.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the library class also has onAdClosed and other callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
