/*
 * Builds a banner AdView, picks the test or live ad unit from the debug flag, sizes the banner
 * from the screen width in dp, and starts loading it. A BannerAdListener shares this controller's
 * layoutApplied flag, so wrap-content params are set only after the first load. The context must
 * be an Activity because it is cast.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.belveren.learnmathtableswithquiz.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdController {

    public final AdView adView;
    public final Context context;
    public final Activity activity;
    public boolean layoutApplied;

    public BannerAdController(Context ctx, boolean debugMode) {
        this.context = ctx;
        this.adView = new AdView(ctx);
        // The cast throws ClassCastException if ctx is not an Activity.
        this.activity = (Activity) ctx;
        this.adView.setAdUnitId(ctx.getString(debugMode ? R.string.adunitidBannerTest : R.string.adunitidBanner));

        this.adView.setAdListener(new BannerAdListener(this));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);

        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Width is truncated to whole dp; for example, 1080 px at density 2.75 gives 392.7, stored
        // as 392.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        // Anchored adaptive banner size for the current orientation
        Resources appResources = (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx)
                .getResources();
        DisplayMetrics appMetrics;
        Configuration configuration;
        int screenHeightDp;
        if (appResources != null && (appMetrics = appResources.getDisplayMetrics()) != null
                && (configuration = appResources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            screenHeightDp = Math.round((orientation == orientation ? appMetrics.heightPixels : appMetrics.widthPixels)
                    / appMetrics.density);
        } else {
            // -1 means resources, metrics or configuration were missing, and it selects the fixed
            // BANNER size below.
            screenHeightDp = -1;
        }

        AdSize adSize;
        if (screenHeightDp == -1) {
            adSize = AdSize.BANNER;
        } else {
            // The height is capped at 15% of the screen height and at 90 dp; for example, 800 dp
            // tall gives min(90, 120) = 90.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int height;
            // Wide screens scale the 728x90 shape; for example, 800 dp gives round(98.9) = 99,
            // which the cap then lowers to 90.
            if (adWidth > 655) {
                height = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                // Narrow screens scale the 320x50 shape; for example, 392 dp gives round(392 / 320
                // * 50) = round(61.25) = 61.
                height = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // The result is never below 50 dp; with a cap of 90, a height of 61 stays 61, giving a
            // 392x61 banner.
            int adHeight = Math.max(Math.min(height, maxHeight), 50);
            adSize = new AdSize(adWidth, adHeight);
        }
        adSize.n = true;

        this.adView.setAdSize(adSize);

        // Loading starts only after the unit id, listener and size are set.
        this.adView.loadAd(adRequest);
    }
}
