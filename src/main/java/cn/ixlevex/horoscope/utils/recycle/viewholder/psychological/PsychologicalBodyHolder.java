/*
 * Holds one row of the psychological test list and fills it either from a test entry or from that
 * entry's express feed ad. The constructor stores the inflated row and context, then looks up the
 * banner container, title, summary, test button and cover image once. The setters and getters work
 * on those cached references. setItem writes the text and loads the cover through Glide; setAdItem
 * keeps the entry's feed ad and starts its rendering.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.psychological.PsychologicalList;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class PsychologicalBodyHolder extends RecyclerView.ViewHolder {
    private View mConvertView;
    private Context context;
    private FrameLayout mBannerContainer;
    private TextView titleView, contentView;
    private ImageButton testButton;
    private ImageView coverImgView;

    private TTNativeExpressAd ttFeedAd;

    public PsychologicalBodyHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        initView();
    }

    /**
     * Inflates the page item layout into parent without attaching it, which leaves RecyclerView to
     * add the row; viewType is not used.
     */
    public static PsychologicalBodyHolder creativeBody(Context context, int viewType, ViewGroup parent) {
        PsychologicalBodyHolder holder = new PsychologicalBodyHolder(LayoutInflater.from(context).inflate(R.layout.test_psychological_page_item, parent, false), context);
        return holder;
    }

    /**
     * Stores the entry's feed ad and calls render on it. The rendered view is not returned here
     * but arrives later through the ad's express interaction listener. The holder argument is not
     * used.
     */
    public void setAdItem(PsychologicalList ad, PsychologicalBodyHolder holder){
        this.ttFeedAd = ad.getFeedAd();
        this.ttFeedAd.render();
    }

    /**
     * Writes to the views of the passed holder rather than this one's. Glide loads whatever getImg
     * returns into the cover view, tied to this holder's context.
     */
    public void setItem(PsychologicalList data, PsychologicalBodyHolder holder) {
        holder.titleView.setText(data.getTitle());
        holder.contentView.setText(data.getSummary());
        Glide.with(context).load(data.getImg()).into(holder.coverImgView);
    }

    private void initView() {
        mBannerContainer = itemView.findViewById(R.id.psychologocal_test_list_id);
        titleView = itemView.findViewById(R.id.psychologocal_test_list1_test_title_id);
        testButton = itemView.findViewById(R.id.psychologocal_test_list1_test_image_id);
        contentView = itemView.findViewById(R.id.psychologocal_test_list1_text_id);
        coverImgView = itemView.findViewById(R.id.psychological_list_conver_img);
    }



    public ImageButton getTestButton() {
        return testButton;
    }

    public void setTestButton(ImageButton testButton) {
        this.testButton = testButton;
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

    public FrameLayout getmBannerContainer() {
        return mBannerContainer;
    }

    public void setmBannerContainer(FrameLayout mBannerContainer) {
        this.mBannerContainer = mBannerContainer;
    }

    public TTNativeExpressAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTNativeExpressAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }
}
