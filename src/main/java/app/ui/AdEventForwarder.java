package app.ui;

/**
 * Full-screen ad callback that forwards events to the owning InterstitialAdManager.
 */
public final class AdEventForwarder extends c.e.b.a.a.k_2 {

    public final InterstitialAdManager.LoadCallback owner;

    public AdEventForwarder(InterstitialAdManager.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Reaches the manager through the callback's outer-instance field, so this forwarder keeps
        // no manager reference of its own.
        owner.this$0.onAdFinished();
    }

    @Override
    public void b(c.e.b.a.a.a errorCode) {
    }

    @Override
    public void c() {
        // Release the held ad
        owner.this$0.interstitialAd = null;
    }
}
