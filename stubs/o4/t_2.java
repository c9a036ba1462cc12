// Stand-in for obfuscated Picasso: wraps the Picasso 2.8 singleton.
package o4;

import android.net.Uri;

import com.squareup.picasso.Picasso;

public class t_2 {
    private final Picasso picasso;

    private t_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t_2 b() {
        return new t_2(Picasso.get());
    }

    public x_2 a(int resId) {
        return new x_2(picasso.load(resId));
    }

    public x_2 a(Uri uri) {
        return new x_2(picasso.load(uri));
    }
}
