/*
 * Stand-in for the 穿山甲 (Pangle) ad SDK's base of a custom dislike dialog, which no registry
 * serves: a plain dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
