// Stand-in for the billing library's purchases listener, which is not served.
package c.c.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(g_2 billingResult, List<Purchase> purchases);
}
