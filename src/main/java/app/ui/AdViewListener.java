package app.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for ad view events.
 * Applies wrap-content layout params to the ad view once.
 */
public final class AdViewListener extends AdListener {

    public final BannerAdController adHolder;

    public AdViewListener(BannerAdController holder) {
        this.adHolder = holder;
    }

    @Override
    public void onAdLoaded() {
        // Only the first onAdLoaded() call sets wrap-content params; the holder's flag stops later
        // calls from setting them again.
        if (!adHolder.layoutApplied) {
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

            adHolder.adView.setLayoutParams(params);
            adHolder.layoutApplied = true;
        }
    }

    @Override
    public void g() {
    }

    @Override
    public void b() {
    }

    @Override
    public void I() {
    }
}
