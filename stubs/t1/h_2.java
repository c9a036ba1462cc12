// Stand-in for AdMob's banner AdView (not served): a dark 50dp bar reading "Ad".
package t1;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class h_2 extends TextView {
    private String adUnitId;
    private c_2 listener = new c_2();

    public h_2(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setAdSize(f_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    // Load: reports later, to the listener set by then.
    public void a(e_2 request) {
        final String id = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.a(new m_2("Ad unit id is empty"));
            } else {
                listener.M();
            }
        });
    }
}
