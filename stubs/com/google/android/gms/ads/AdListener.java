// Stand-in for the ads library's ad listener, which is not served: onAdLoaded(), and g(), b()
// and I() for the other ad events; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void g() {
    }

    public void b() {
    }

    public void I() {
    }
}
