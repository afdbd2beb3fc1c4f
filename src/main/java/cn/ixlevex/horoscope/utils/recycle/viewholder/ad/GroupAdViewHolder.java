/*
 * Ad row holder for a layout with a title, source, description, icon, three images and three
 * buttons. Its constructor fills all seven inherited widget fields and its own three image fields
 * by id lookups on the item view, so a layout lacking one of these ids leaves null in that field.
 * Callers reach the three images through the getters and the rest through the AdViewHolder
 * getters.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlevex.horoscope.R;

public class GroupAdViewHolder extends AdViewHolder{

    /**
     * Package-private, so code in this package can read them directly as well as through the
     * getters.
     */
    ImageView mGroupImage1;
    ImageView mGroupImage2;
    ImageView mGroupImage3;

    /**
     * There is no static factory here, so the caller inflates the layout and passes the view in.
     */
    public GroupAdViewHolder(@NonNull View itemView, Context context) {
        super(itemView, context);
        mTitle = itemView.findViewById(R.id.tv_listitem_ad_title);
        mSource = itemView.findViewById(R.id.tv_listitem_ad_source);
        mDescription = itemView.findViewById(R.id.tv_listitem_ad_desc);
        mGroupImage1 = itemView.findViewById(R.id.iv_listitem_image1);
        mGroupImage2 = itemView.findViewById(R.id.iv_listitem_image2);
        mGroupImage3 = itemView.findViewById(R.id.iv_listitem_image3);
        mIcon = itemView.findViewById(R.id.iv_listitem_icon);
        mCreativeButton = itemView.findViewById(R.id.btn_listitem_creative);
        mStopButton = itemView.findViewById(R.id.btn_listitem_stop);
        mRemoveButton = itemView.findViewById(R.id.btn_listitem_remove);
    }

    public ImageView getmGroupImage1() {
        return mGroupImage1;
    }

    public void setmGroupImage1(ImageView mGroupImage1) {
        this.mGroupImage1 = mGroupImage1;
    }

    public ImageView getmGroupImage2() {
        return mGroupImage2;
    }

    public void setmGroupImage2(ImageView mGroupImage2) {
        this.mGroupImage2 = mGroupImage2;
    }

    public ImageView getmGroupImage3() {
        return mGroupImage3;
    }

    public void setmGroupImage3(ImageView mGroupImage3) {
        this.mGroupImage3 = mGroupImage3;
    }
}
