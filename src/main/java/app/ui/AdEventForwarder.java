/*
 * Relays full-screen ad events through the owner callback to its manager: dismissal calls
 * onAdFinished(), showing clears the manager's held interstitial, and a failure to show does
 * nothing.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen ad callback that forwards events to the owning InterstitialAdManager.
 */
public final class AdEventForwarder extends FullScreenContentCallback {

    public final InterstitialAdManager.LoadCallback owner;

    public AdEventForwarder(InterstitialAdManager.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.manager.onAdFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Release the held ad
        owner.manager.interstitialAd = null;
    }
}
