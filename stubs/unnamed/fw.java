/* Stands for android.support.v4.view.GestureDetectorCompat (support-compat 28.0.0) under its shrunk name. */
package unnamed;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class fw {

    private final GestureDetectorCompat detector;

    public fw(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetectorCompat(context, listener);
    }

    public boolean a(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
