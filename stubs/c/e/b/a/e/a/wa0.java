// Stand-in for the ads library's holder of the main-thread Handler a, which is not served.
package c.e.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class wa0 {

    public static final Handler a = new Handler(Looper.getMainLooper());
}
