/*
 * Stand-in for the 穿山甲 (Pangle) ad SDK's express ad, which no registry serves: render() reports
 * success with a plain labelled box of the requested size; it is never a download ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(android.view.View view, int type);

        void onAdShow(android.view.View view, int type);

        void onRenderFail(android.view.View view, String msg, int code);

        void onRenderSuccess(android.view.View view, float width, float height);
    }

    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                float density = mContext.getResources().getDisplayMetrics().density;
                float width = mSlot.getExpressViewWidth();
                float height = mSlot.getExpressViewHeight() > 0 ? mSlot.getExpressViewHeight() : 90;
                TextView view = new TextView(mContext);
                view.setText("广告 " + (int) width + "×" + (int) height);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(96, 125, 139));
                view.setLayoutParams(new FrameLayout.LayoutParams(width > 0 ? (int) (width * density)
                        : ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density)));
                mListener.onRenderSuccess(view, width, height);
                mListener.onAdShow(view, 2);
            }
        });
    }

    public void destroy() {
        mListener = null;
    }

    public int getInteractionType() {
        return 2;
    }

    public List<FilterWord> getFilterWords() {
        return Collections.singletonList(new FilterWord("不感兴趣"));
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
