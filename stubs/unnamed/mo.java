/* Stands for Glide 3.7.0's DiskCacheStrategy under its shrunk name. */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum mo {
    NONE(DiskCacheStrategy.NONE);

    final DiskCacheStrategy strategy;

    mo(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
