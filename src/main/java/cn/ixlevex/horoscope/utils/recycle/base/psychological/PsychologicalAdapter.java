/*
 * Base RecyclerView adapter that shows a list of PsychologicalList rows and, when load-more is on,
 * one extra footer row at the end. The footer is a single RelativeLayout that holds exactly one
 * child at a time: the loading, failed or end view, swapped in by the setLoad*View methods. When
 * the adapter is attached, it adds a scroll listener that calls the OnLoadMoreListener once the
 * last row is visible, but only while the loading view is the footer's child. Subclasses supply
 * the view types and holders for non-footer rows. setOnLoadMoreListener and setLoadingView must be
 * called before the adapter is attached for auto-loading to work.
 */
package cn.ixlevex.horoscope.utils.recycle.base.psychological;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixlevex.horoscope.entity.psychological.PsychologicalList;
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

/**
 * 支持心理测试栏目抽象类：支持加载更多等操作
 *
 * @param <T>
 */
public abstract class PsychologicalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced in the constructor; a non-null caller list is kept as the same object, so the
     * caller and the adapter share it.
     */
    protected List<PsychologicalList> mDatas = Collections.synchronizedList(new ArrayList<PsychologicalList>());////数据源对象
    protected Context mContext;

    /**
     * 是否开启加载更多功能
     */
    private boolean mOpenLoadMore;
    /**
     * While true, onScrolled loads as soon as the end is visible; the first scroll that is not at
     * the end sets it to false for good, and after that loads fire only when scrolling stops at
     * the end.
     */
    private boolean isAutoLoadMore = true;// 标记是否是在自动加载更多，默认是自动加载更多
    /**
     * 用来显示正在加载页面
     */
    private View mLoadingView;
    /**
     * 用来显示加载失败页面
     */
    private View mLoadFailedView;
    /**
     * 用来显示加载结束页面
     */
    private View mLoadEndView;
    /**
     * The one footer container, created lazily by onCreateViewHolder or addFooterView; whichever
     * runs first creates it.
     */
    private RelativeLayout mFooterLayout;
    /**
     * 加载更多数据监听器
     */
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * When true, setInitData puts a null at index 0 as an empty head placeholder, and setData
     * inserts after it.
     */
    private boolean isAddHead;//添加头部

    /**
     * The footer type 100002 is kept far from the row types 0, 1 and 2 so they never collide.
     */
    protected static final int TYPE_HEAD_VIEW = 0;//头布局
    /**
     * 底部加载布局
     **/
    protected static final int TYPE_FOOTER_VIEW = 100002;

    protected static final int TYPE_ITEM_VIEW = 1;
    /**
     * 广告显示数据view Type
     **/
    protected static final int TYPE_AD_TYPE = 2;
    //是否有广告
    protected boolean isHasAd = false;
    //RequestManager
    protected RequestManager mRequestManager;
    protected PsychologicalList psychologicalList;

    /**
     * @param context      上下文对象
     * @param list         数据集
     * @param isOpenLoadMore 是否开启自动加载更多
     */
    public PsychologicalAdapter(Context context, List<PsychologicalList> list, boolean isOpenLoadMore) {
        mContext = context;
        // A null list is replaced by a new empty synchronized list, so mDatas is never null.
        mDatas = (list == null) ? Collections.<PsychologicalList>synchronizedList(new ArrayList<PsychologicalList>()) : list;
        mOpenLoadMore = isOpenLoadMore;
        // One Glide RequestManager is created here for subclasses to use when loading images.
        mRequestManager = Glide.with(mContext);
    }

    /**
     * child类调用父类的onCreateViewHolder获取一个设置了 底部加载的FooterViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type is handled here, and any other type returns null, so subclasses
        // must create their own row types before delegating.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            /**返回一个FooterView的ViewHolder*/
            case TYPE_FOOTER_VIEW:
                if (mFooterLayout == null) {
                    mFooterLayout = new RelativeLayout(mContext);
                }
                // The same footer layout backs the holder, so state views swapped in later show up
                // without rebinding.
                holder = FirstPageCommonViewHolder.create(mFooterLayout);
                break;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 even with load-more on, so no footer is shown. With 10 rows and
        // load-more on, the count is 11 and position 10 is the footer.
        return mDatas.isEmpty() ? 0 : mDatas.size() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (isFooterView(position)) {
            return TYPE_FOOTER_VIEW;
        }
        // Non-footer positions index mDatas directly, because the footer is always last.
        return getViewType(position, mDatas.get(position));
    }

    protected abstract int getViewType(int position, PsychologicalList data);


    /**
     * 获取item对象
     *
     * @param position 数据源中的位置
     * @return 数据源对象
     */
    public PsychologicalList getItem(int position) {
        // Returns null for an empty list, and also for the head placeholder at index 0.
        return mDatas.isEmpty() ? null : mDatas.get(position);
    }

    private boolean isFooterView(int position) {
        // Never true with load-more off, so every position is then treated as a data row.
        return mOpenLoadMore && position == getItemCount() - 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        /**
         *如果当前是footerview,那么该item占据 StaggeredGridLayoutManager一行
         */
        if (isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Only staggered layouts need the full-span flag; other layout params are left as they
            // are.
            if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
                return;
            }
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        /**
         * 如果是GridLayoutManager需要重新设置它的SpanSizeLookup
         */
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Replaces any existing lookup: the footer spans every column and every other row
            // takes one span.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooterView(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
        // The scroll listener is added only if load-more is on and a listener is already set at
        // this moment; setting the listener later does not turn auto-loading on.
        startLoadMore(recyclerView, manager);
    }

    /**
     * 自动加载加载更多
     *
     * @param recyclerView
     * @param manager
     */
    private void startLoadMore(final RecyclerView recyclerView, final RecyclerView.LayoutManager manager) {
        if (!mOpenLoadMore || mLoadMoreListener == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The idle check runs only after auto mode has ended. For example, with last
                // visible position 10 and count 11, 10 + 1 == 11 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAutoLoadMore) {
                    if (findLastVisibleItemPosition(manager) + 1 == getItemCount()) {
                        scrollLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isAutoLoadMore && findLastVisibleItemPosition(manager) + 1 == getItemCount()) {
                    scrollLoadMore();
                } else if (isAutoLoadMore) {
                    isAutoLoadMore = false;
                }
            }
        });
    }

    private void scrollLoadMore() {
        // A load request is made only while the loading view is the footer's child, so once the
        // failed or end view is showing, scrolling sends no more requests. The false argument
        // marks a scroll-triggered load, unlike the retry click, which passes true.
        if (mFooterLayout.getChildAt(0) == mLoadingView) {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(false);
            }
        }
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // The last visible position of each span is reduced to one position by Util.findMax.
            return Util.findMax(((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null));
        }
        // For other layout managers, -1 + 1 matches the item count only when it is 0.
        return -1;
    }

    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }

    /**
     * 添加底部布局
     *
     * @param view
     */
    private void addFooterView(View view) {
        if (view == null) {
            return;
        }
        if (mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }
        // Clears the old child first so the footer always shows a single state view at full width.
        removeFooterView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mFooterLayout.addView(view, params);
    }

    public void setLoadMoreData(List<PsychologicalList> item) {
        LogUtil.w("PsychologicalAdapter", "load more item, datas:" + item);
        // The insert starts at the old size, where the footer was, so the footer shifts down. With
        // 10 rows and 5 new ones, they take positions 10 to 14 and the footer moves to 15.
        int position = mDatas.size();
        mDatas.addAll(item);
        notifyItemRangeInserted(position, item.size());
    }

    /**
     * 用于加载更多时，添加广告
     *
     * @param list
     */
    public synchronized void setAdLoadMore(PsychologicalList list) {
        // An ad is appended only when the row count is a nonzero multiple of 6. With 12 rows it
        // goes in at index 12; with 13 rows nothing is added.
        if (mDatas.size() >= 5 && mDatas.size() % 6 == 0) {
            mDatas.add(list);
            notifyItemInserted(mDatas.size() - 1);
        }
    }


    /**
     * 向RecycleView添加数据
     *
     * @param list
     */
    public void setData(List<PsychologicalList> list) {
        // New items go in front of the existing data, after the head placeholder if there is one.
        mDatas.addAll(isAddHead && !mDatas.isEmpty() ? 1 : 0, list);
        // A full refresh, because inserting at the front shifts every existing row.
        notifyDataSetChanged();
    }

    /**
     * 初始化设置数据
     *
     * @param list
     */
    public void setInitData(List<PsychologicalList> list) {
        mDatas.clear();
        // setAddHead must be called before this for the placeholder to be added.
        if (isAddHead) {
            mDatas.add(null);
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取数据源长度
     *
     * @return 数据源长度
     */
    public int getDataLength() {
        return mDatas.size();
    }

    /**
     * 删除指定位置的数据
     *
     * @param position
     */
    public void remove(int position) {
        // A full refresh follows, since every later row shifts down by one index.
        mDatas.remove(position);
        //刷新item
        notifyDataSetChanged();
    }

    /**
     * 是否需要添加头部，实际为空的view
     *
     * @param ishead
     */
    public void setAddHead(boolean ishead) {
        // Affects only later setInitData and setData calls; rows already in the list are not
        // changed.
        isAddHead = ishead;
    }

    /**
     * 设置正在加载视图,显示自动加载更多
     */
    public void setLoadingView(View loadingView) {
        // Kept so scrollLoadMore can tell whether the footer is showing this view; it is also
        // shown right away.
        mLoadingView = loadingView;
        addFooterView(mLoadingView);
    }

    /**
     * 设置正在加载视图,显示自动加载更多
     */
    public void setLoadingView(int resId) {
        View view = Util.inflate(mContext, resId);
        setLoadingView(view);
    }

    /**
     * 设置加载失败视图,显示手动加载更多
     */
    public void setLoadFailedView(View loadingView) {
        // A null view is ignored and the current footer child stays.
        if (loadingView == null) {
            return;
        }
        mLoadFailedView = loadingView;
        addFooterView(mLoadFailedView);
        // Tapping the failed view puts the loading view back and calls onLoadMore(true) as a
        // manual retry.
        mLoadFailedView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFooterView(mLoadingView);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(true);
                }
            }
        }));
    }

    /**
     * 设置加载失败视图,显示手动加载更多
     */
    public void setLoadFailedView(int resId) {
        View view = Util.inflate(mContext, resId);
        setLoadFailedView(view);
    }

    /**
     * 设置数据全部加载完毕后的视图,一般我们不需要设置监听器
     */
    public void setLoadEndView(View loadingView) {
        // Once this view replaces the loading view, scrolling triggers no further loads.
        mLoadEndView = loadingView;
        addFooterView(mLoadEndView);
    }

    /**
     * 设置数据全部加载完毕后的视图,一般我们不需要设置监听器
     */
    public void setLoadEndView(int resId) {
        View view = Util.inflate(mContext, resId);
        setLoadEndView(view);
    }

    /**
     * 底部View个数：开启加载更多为1，不开启为0
     *
     * @return footer view count
     */
    public int getFooterViewCount() {
        // Uses the same condition as getItemCount, so the footer appears only with load-more on
        // and data present.
        return mOpenLoadMore && !mDatas.isEmpty() ? 1 : 0;
    }

    /**
     * 设置加载更多数据的监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    public boolean isHasAd() {
        return isHasAd;
    }

    public void setHasAd(boolean hasAd) {
        isHasAd = hasAd;
    }
}
