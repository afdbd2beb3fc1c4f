/*
 * Stand-in for the 穿山甲 (Pangle) ad SDK's dislike callback type, which no registry serves.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
