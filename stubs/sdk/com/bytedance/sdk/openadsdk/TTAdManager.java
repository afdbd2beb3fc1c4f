/*
 * Stand-in for the 穿山甲 (Pangle) ad SDK's manager, which no registry serves: it hands out the
 * stand-in ad loader and asks for no permission.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
