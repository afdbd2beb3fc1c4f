package cn.ixlevex.horoscope.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts one screen from another.
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    /**
     * The bundle, when given, becomes the new screen's extras.
     */
    public static void startActivity(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
