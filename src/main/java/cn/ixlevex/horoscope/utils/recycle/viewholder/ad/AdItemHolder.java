/*
 * Holds one ad row: creativeBody inflates the ad_native_express layout with the parent for layout
 * params but without attaching it, and the constructor looks up the express_container FrameLayout
 * once. Callers fetch that container through getmFeedContainer to place ad content in it, while
 * the stored context and item view are only kept for callers to read back.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixlevex.horoscope.R;

public class AdItemHolder extends RecyclerView.ViewHolder {

    private View mConvertView;
    private Context context;
    private FrameLayout mFeedContainer;

    public AdItemHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mConvertView = itemView;
        this.context = context;
        // If the inflated layout has no express_container view, findViewById gives null and
        // getmFeedContainer returns null.
        mFeedContainer = itemView.findViewById(R.id.express_container);
    }

    public static AdItemHolder creativeBody(Context context, int viewType, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.ad_native_express, parent, false);
        return new AdItemHolder(convertView, context);
    }

    public View getmConvertView() {
        return mConvertView;
    }

    public void setmConvertView(View mConvertView) {
        this.mConvertView = mConvertView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public FrameLayout getmFeedContainer() {
        return mFeedContainer;
    }

    public void setmFeedContainer(FrameLayout mFeedContainer) {
        this.mFeedContainer = mFeedContainer;
    }
}
