/*
 * Extends the load-more adapter with three row kinds: a head row with a back button, body rows and
 * Pangle express-ad rows. View types are created from layout ids that a subclass supplies, and any
 * type not handled here, such as the footer, is passed to the base class. Binding works by the
 * holder's view type. Body content goes to the subclass's convert, and ad rows are wired through
 * bindAdListener and then rendered. Head and body clicks are sent to the
 * PsychologicalClickListeners, if one is set.
 */
package cn.ixlevex.horoscope.utils.recycle.base.psychological;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixlevex.horoscope.entity.psychological.PsychologicalList;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.psychological.PsychologicalClickListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.ad.AdItemHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.PsychologicalBodyHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.PsychologicalHeadHolder;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * 心理戳列表的头部和body
 * @param <T>
 */
public abstract class PsychologicalMultiTypeBaseAdapter<T> extends PsychologicalAdapter<T> {
    private static final String TAG = "PsychologicalMultiTypeBaseAdapter";
    /**
     * item点击监听
     */
    private PsychologicalClickListeners<PsychologicalList> mItemClickListener;

    public PsychologicalMultiTypeBaseAdapter(Context context, List<PsychologicalList> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id for each row kind comes from the subclass; any other type falls through to
        // the base, which builds the footer.
        switch (viewType) {
            case TYPE_HEAD_VIEW:
                return PsychologicalHeadHolder.creativeHead(mContext, getItemLayoutId(viewType), parent);
            case TYPE_ITEM_VIEW:
                return PsychologicalBodyHolder.creativeBody(mContext, getItemLayoutId(viewType), parent);
            case TYPE_AD_TYPE:
                return AdItemHolder.creativeBody(mContext, getItemLayoutId(viewType), parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is read from the holder, and the footer type has no branch, so the footer is
        // never bound here.
        int viewType = holder.getItemViewType();
        LogUtil.w(TAG, "onBindViewHolder, position:" + position + ", viewType:" + viewType);
        if (viewType == TYPE_HEAD_VIEW) {
            bindHead(holder);
        } else if (viewType == TYPE_ITEM_VIEW) {
            LogUtil.w(TAG, "onBindViewHolder-测一测列表item:" + position);
            bindCommonItem(holder, position, viewType);
        } else if (viewType == TYPE_AD_TYPE) {/*广告的item*/
            bindAdItem(holder, position, viewType);
        }
    }

    private void bindHead(RecyclerView.ViewHolder holder) {
        PsychologicalHeadHolder head = (PsychologicalHeadHolder) holder;
        // The listener is checked at click time, so setOnMultiTypeItemClickListener can be called
        // after binding.
        head.getBackButton().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /*返回按钮*/
                if (mItemClickListener != null) {
                    mItemClickListener.psychologicalHeadBack();
                }
            }
        }));
    }

    private void bindCommonItem(RecyclerView.ViewHolder holder, final int position, int viewType) {
        /*内容的view*/
        PsychologicalBodyHolder bodyItem = (PsychologicalBodyHolder) holder;
        PsychologicalList list = mDatas.get(position);//获取数据源
        // A body row that carries a feed ad gets neither convert nor a click listener.
        final TTNativeExpressAd feedAd = list.getFeedAd();
        LogUtil.w(TAG, "测一测列表item:" + position+", 列表数据量为："+mDatas.size());
        /*只有没有穿山甲广告时才绑定普通内容*/
        if(feedAd == null) {
            LogUtil.w("PsychologicalMultiTypeBaseAdapter-bindCommonItem", "bindCommonItem, feedAd == null");
            convert(holder, list, viewType);
            bodyItem.getmConvertView().setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {/*测一测详情页面*/
                    if (mItemClickListener != null) {
                        LogUtil.w("PsychologicalMultiTypeBaseAdapter-bindCommonItem", "bindCommonItem, viewId:" + v.getId());
                        // The row is looked up with the position captured at bind time, not the
                        // holder's current position.
                        mItemClickListener.psychologicalDetail(mDatas.get(position));
                    }
                }
            }));

        }

    }

    private void bindAdItem(RecyclerView.ViewHolder holder, int position, int viewType) {
        /*广告*/
        PsychologicalList data = mDatas.get(position);
        // Rows that are null or have no feed ad are logged and skipped.
        if(data == null || data != null && data.getFeedAd() == null) {
            LogUtil.e("PsychologicalMultiTypeBaseAdapter-bindAdItem", "bind ad item, data not exist");
            return;
        }
        final TTNativeExpressAd feedAd = mDatas.get(position).getFeedAd();
        final AdItemHolder adItemHolder = (AdItemHolder) holder;
        //处理广告显示逻辑--采用穿山甲广告
        //设置监听
        bindAdListener(adItemHolder, mContext, feedAd);
        //render
        feedAd.render();

    }

    public void setOnMultiTypeItemClickListener(PsychologicalClickListeners<PsychologicalList> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    protected abstract int getItemLayoutId(int viewType);

    /**
     * Fills a body holder with a row's content; it is called only for rows that have no feed ad.
     */
    protected abstract void convert(RecyclerView.ViewHolder holder, PsychologicalList data, int viewType);

    /**
     * Attaches the subclass's ad callbacks to the holder and ad before the ad is rendered.
     */
    protected abstract void bindAdListener(AdItemHolder adItemHolder, Context context, TTNativeExpressAd feedAd);
}
