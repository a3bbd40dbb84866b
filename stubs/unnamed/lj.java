/*
 * Stands for Glide 3.7.0's image loading under its shrunk name: a(Activity) is Glide.with, and this
 * one class carries the chain of calls that follows (load, diskCacheStrategy, skipMemoryCache,
 * override, into).
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class lj {

    private final RequestManager manager;
    private DrawableRequestBuilder<?> request;

    private lj(RequestManager manager) {
        this.manager = manager;
    }

    public static lj a(Activity activity) {
        return new lj(Glide.with(activity));
    }

    public lj a(byte[] model) {
        request = manager.load(model);
        return this;
    }

    public lj a(Integer model) {
        request = manager.load(model);
        return this;
    }

    public lj a(mo strategy) {
        request = request.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public lj a(boolean skipMemoryCache) {
        request = request.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public lj a(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
