/*
 * Adapter for the chart analysis list on top of the multi-type load-more base. A null entry in the
 * data list marks a header row and any other entry is a body row. Each row gets a layout id by
 * type, and convert binds body content through ChartAnalyseResItemHolder.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.chartanalyseres;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.chart.ChartAnalyseRes;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.base.chartanalyseres.ChartAnalyseResMultiTypeBaseAdapter;

import java.util.List;

public class ChartAnalyseResLoadMoreAdapter extends ChartAnalyseResMultiTypeBaseAdapter<ChartAnalyseRes> {


    private static final String TAG = "ChartAnalyseResLoadMoreAdapter";


    public ChartAnalyseResLoadMoreAdapter(Context context, List<ChartAnalyseRes> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getViewType(int position, ChartAnalyseRes item) {
        // Header position is marked by a null placeholder in the data list rather than by a
        // separate field.
        if (item == null) {
            return TYPE_HEAD_VIEW; //头
        } else {
            return TYPE_ITEM_VIEW; //体
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Any view type other than the header, including types the base adapter may define, falls
        // back to the item layout.
        if (viewType == TYPE_HEAD_VIEW) {
            return R.layout.archives_list_head;
        } else {
            return R.layout.archives_list_item;
        }
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, ChartAnalyseRes item, int viewType) {
        LogUtil.i("ChartAnalyseResLoadMoreAdapter-convert", "item covert");
        // The cast requires the base adapter to pass a ChartAnalyseResItemHolder. Any other holder
        // type throws ClassCastException here.
        ChartAnalyseResItemHolder itemHolder = (ChartAnalyseResItemHolder) holder;
        itemHolder.setItem(item, itemHolder);
    }

}
