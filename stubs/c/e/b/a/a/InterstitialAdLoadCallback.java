// Stand-in for the ads library's interstitial load callback, which is not served.
package c.e.b.a.a;

public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd ad);
}
