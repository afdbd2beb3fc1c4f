/*
 * Stand-in for the 穿山甲 (Pangle) ad SDK's entry point, which no registry serves: init sets up one
 * ad manager whose ads are plain local placeholders; nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sManager;

    public static TTAdManager init(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
