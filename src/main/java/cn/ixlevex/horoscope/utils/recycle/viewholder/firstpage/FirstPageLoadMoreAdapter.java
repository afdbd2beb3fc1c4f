/*
 * Feeds the first page's RecyclerView with TurnsList items through MultiTypeBaseAdapter. A null
 * item marks the header row, which FirstPageHeadHolder.setHead fills. Every other item is a plain
 * or feed-ad row, filled by FirstPageBodyHolder.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;
import cn.ixlevex.horoscope.utils.recycle.base.MultiTypeBaseAdapter;

import java.util.List;

public class FirstPageLoadMoreAdapter extends MultiTypeBaseAdapter<TurnsList> {

    public FirstPageLoadMoreAdapter(Context context, List<TurnsList> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }



    @Override
    protected void convert(RecyclerView.ViewHolder holder, TurnsList data, int viewType) {
        // The header type is cast to the header holder, every other type to the body holder.
        if (viewType == TYPE_HEAD_VIEW) {
            FirstPageHeadHolder firstHolder = (FirstPageHeadHolder) holder;
            // The header is refilled, with a new luck request, each time this row is bound.
            firstPageHead = firstHolder.setHead(firstHolder);
        } else {
            FirstPageBodyHolder firstPageBodyHolder = (FirstPageBodyHolder) holder;
            firstPageBodyHolder.setItem(R.id.first_item, data, firstPageBodyHolder);
        }
    }

    @Override
    protected int getViewType(int position, TurnsList data) {
        // Null data gives the header, data without a feed ad gives a plain item, and data with a
        // feed ad gives an ad row.
        if(null == data) {
            return TYPE_HEAD_VIEW;
        }
        if(null == data.getFeedAd()) {
            return TYPE_ITEM_VIEW;
        }
        return TYPE_AD_VIEW;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Ad rows use feed_ad_item, and every type other than header and ad falls back to
        // first_item.
        if (viewType == TYPE_HEAD_VIEW) {
            return R.layout.first_page_head;
        } else if(viewType == TYPE_AD_VIEW) {
            return R.layout.feed_ad_item;
        }else {
            return R.layout.first_item;
        }
    }
}
