/*
 * Keeps one ImageView in a static field, null until setImageView stores one; each later call
 * replaces it.
 */
package app;

import android.widget.ImageView;

public final class ImageViewStore {

    public static ImageView imageView = null;

    public static final ImageView getImageView() {
        return imageView;
    }

    public static final void setImageView(ImageView imageView) {
        ImageViewStore.imageView = imageView;
    }
}
