package app.ui;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Banner ad listener that applies wrap-content layout params to the ad view once.
 */
public final class BannerAdListener extends AdListener {

    public final BannerAdController banner;

    public BannerAdListener(BannerAdController controller) {
        this.banner = controller;
    }

    @Override
    public void onAdLoaded() {
        // The flag lives on the controller, so wrap-content params are set only on the first
        // onAdLoaded() call and never reapplied.
        if (!banner.layoutApplied) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            banner.adView.setLayoutParams(params);
            banner.layoutApplied = true;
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
