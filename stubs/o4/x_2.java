// Stand-in for obfuscated Picasso RequestCreator: wraps a Picasso 2.8 request.
package o4;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class x_2 {
    private final RequestCreator request;

    x_2(RequestCreator request) {
        this.request = request;
    }

    public void a(int width, int height) {
        request.resize(width, height);
    }

    public void a() {
        request.centerCrop();
    }

    public void a(float degrees) {
        request.rotate(degrees);
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
