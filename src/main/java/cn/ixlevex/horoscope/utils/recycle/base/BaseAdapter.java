/*
 * RecyclerView adapter base over a list of TurnsList rows that can add a load-more footer as the
 * last position. Subclasses choose data row types through getViewType; this class builds a holder
 * only for the footer, a RelativeLayout that shows one of the loading, failed or end views at a
 * time. When the adapter is attached, a scroll listener calls the OnLoadMoreListener once the last
 * position is visible and the footer shows the loading view. Rows can be reset, prepended,
 * appended or extended with an ad row, with an optional null head slot at index 0.
 */
package cn.ixlevex.horoscope.utils.recycle.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixlevex.horoscope.entity.firstpage.FirstPageHead;
import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;
import cn.ixlevex.horoscope.utils.recycle.Util;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnLoadMoreListener;
import cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage.FirstPageCommonViewHolder;

import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEAD_VIEW = 0;
    protected static final int TYPE_ITEM_VIEW = 1;
    protected static final int TYPE_AD_VIEW = 2;
    /**
     * Kept well away from the small data type values so a footer type can't match a row type.
     */
    private static final int TYPE_FOOTER_VIEW = 100002;
    protected List<TurnsList> mDatas;
    /**
     * Static, so the same head is shared by every adapter instance.
     */
    protected static FirstPageHead firstPageHead;
    Context mContext;
    /**
     * The current child of this layout marks the footer state; scrollLoadMore compares it with
     * mLoadingView.
     */
    private RelativeLayout mFooterLayout;
    private OnLoadMoreListener mLoadMoreListener;
    private View mLoadingView;
    private View mLoadFailedView;
    private View mLoadEndView;
    private boolean mOpenLoadMore;
    private boolean isAddHead;
    /**
     * Starts true; the first scroll that doesn't reach the end clears it, and from then on loading
     * waits for scrolling to stop.
     */
    private boolean isAutoLoadMore = true;

    public BaseAdapter(Context context, List<TurnsList> datas, boolean isOpenLoadMore) {
        this.mContext = context;
        // A null list becomes an empty one; otherwise the caller's own list is kept, so this
        // adapter's edits change it.
        this.mDatas = (datas == null ? new ArrayList<TurnsList>() : datas);
        mOpenLoadMore = isOpenLoadMore;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Reuses the single footer layout, creating it here if no footer view has been set
            // yet.
            case TYPE_FOOTER_VIEW:
                if (mFooterLayout == null) {
                    mFooterLayout = new RelativeLayout(mContext);
                }
                holder = FirstPageCommonViewHolder.create(mFooterLayout);
                break;

        }
        // For any type other than the footer, this method returns null.
        return holder;
    }


    @Override
    public int getItemCount() {
        // The footer takes the last position while load-more is on and the list is not empty.
        if (mDatas.isEmpty()) {
            return 0;
        }
        // Example: 10 rows with load more on gives 11, and position 10 is the footer.
        return mDatas.size() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterView(position)) {
            return TYPE_FOOTER_VIEW;
        }
        // The footer check has to come first, because the footer position is one past the end of
        // mDatas.
        return getViewType(position, mDatas.get(position));
    }


    public TurnsList getItem(int position) {
        if (mDatas.isEmpty()) {
            // Position 0 also yields null when a head placeholder was added.
            return null;
        }
        return mDatas.get(position);
    }


    protected abstract int getViewType(int position, TurnsList list);

    private boolean isFooterView(int position) {
        // With an empty list the count is 0, so no position counts as the footer.
        return mOpenLoadMore && position == getItemCount() - 1;
    }

    private boolean isAdView(int position) {
        if (mDatas.get(position).getFeedAd() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the footer is stretched across all spans.
        if (isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (null != params && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // In a grid the footer fills a whole row, and every other position takes one span.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(isFooterView(position)){
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
        // The scroll listener is only added here, so the listener and load-more flag must be set
        // before the adapter is attached.
        startLoadMore(recyclerView, layoutManager);
    }

    private void startLoadMore(RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (!mOpenLoadMore || null == mLoadMoreListener) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 11 positions, a last visible position of 10 means the footer is on
                // screen when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&!isAutoLoadMore&&findLastVisibleItemPosition(layoutManager) + 1 == getItemCount()) {
                    scrollLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While auto mode is on, every scroll step that shows the last position asks for
                // more.
                if (isAutoLoadMore==true&&findLastVisibleItemPosition(layoutManager) + 1 == getItemCount()) {
                    scrollLoadMore();
                }else if (isAutoLoadMore){
                    isAutoLoadMore = false;
                }
            }
        });
    }

    private void scrollLoadMore() {
        // Calls the listener only while the footer shows the loading view, so the failed and end
        // views stop further requests.
        if (mFooterLayout.getChildAt(0) == mLoadingView && null != mLoadMoreListener) {
            mLoadMoreListener.onLoadMore(false);
        }
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        // Stays -1 for layout managers other than linear or staggered grid.
        int position = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            position = linearManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggerManager = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = staggerManager.findLastVisibleItemPositions(null);
            // A staggered grid reports one last position per span, and the largest is taken.
            position = Util.findMax(positions);
        }
        return position;
    }

    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }

    private void addFooterView(View view) {
        if (null == view) {
            return;
        }
        if (null == mFooterLayout) {
            mFooterLayout = new RelativeLayout(mContext);
        }
        // Earlier footer views are dropped so that only the given view is shown.
        removeFooterView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooterLayout.addView(view, params);
    }

    public void setLoadMoreData(List<TurnsList> datas) {
        //原数据长度
        int curPos = mDatas.size();
        // Example: 10 existing rows plus 5 new ones notifies positions 10 to 14.
        mDatas.addAll(datas);
        //刷新插入的数据
        notifyItemRangeInserted(curPos, datas.size());
    }

    public void loadMoreAdData(TurnsList feedAd) {
        // An ad is appended only when there are at least 5 rows and the count is a multiple of 6.
        // Example: 12 rows puts the ad at index 12, while 10 rows or 5 rows add nothing.
        if(mDatas.size()<5){
            return;
        }else{
            int curPos = mDatas.size();
            if(mDatas.size()%6==0){
                mDatas.add(feedAd);
                notifyItemInserted(curPos);
            }
        }
    }

    public void setData(List<TurnsList> data) {
        // Prepends the new items before the existing ones, after the head placeholder if there is
        // one, rather than replacing them.
        mDatas.addAll(isAddHead && !mDatas.isEmpty() ? 1 : 0, data);
        // Refreshes the whole list rather than only the inserted range.
        notifyDataSetChanged();
    }

    public void setInitData(List<TurnsList> datas) {
        // Replaces all rows, so earlier appended rows and ads are lost.
        mDatas.clear();
        if(isAddHead){
            // A null placeholder takes position 0 when a head is enabled; set setAddHead before
            // calling this.
            mDatas.add(null);
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    public void remove(int position) {
        mDatas.remove(position);
        // Later rows are rebound afterwards so they pick up their shifted positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }


    public void setAddHead(boolean isAddHead){
        this.isAddHead = isAddHead;
    }

    public void setLoadingView(View loadingView) {
        // A null view is stored, but the footer is left unchanged because addFooterView ignores
        // null.
        mLoadingView = loadingView;
        addFooterView(mLoadingView);
    }

    public void setLoadingView(int resId) {
        setLoadingView(Util.inflate(mContext, resId));
    }

    public void setLoadFailedView(View loadFailedView) {
        if (null == loadFailedView) {
            return;
        }
        mLoadFailedView = loadFailedView;
        addFooterView(mLoadFailedView);
        // Tapping the failed view shows the loading view again and calls onLoadMore with true,
        // whereas scroll-triggered loads pass false.
        mLoadFailedView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFooterView(mLoadingView);
                if (null != mLoadMoreListener) {
                    mLoadMoreListener.onLoadMore(true);
                }
            }
        }));
    }

    public void setLoadFailedView(int resId) {
        setLoadFailedView(Util.inflate(mContext, resId));
    }

    public void setLoadEndView(View loadEndView) {
        mLoadEndView = loadEndView;
        // Showing the end view stops scroll loading, because scrollLoadMore fires only while the
        // loading view is shown.
        addFooterView(mLoadEndView);
    }

    public void setLoadEndView(int resId) {
        setLoadEndView(Util.inflate(mContext, resId));
    }

    public int getFooterViewCount() {
        // Reports one footer only when load more is on and there is data.
        return mOpenLoadMore && !mDatas.isEmpty() ? 1 : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Must be set before the adapter is attached, or no scroll listener is ever added.
        this.mLoadMoreListener = loadMoreListener;
    }
}
