package com.vallalin.tools;

import android.text.TextUtils;

public class StringUtil {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
