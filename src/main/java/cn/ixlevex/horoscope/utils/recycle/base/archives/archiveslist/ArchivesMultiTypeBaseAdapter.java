/*
 * Builds and binds three kinds of rows for an archives list: a head row with back and add buttons,
 * item rows backed by ArchivesModel entries, and a footer row with an exit button. Every other
 * view type is passed to the parent adapter. Subclasses supply the layout id for each view type
 * and fill item rows through convert. Each click is wrapped by DotOnclickListener and forwarded to
 * the one listener set through setOnMultiTypeItemClickListener. The listener is read when the
 * click happens, so it may be set after rows are bound, and clicks do nothing while it is null.
 */
package cn.ixlevex.horoscope.utils.recycle.base.archives.archiveslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixlevex.horoscope.entity.archives.ArchivesModel;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.interfaces.archives.ArchivesListListeners;
import cn.ixlevex.horoscope.utils.recycle.viewholder.archives.ArchivesFooterHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.archives.ArchivesHeadHolder;
import cn.ixlevex.horoscope.utils.recycle.viewholder.archives.ArchivesItemHolder;

import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * 名    称：档案列表recycler多布局adapter<BR/>
 */
public abstract class ArchivesMultiTypeBaseAdapter<T> extends ArchivesAdapter<T> {

    private static final String TAG = "ArchivesMultiTypeBaseAdapter";


    /**
     * 自定义封装的item点击事件的监听
     */
    private ArchivesListListeners<ArchivesModel> mItemClickListener;

    /**
     * The subclass picks the layout for the head, item and footer types. Any other type, such as a
     * footer type owned by the parent, is created by the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEAD_VIEW:
                holder = ArchivesHeadHolder.creativeHead(mContext, getItemLayoutId(viewType), parent);
                break;
            case TYPE_ITEM_VIEW:
                holder = ArchivesItemHolder.creativeBody(mContext, getItemLayoutId(viewType), parent);
                break;
            case TYPE_EXIT_TYPE:
                holder = ArchivesFooterHolder.creativeFooter(mContext, getItemLayoutId(viewType), parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public ArchivesMultiTypeBaseAdapter(Context context, List<ArchivesModel> items, boolean openLoadMore) {
        super(context, items, openLoadMore);
    }

    /**
     * Dispatch uses the holder's own view type, not the position. A view type outside these three
     * is left unbound here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final int viewType = viewHolder.getItemViewType();
        LogUtil.w(TAG, "onBindViewHolder, position:" + position + ", viewType:" + viewType);

        if (viewType == TYPE_HEAD_VIEW) {
            bindHead(viewHolder);
        } else if (viewType == TYPE_ITEM_VIEW) {
            LogUtil.w(TAG, "onBindViewHolder-档案列表item:" + position);
            bindCommonItem(viewHolder, position, viewType);
        } else if (viewType == TYPE_EXIT_TYPE) {
            bindFooter(viewHolder, position, viewType);
        }

    }

    /**
     * Listeners are set again on every bind. setOnClickListener replaces the previous one, so a
     * recycled head row never holds two listeners.
     */
    private void bindHead(RecyclerView.ViewHolder viewHolder) {

        final ArchivesHeadHolder archivesHeadHolder = (ArchivesHeadHolder) viewHolder;

        View ivBack = archivesHeadHolder.getBackButton();
        ivBack.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.headBack();
                }
            }
        }));

        View ivAdd = archivesHeadHolder.getAddButton();
        ivAdd.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.addArchives();
                }
            }
        }));

    }

    /**
     * The footer holds the exit-login button; position and viewType are not used.
     */
    private void bindFooter(RecyclerView.ViewHolder viewHolder, int position, final int viewType) {

        final ArchivesFooterHolder archivesFooterHolder = (ArchivesFooterHolder) viewHolder;

        View exitBtn = archivesFooterHolder.getExitButton();
        exitBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.exitLogin();
                }
            }
        }));
    }

    /**
     * position is used directly as an index into mDatas, so data entries must line up one-to-one
     * with adapter positions.
     */
    private void bindCommonItem(RecyclerView.ViewHolder viewHolder, final int position, final int viewType) {

        final ArchivesItemHolder archivesItemHolder = (ArchivesItemHolder) viewHolder;

        final ArchivesModel item = mDatas.get(position);
        LogUtil.w(TAG, "个人档案列表item:" + position + ", 列表数据量为：" + mDatas.size());
        // The subclass fills the row first; only the card click is wired here.
        convert(viewHolder, item, viewType);

        View cardView = archivesItemHolder.getmConvertView();
        cardView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    LogUtil.w("ArchivesMultiTypeBaseAdapter-bindCommonItem", "bindCommonItem, viewId:" + v.getId());
                    // The entry is looked up again at click time by the position captured at bind
                    // time. It is not the item fetched above.
                    mItemClickListener.archivesDetail(mDatas.get(position));
                }
            }
        }));
    }

    /**
     * Replaces any earlier listener. Every button handler reads this field at click time.
     */
    public void setOnMultiTypeItemClickListener(ArchivesListListeners<ArchivesModel> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Called for each item row with the entry at the bound position, before the card click is
     * wired.
     */
    protected abstract void convert(RecyclerView.ViewHolder viewHolder, ArchivesModel item, int viewType);

    /**
     * Called from onCreateViewHolder for the head, item and footer types.
     */
    protected abstract int getItemLayoutId(int viewType);

}
