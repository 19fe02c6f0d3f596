// Stand-in for the ads library's ad request and its builder, which are not served.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
