/*
 * Base image loader that creates plain ImageViews, so subclasses supply only displayImage.
 */
package cn.ixlevex.horoscope.utils.image;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
