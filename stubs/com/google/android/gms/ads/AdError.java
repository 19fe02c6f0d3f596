// Stand-in for the ads library's error, which is not served; the stand-in never reports one.
package com.google.android.gms.ads;

public class AdError {
}
