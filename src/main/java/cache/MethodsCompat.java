/*
 * Static wrappers around Android calls that exist only from certain API levels. Three of the
 * wrappers (recreate, setUiOptions, setLayerType) check Build.VERSION.SDK_INT and do nothing on
 * older devices. The other three call straight through, so callers must already be on a high
 * enough level. @TargetApi only silences lint for the named level and adds no runtime check.
 */
package cache;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

/**
 * 兼容类，用于解决安卓版本与android.os.build冲突
 * 
 */
public class MethodsCompat {

	@TargetApi(5)
	public static void overridePendingTransition(Activity activity,
			int enter_anim, int exit_anim) {
		activity.overridePendingTransition(enter_anim, exit_anim);
	}

	@TargetApi(7)
	public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind,
			BitmapFactory.Options options) {
		// Fetches a MediaStore thumbnail for image id origId; kind picks the thumbnail size.
		return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind,
				options);
	}

	@TargetApi(8)
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	@TargetApi(11)
	public static void recreate(Activity activity) {
		if (Build.VERSION.SDK_INT >= 11) {
			activity.recreate();
		}
	}

	@TargetApi(14)
	public static void setUiOptions(Window window, int uiOptions) {
		if (Build.VERSION.SDK_INT >= 14) {
			window.setUiOptions(uiOptions);
		}
	}

	@TargetApi(11)
	public static void setLayerType(View view, int layerType, Paint paint) {
		if (Build.VERSION.SDK_INT >= 11) {
			view.setLayerType(layerType, paint);
		}
	}
}
