package cn.ixlevex.horoscope.utils.recycle.viewholder.archives;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.archives.ArchivesModel;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.base.archives.archiveslist.ArchivesMultiTypeBaseAdapter;

import java.util.List;

/**
 * Archives list adapter choosing head, body or footer rows from each item.
 */
public class ArchivesLoadMoreAdapter extends ArchivesMultiTypeBaseAdapter<ArchivesModel> {

    private static final String TAG = "PsychologicalOpinionsLoadMoreAdapter";

    public ArchivesLoadMoreAdapter(Context context, List<ArchivesModel> items, boolean ea) {
        super(context, items, ea);
    }

    /**
     * Only position 1 is bound as a body row; other positions are only logged, so items beyond
     * position 1 are left unbound.
     */
    @Override
    protected void convert(RecyclerView.ViewHolder holder, ArchivesModel item, int position) {
        if (position == 1) {
            LogUtil.i(TAG + "-convert", "item covert");
            ArchivesItemHolder  temp= (ArchivesItemHolder) holder;
            temp.setItem(item ,temp);
        } else {
            LogUtil.i(TAG + "-convert", "footer covert");
        }
    }

    /**
     * A null item is the head (0), an item with empty name the footer (2), anything else a body
     * row (1).
     */
    @Override
    protected int getViewType(int position, ArchivesModel item) {
        if (item == null) {
            return 0;
        } else if (TextUtils.isEmpty(item.getName())) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Any view type other than 0 or 2 falls back to the body layout.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.archives_list_head;
        } else if (viewType == 2){
            return R.layout.archives_list_footer;
        } else {
            return R.layout.archives_list_item;
        }
    }
}
