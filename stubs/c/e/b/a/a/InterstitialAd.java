// Stand-in for the ads library's interstitial ad, which is not served. It shows nothing:
// load() answers through the callback with a new ad on the main thread, and show() reports
// the ad as shown, then as dismissed.
package c.e.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public k_2 callback;

    public static void load(Context context, String adUnitId, e request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(k_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.c();
        callback.a();
    }
}
