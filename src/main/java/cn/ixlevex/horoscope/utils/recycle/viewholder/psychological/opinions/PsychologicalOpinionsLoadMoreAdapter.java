/*
 * Binds the result list of a psychological test by sorting each ResultAnalyse entry into a header,
 * footer or answer row and naming the layout for each. Only answer rows get data bound here.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.psychological.ResultAnalyse;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.base.psychological.opinions.PsychologicalOpinionsMultiTypeBaseAdapter;

import java.util.List;

public class PsychologicalOpinionsLoadMoreAdapter extends PsychologicalOpinionsMultiTypeBaseAdapter<ResultAnalyse> {
    private static final String TAG = "PsychologicalOpinionsLoadMoreAdapter";

    public PsychologicalOpinionsLoadMoreAdapter(Context context, List<ResultAnalyse> data, boolean isOpenPullLoad) {
        super(context, data, isOpenPullLoad);

    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, ResultAnalyse itemData, int viewType) {
        // Any type other than an answer row, the header included, only logs, so the header text
        // has to be set elsewhere, for example through PsychologicalOpinionsHeadHolder.setHead.
        if (viewType == TYPE_ITEM_VIEW) {
            LogUtil.i(TAG + "-convert", "item covert");
            PsychologicalOpinionsBodyHolder bodyHolder = (PsychologicalOpinionsBodyHolder) holder;
            bodyHolder.setItem(itemData, bodyHolder);
        } else {
            LogUtil.i(TAG + "-convert", "footer covert");
        }
    }

    @Override
    protected int getViewType(int position, ResultAnalyse itemData) {
        // Example: the data [null, entry with id "A", entry with an empty id] gives head, item and
        // footer. TextUtils.isEmpty also treats a null id as empty, so such an entry becomes the
        // footer too.
        if (itemData == null) {
            return TYPE_HEAD_VIEW;
        } else if (TextUtils.isEmpty(itemData.getId())) {
            return TYPE_BT_VIEW;
        } else {
            return TYPE_ITEM_VIEW;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == TYPE_HEAD_VIEW) {
            return R.layout.test_psychological_page_step;
        } else if (viewType == TYPE_BT_VIEW) {
            return R.layout.test_psychological_page_step_opinions_foot;
        } else {
            return R.layout.test_psychological_page_step_opinions_item;
        }
    }
}
