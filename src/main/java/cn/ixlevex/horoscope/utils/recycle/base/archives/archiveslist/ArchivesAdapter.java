/*
 * Drives an archive list that shows ArchivesModel rows plus one footer whose content swaps between
 * loading, load-failed and load-end views, and that asks for more data when the user reaches the
 * end. The footer exists only when load-more is enabled and the list is non-empty; it takes the
 * last position and spans the full width in grid and staggered layouts. Paging starts from
 * onAttachedToRecyclerView, which adds a scroll listener only if load-more is on and a load-more
 * listener was already set, so setOnLoadMoreListener must come before the adapter is attached.
 * Subclasses supply getViewType and create non-footer holders.
 */
package cn.ixlevex.horoscope.utils.recycle.base.archives.archiveslist;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixlevex.horoscope.entity.archives.ArchivesModel;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.Util;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnLoadMoreListener;
import cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage.FirstPageCommonViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ArchivesAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //头部视图
    protected static final int TYPE_HEAD_VIEW = 0;
    //基础的item视图
    protected static final int TYPE_ITEM_VIEW = 1;
    //脚布局视图（加载视图和加载失败视图等）
    private static final int TYPE_FOOTER_VIEW = 100002;
    protected static final int TYPE_EXIT_TYPE = 2;
    //上下文
    Context mContext;
    //数据
    protected List<ArchivesModel> mDatas = Collections.synchronizedList(new ArrayList<ArchivesModel>());
    //请求管理器
    protected RequestManager mRequestManager;
    //是否自动加载更多
    private boolean isAutoLoadMore = true;
    //是否开启加载更多功能
    private boolean mOpenLoadMore;
    //加载到末尾的View
    private View mLoadEndView;
    //加载失败View
    private View mLoadFailedView;
    //加载中的View
    private View mLoadingView;
    //加载更多接口的监听
    private OnLoadMoreListener mLoadMoreListener;
    //脚布局的父类布局
    private RelativeLayout mFooterLayout;
    //是否添加头部
    private boolean isAddHead;
    //是否存在广告
    protected boolean isHasAd = false;

    public ArchivesAdapter(Context context, List<ArchivesModel> datas, boolean openLoadMore) {
        mContext = context;
        // A non-null list passed in is kept as is, not copied, so later changes through this
        // adapter also change the caller's list.
        mDatas = datas == null ? Collections.<ArchivesModel>synchronizedList(new ArrayList<ArchivesModel>()) : datas;
        mOpenLoadMore = openLoadMore;
        mRequestManager = Glide.with(mContext);
    }

    /**
     * Only the footer is created here; every other type returns null, so subclasses must override
     * this for their row types. The footer layout is created once and reused, so all footer
     * holders wrap the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case TYPE_FOOTER_VIEW:
                if(mFooterLayout == null) {
                    mFooterLayout = new RelativeLayout(mContext);
                }
                return FirstPageCommonViewHolder.create(mFooterLayout);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so no footer is shown. With ten items and load-more on
        // the count is 11, and position 10 is the footer.
        if (mDatas.isEmpty()) {
            return 0;
        }
        return mDatas.size() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterView(position)) {
            return TYPE_FOOTER_VIEW;
        }
        return getViewType(position, mDatas.get(position));
    }

    public ArchivesModel getItem(int position) {
        if (mDatas.isEmpty()) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * 如果开启了加载更多功能，判断该位置是否为footer view
     * @param position
     * @return
     */
    private boolean isFooterView(int position) {
        // Depends on getItemCount, so with an empty list no position counts as the footer.
        return mOpenLoadMore && position == getItemCount() - 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if(params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams)params).setFullSpan(true);
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // In a grid the footer spans getSpanCount columns and every other row spans one.
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooterView(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
        /**
         * 开启加载更多
         */
        startLoadMore(recyclerView, manager);
    }

    /**
     * Adds the scroll listener only when both conditions hold; setting a listener after attaching
     * starts no paging.
     */
    private void startLoadMore(RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if(!mOpenLoadMore) {
            return;
        }
        if(mLoadMoreListener == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // true表示自动加载，false表示手动加载
                if(isAutoLoadMore && (findLastVisibleItemPosition(layoutManager) + 1) == getItemCount()) {
                    scrollLoadMore();
                } else if(isAutoLoadMore) {
                    isAutoLoadMore = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (!isAutoLoadMore) && (findLastVisibleItemPosition(layoutManager) + 1 == getItemCount())) {
                    scrollLoadMore();
                }
            }
        });
    }

    /**
     * Loading is requested only while the footer shows the loading view, so a shown failed or end
     * view stops further requests. The footer layout must already exist, from onCreateViewHolder
     * or a footer setter. The false argument marks a scroll-driven load, as opposed to a retry.
     */
    private void scrollLoadMore() {
        if(mFooterLayout.getChildAt(0) == mLoadingView && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(false);
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the first branch covers grids too;
     * staggered layouts report one position per span and the largest is used.
     */
    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        } else if(layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager)layoutManager).findLastVisibleItemPositions(null);
            return Util.findMax(positions);
        }
        return -1;
    }

    /**
     * 移除底部的View
     */
    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }

    /**
     * Replaces whatever the footer showed, so at most one of the loading, failed and end views is
     * visible at a time; a null view leaves the footer unchanged.
     */
    private void addFooterView(View view) {
        if(view == null) {
            return;
        }
        if(mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }
        removeFooterView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooterLayout.addView(view, params);
    }

    /**
     * 分页加载更多
     * @param datas
     */
    public void setLoadMoreData(List<ArchivesModel> datas) {
        LogUtil.w("ArchivesAdapter", "load more item, datas:" + datas);
        int beforePosition = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(beforePosition, datas.size());
    }

    /**
     * Adds the model only when the size is a multiple of 6 and at least 5; with 12 items it is
     * appended as the 13th, with 13 nothing happens. No change notification is sent, so it shows
     * at the next refresh.
     */
    public synchronized void setAdLoadMore(ArchivesModel model) {
        if(mDatas.size() < 5) {
            return;
        }
        // 间隔6个格子添加一个广告
        if(mDatas.size() % 6 != 0) {
            return;
        }
        mDatas.add(model);
    }

    /**
     * 在列表头部插入数据
     * @param datas
     */
    public void setData(List<ArchivesModel> datas) {
        // When a header is enabled and the list is non-empty, index 0 holds the header
        // placeholder, so new rows go in at index 1 to keep it first.
        mDatas.addAll(isAddHead && !mDatas.isEmpty() ? 1 : 0, datas);
        notifyDataSetChanged();
    }

    /**
     * A null entry is put at index 0 as the header placeholder, so getViewType is given a null
     * model for that position; setAddHead must be called before this for the placeholder to be
     * added.
     */
    public void setInitData(List<ArchivesModel> datas) {
        mDatas.clear();
        if(isAddHead) {
            mDatas.add(null);
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public int getDataLength() {
        return mDatas.size();
    }

    protected abstract int getViewType(int position, ArchivesModel model);


    public void remove(int pos) {
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    public void setAddHead(boolean isAddHead) {
        this.isAddHead = isAddHead;
    }

    /**
     * 替换加载中视图
     * @param loadingView
     */
    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
        addFooterView(mLoadingView);
    }

    public void setLoadingView(@LayoutRes int loadingId) {
        this.setLoadingView(Util.inflate(mContext, loadingId));
    }
    /**
     * 替换加载失败视图
     * @param loadFailedView
     */
    public void setLoadFailedView(View loadFailedView) {
        if(loadFailedView == null) {
            return;
        }
        mLoadFailedView = loadFailedView;
        addFooterView(mLoadFailedView);
        mLoadFailedView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFooterView(mLoadingView);
                if(mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(true);
                }
            }
        }));
    }

    public void setLoadFailedView(@LayoutRes int loadFailedViewId) {
        this.setLoadFailedView(Util.inflate(mContext, loadFailedViewId));
    }

    /**
     * 替换加载结束的视图
     * @param loadEndView
     */
    public void setLoadEndView(View loadEndView) {
        mLoadEndView = loadEndView;
        addFooterView(mLoadEndView);
    }

    public void setLoadEndView(@LayoutRes int loadEndViewId) {
        this.setLoadEndView(Util.inflate(mContext, loadEndViewId));
    }

    public int getFooterViewCount() {
        return mOpenLoadMore && (!mDatas.isEmpty()) ? 1 : 0;
    }

    /**
     * 设置上拉加载更多的监听器
     * @param loadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * The flag is only stored here; subclasses read it through the protected field or this getter.
     */
    public boolean isHasAd() {
        return isHasAd;
    }

    public void setHasAd(boolean hasAd) {
        isHasAd = hasAd;
    }
}
