/*
 * Adapter for the archives list that tells rows apart by the item itself: a null item is the
 * header, an item whose name is null or empty is the exit footer, and any other item is an archive
 * row. Each type maps to its own layout, and only archive rows are bound, through
 * ArchivesItemHolder.setItem.
 */
package cn.ixlevex.horoscope.utils.recycle.viewholder.archives;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.entity.archives.ArchivesModel;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.base.archives.archiveslist.ArchivesMultiTypeBaseAdapter;

import java.util.List;

public class ArchivesLoadMoreAdapter extends ArchivesMultiTypeBaseAdapter<ArchivesModel> {

    private static final String TAG = "ArchivesLoadMoreAdapter";

    public ArchivesLoadMoreAdapter(Context context, List<ArchivesModel> items, boolean isOpenLoadMore) {
        super(context, items, isOpenLoadMore);
    }

    /**
     * Only the item type is bound as a body row; other types are only logged.
     */
    @Override
    protected void convert(RecyclerView.ViewHolder holder, ArchivesModel item, int viewType) {
        // The cast relies on the holder for this type being an ArchivesItemHolder; header and
        // footer rows, whose item may be null, only log.
        if (viewType == TYPE_ITEM_VIEW) {
            LogUtil.i(TAG + "-convert", "item covert");
            ArchivesItemHolder  temp= (ArchivesItemHolder) holder;
            temp.setItem(item ,temp);
        } else {
            LogUtil.i(TAG + "-convert", "footer covert");
        }
    }

    @Override
    protected int getViewType(int position, ArchivesModel item) {
        // Null is checked first, so a null item never reaches getName.
        if (item == null) {
            return TYPE_HEAD_VIEW;
        } else if (TextUtils.isEmpty(item.getName())) {
            return TYPE_EXIT_TYPE;
        } else {
            return TYPE_ITEM_VIEW;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Any type other than head or exit falls through to the archive row layout.
        if (viewType == TYPE_HEAD_VIEW) {
            return R.layout.archives_list_head;
        } else if (viewType == TYPE_EXIT_TYPE){
            return R.layout.archives_list_footer;
        } else {
            return R.layout.archives_list_item;
        }
    }
}
