/* Stands for android.support.v4.content.ContextCompat (support-compat 28.0.0) under its shrunk name. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class dr {

    public static Drawable a(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
