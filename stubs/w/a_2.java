// Stand-in for an obfuscated ContextCompat helper: hands on to androidx.core.
package w;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a_2 {
    public static Drawable c(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
