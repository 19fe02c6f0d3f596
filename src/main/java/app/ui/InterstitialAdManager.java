package app.ui;

import android.app.Activity;
import android.content.Context;

import com.belveren.learnmathtableswithquiz.R;

/**
 * Keeps one interstitial ad loaded and shows it when the registered screen is left after use.
 */
public final class InterstitialAdManager {

    public final Context context;
    public c.e.b.a.a.InterstitialAd interstitialAd;
    public Activity registeredActivity;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    public void loadAd() {
        c.e.b.a.a.InterstitialAd.load(context, context.getString(R.string.adunitidInterstitial),
                new c.e.b.a.a.e(new c.e.b.a.a.e.a()), new LoadCallback(this));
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

    public static final class LoadCallback extends c.e.b.a.a.InterstitialAdLoadCallback {

        public final InterstitialAdManager this$0;

        public LoadCallback(InterstitialAdManager manager) {
            this.this$0 = manager;
        }

        @Override
        public void onAdLoaded(c.e.b.a.a.InterstitialAd ad) {
            this$0.interstitialAd = ad;
            ad.setFullScreenContentCallback(new AdEventForwarder(this));
        }
    }
}
