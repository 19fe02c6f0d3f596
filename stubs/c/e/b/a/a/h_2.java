// Stand-in for the ads library's banner view, which is not served. It serves no ad: loading
// posts the listener's e() (loaded) on the main thread, and the view shows as a plain grey box
// of the ad size.
package c.e.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class h_2 extends View {

    public String adUnitId;
    public c_2 listener;
    public f_2 adSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable loaded = () -> listener.e();

    public h_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void b(e request) {
        mainHandler.post(loaded);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mainHandler.removeCallbacks(loaded);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.width * density),
                adSize == null ? 0 : Math.round(adSize.height * density));
    }
}
