// Stand-in for the ads library's ad size, which is not served: a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;
    public boolean n;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
