/*
 * Contract for loaders that create a view of type T and display an image from any path object in
 * it.
 */
package cn.ixlevex.horoscope.utils.image;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable{
    void displayImage(Context context, Object path, T imageView);
    T createImageView(Context context);
}
