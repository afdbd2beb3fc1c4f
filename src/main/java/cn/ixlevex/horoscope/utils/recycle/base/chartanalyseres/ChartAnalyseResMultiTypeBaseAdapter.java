/*
 * Adds head and item rows on top of ChartAnalyseResAdapter, which keeps the data, the footer and
 * load-more. The head holder is filled from tagDataMap, ascName and ascTag, and its back button
 * forwards to a listener set through setOnMultiTypeItemClickListener. Item rows are filled only by
 * the subclass's convert. Footer holders are created by the parent and not bound here, since their
 * content already sits in the parent's shared footer layout. Subclasses give the layout id for
 * each type and, through getViewType, map positions to TYPE_HEAD_VIEW or TYPE_ITEM_VIEW.
 */
package cn.ixlevex.horoscope.utils.recycle.base.chartanalyseres;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixlevex.horoscope.entity.chart.ChartAnalyseRes;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.chart.ChartAnalyseResListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.chartanalyseres.ChartAnalyseResHeadHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.chartanalyseres.ChartAnalyseResItemHolder;

import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * 名    称：星盘解读结果recycler多布局adapter<BR/>
 */
public abstract class ChartAnalyseResMultiTypeBaseAdapter<T> extends ChartAnalyseResAdapter<T> {

    private static final String TAG = "ChartAnalyseResMultiTypeBaseAdapter";


    /**
     * 自定义封装的item点击事件的监听
     */
    private ChartAnalyseResListeners<ChartAnalyseRes> mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Head and item holders use the subclass layout for their type. Other types, such as the
        // footer, fall to the parent.
        switch (viewType) {
            case TYPE_HEAD_VIEW:
                holder = ChartAnalyseResHeadHolder.creativeHead(mContext, getItemLayoutId(viewType), parent);
                break;
            case TYPE_ITEM_VIEW:
                holder = ChartAnalyseResItemHolder.creativeBody(mContext, getItemLayoutId(viewType), parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public ChartAnalyseResMultiTypeBaseAdapter(Context context, List<ChartAnalyseRes> items, boolean openLoadMore) {
        super(context, items, openLoadMore);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final int viewType = viewHolder.getItemViewType();
        LogUtil.i(TAG, "onBindViewHolder, position:" + position + ", viewType:" + viewType + ", data size:" + mDatas.size());

        // Only head and item types are bound. A footer holder is left as created, showing whatever
        // state view the parent placed in it.
        if (viewType == TYPE_HEAD_VIEW) {
            bindHead(viewHolder);
        } else if (viewType == TYPE_ITEM_VIEW) {
            LogUtil.w(TAG, "onBindViewHolder-星盘解读结果列表:" + position);
            bindCommonItem(viewHolder, position, viewType);
        }

    }

    private void bindHead(RecyclerView.ViewHolder viewHolder) {

        final ChartAnalyseResHeadHolder chartAnalyseResHeadHolder = (ChartAnalyseResHeadHolder) viewHolder;

        //各种常量设置
        chartAnalyseResHeadHolder.setHead(chartAnalyseResHeadHolder, tagDataMap, ascName, ascTag);

        final View ivBack = chartAnalyseResHeadHolder.getBackButton();
        ivBack.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The listener is read at click time, so it may be set after binding. A null
                    // listener makes the click do nothing.
                    mItemClickListener.analyseResBack();
                }
            }
        }));
    }

    private void bindCommonItem(RecyclerView.ViewHolder viewHolder, final int position, final int viewType) {

        final ChartAnalyseResItemHolder chartAnalyseResItemHolder = (ChartAnalyseResItemHolder) viewHolder;

        LogUtil.i(TAG, "星盘解读结果列表:" + position + ", 列表数据量为：" + mDatas.size());

        // position indexes mDatas directly. With a head slot, index 0 is the null placeholder and
        // item rows start at 1.
        final ChartAnalyseRes item = mDatas.get(position);
        convert(viewHolder, item, viewType);
    }

    /**
     * Replaces any earlier listener. Here it is used only by the head's back button.
     */
    public void setOnMultiTypeItemClickListener(ChartAnalyseResListeners<ChartAnalyseRes> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * The only place item rows are filled. It receives the entry at the bound position.
     */
    protected abstract void convert(RecyclerView.ViewHolder viewHolder, ChartAnalyseRes item, int viewType);

    /**
     * Called from onCreateViewHolder for the head and item types only.
     */
    protected abstract int getItemLayoutId(int viewType);

}
