package cn.ixlevex.horoscope.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast, short unless a duration is given.
 */
public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
