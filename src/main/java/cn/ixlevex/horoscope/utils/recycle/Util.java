/*
 * Two helpers for list code: the largest value of an int array, and a layout inflated with no
 * parent view.
 */
package cn.ixlevex.horoscope.utils.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class Util {

    /**
     * The largest value, or -1 for none.
     */
    public static int findMax(int[] values) {
        // Starting at -1 means that an all-negative array such as {-5, -3} also returns -1.
        int max = -1;
        if (values != null) {
            for (int value : values) {
                max = Math.max(max, value);
            }
        }
        return max;
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
