package app.ui;

import android.app.Activity;
import android.content.Context;

import com.belveren.learnmathtableswithquiz.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one interstitial ad loaded and shows it when the registered screen is left after use.
 */
public final class InterstitialAdManager {

    public final Context context;
    public InterstitialAd interstitialAd;
    public Activity registeredActivity;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    public void loadAd() {
        InterstitialAd.load(context, context.getString(R.string.adunitidInterstitial),
                new AdRequest(new AdRequest.Builder()), new LoadCallback(this));
    }

    public void register(Activity activity) {
        registeredActivity = activity;
    }

    /**
     * Shows the loaded ad over the screen being left, if that screen is the registered one.
     */
    public void unregister(Activity activity) {
        if (activity == registeredActivity) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
            registeredActivity = null;
        }
    }

    /**
     * Lets go of a destroyed screen that was left without showing the ad.
     */
    public void release(Activity activity) {
        if (activity == registeredActivity) {
            registeredActivity = null;
        }
    }

    public void onAdFinished() {
        loadAd();
    }

    public static final class LoadCallback extends InterstitialAdLoadCallback {

        public final InterstitialAdManager manager;

        public LoadCallback(InterstitialAdManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            manager.interstitialAd = ad;
            ad.setFullScreenContentCallback(new AdEventForwarder(this));
        }
    }
}
