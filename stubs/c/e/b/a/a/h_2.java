// Stand-in for the ads library's banner view, which is not served. It serves no ad: loading
// posts the listener's e() (loaded) on the main thread, and the view shows as a plain grey box
// of the ad size.
package c.e.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import c.e.b.a.e.a.wa0;

public class h_2 extends View {

    public String adUnitId;
    public c_2 listener;
    public f_2 adSize;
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
        wa0.a.post(loaded);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        wa0.a.removeCallbacks(loaded);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(adSize == null ? 0 : Math.round(adSize.width * density),
                adSize == null ? 0 : Math.round(adSize.height * density));
    }
}
