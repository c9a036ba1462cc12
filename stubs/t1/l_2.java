// Stand-in for AdMob's InterstitialAd (not served).
package t1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class l_2 {
    private String adUnitId;
    private c_2 listener = new c_2();
    private boolean loaded;

    public l_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    // Load: reports later, to the listener set by then.
    public void a(e_2 request) {
        final String id = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.a(new m_2("Ad unit id is empty"));
            } else {
                loaded = true;
                listener.M();
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    // Show: the ad is used up and reports closed.
    public void c() {
        if (loaded) {
            loaded = false;
            listener.J();
        }
    }
}
