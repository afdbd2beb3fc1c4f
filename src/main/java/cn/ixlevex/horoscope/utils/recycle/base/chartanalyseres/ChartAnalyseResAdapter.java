/*
 * Base RecyclerView adapter for chart-reading result rows: it holds a list of ChartAnalyseRes, an
 * optional null head slot and an optional load-more footer. When load-more is on and the list is
 * not empty, one extra position at the end is the footer. The footer is hosted in a single
 * RelativeLayout whose one child is swapped between the loading, failed and end views. Subclasses
 * map data positions to view types through getViewType and create those holders; this class
 * creates only the footer holder. A scroll listener added in onAttachedToRecyclerView asks
 * OnLoadMoreListener for another page, and setLoadMoreData appends the result.
 */
package cn.ixlevex.horoscope.utils.recycle.base.chartanalyseres;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixlevex.horoscope.entity.chart.ChartAnalyseRes;
import com.vallalin.tools.LogUtil;
import cn.ixlevex.horoscope.utils.recycle.Util;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnLoadMoreListener;
import cn.ixlevex.horoscope.utils.recycle.viewholder.firstpage.FirstPageCommonViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名    称：星盘解读结果recycler公用adapter<BR/>
 */
public abstract class ChartAnalyseResAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 数据
     */
    protected List<ChartAnalyseRes> mDatas = Collections.synchronizedList(new ArrayList<ChartAnalyseRes>());

    /**
     * 上下文
     */
    Context mContext;

    /**
     * 是否开启了上拉加载功能
     */
    private boolean mOpenLoadMore;

    /**
     * 底部view
     */
    private RelativeLayout mFooterLayout;

    /**
     * While this view is the footer's child, scrollLoadMore is allowed to fire.
     */
    private View mLoadingView;

    /**
     * Shown after a failed page load. Clicking it switches the footer back to the loading view and
     * retries.
     */
    private View mLoadFailedView;

    /**
     * Once this is the footer's child, scroll-triggered loading stops, because the child is no
     * longer the loading view.
     */
    private View mLoadEndView;
    /**
     * 是否自动加载更多，由于设置了{ {@link #mOpenLoadMore}, mIsAutoLoadMore} 控制
     */
    private boolean isAutoLoadMore = true;

    /**
     * 上拉加载监听器
     */
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * 图片加载器
     */
    protected RequestManager mRequestManager;

    /**
     * Differs from TYPE_HEAD_VIEW and TYPE_ITEM_VIEW. getViewType must not return it for data
     * positions, or onCreateViewHolder would build a footer there.
     */
    private static final int TYPE_FOOTER_VIEW = 100002;

    protected static final int TYPE_ITEM_VIEW = 1;

    protected static final int TYPE_HEAD_VIEW = 0;

    // 是否有广告
    protected boolean isHasAd = false;

    // 常量值map
    protected Map<String, String> tagDataMap = new HashMap<String, String>(12);

    protected String ascName;

    protected String ascTag;

    /**
     * When true, setInitData reserves a null entry at index 0 for the head row, and setData
     * inserts new entries after it.
     */
    private boolean isAddHead;

    /**
     * 构造
     */
    public ChartAnalyseResAdapter(Context context, List<ChartAnalyseRes> datas, boolean openLoadMore) {
        this.mContext = context;
        // A null list is replaced by an empty synchronized list. A given list is stored by
        // reference, not copied.
        this.mDatas = datas == null ? Collections.synchronizedList(new ArrayList<ChartAnalyseRes>()) : datas;
        this.mOpenLoadMore = openLoadMore;
        // Glide request manager bound to the given context, for subclasses' image loading.
        this.mRequestManager = Glide.with(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for every type but the footer. Subclasses create all other holders and call
        // super only for the footer type.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER_VIEW:
                // Created lazily here or in addFooterView. The same RelativeLayout is reused,
                // since there is only one footer position.
                if (mFooterLayout == null) {
                    mFooterLayout = new RelativeLayout(mContext);
                }
                holder = FirstPageCommonViewHolder.create(mFooterLayout);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 even with load-more on, so no lone footer is shown. Example: 10
        // entries with load-more gives 11; without load-more it gives 10.
        if (mDatas.isEmpty()) {
            return 0;
        } else {
            return mDatas.size() + getFooterViewCount();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first because its position is one past the end of mDatas. With 10
        // entries, position 10 is the footer, and mDatas.get(10) would be out of range.
        if (isFooterView(position)) {
            return TYPE_FOOTER_VIEW;
        }
        return getViewType(position, mDatas.get(position));
    }

    protected abstract int getViewType(int position, ChartAnalyseRes data);

    /**
     * Returns null for an empty list and for the reserved head slot. Otherwise pos goes straight
     * to mDatas, so it must not be the footer position.
     */
    public ChartAnalyseRes getItem(int pos) {
        if (mDatas.isEmpty()) {
            return null;
        } else {
            return mDatas.get(pos);
        }

    }

    /**
     * Only the last adapter position qualifies. With an empty list the count is 0, so no position
     * reaches -1.
     */
    private boolean isFooterView(int position) {
        return mOpenLoadMore && position == getItemCount() - 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the footer is stretched across all spans.
        if (isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager layoutManager = recyclerView
                .getLayoutManager();

        // In a grid, the footer takes the whole row and every other position takes one span.
        // Setting this replaces any lookup set earlier.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            return (isFooterView(position)) ? gridManager.getSpanCount() : 1;
                        }
                    });
        }

        // The scroll listener is added only if a load-more listener is already set.
        // setOnLoadMoreListener must therefore be called before the adapter is attached.
        startLoadMore(recyclerView, layoutManager);
    }

    private void startLoadMore(RecyclerView recyclerView, final RecyclerView.LayoutManager manager) {
        if (mOpenLoadMore && mLoadMoreListener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // After auto mode has switched off, a load fires only when scrolling stops
                        // with the last position visible.
                        if (!isAutoLoadMore) {
                            if (findLastVisibleItemPosition(manager) + 1 == getItemCount()) {
                                scrollLoadMore();
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While in auto mode, each scroll event with the last position visible fires a
                    // load. The first event without it turns auto mode off for good. Example: 11
                    // positions, last visible 10, so 10 + 1 == 11 and a load fires.
                    if (isAutoLoadMore && findLastVisibleItemPosition(manager) + 1 == getItemCount()) {
                        scrollLoadMore();
                    } else if (isAutoLoadMore) {
                        isAutoLoadMore = false;
                    }
                }
            });
        }
    }

    private void scrollLoadMore() {
        // 只有在非加载中且未加载全部时才进行加载更多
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
            final StaggeredGridLayoutManager lastManager = (StaggeredGridLayoutManager) manager;
            // A staggered grid reports one last visible position per span; Util.findMax reduces
            // them to one value.
            return Util.findMax(lastManager
                    .findLastVisibleItemPositions(null));
        }
        // For other layout managers -1 is returned, so a non-empty list never triggers a load.
        return -1;
    }

    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }

    /**
     * A null view is ignored. Otherwise it replaces the current child, so the footer holds one
     * state view at a time, at full width and wrap-content height.
     */
    private void addFooterView(View footerView) {
        if (footerView == null) {
            return;
        }
        if (mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }
        removeFooterView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        );
        mFooterLayout.addView(footerView, lp);
    }


    /*---------------------------set方法定制功能-------------------------------------*/

    /**
     * 拼接加载下一页的数据
     *
     * @param datas
     */
    public void setLoadMoreData(List<ChartAnalyseRes> datas) {
        LogUtil.w("ArchivesAdapter", "load more item, datas:" + datas);
        // Inserted positions start at the old size, which is where the footer sat. Example: 10
        // entries plus 5 new gives notifyItemRangeInserted(10, 5), and the footer moves to 15.
        int beforeSize = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(beforeSize, datas.size());
    }

    /**
     * 加广告
     *
     * @param res
     */
    public synchronized void setAdLoadMore(ChartAnalyseRes res) {
        // Adds only when the size is a non-zero multiple of 6, for example 6, 12 or 18. Size 5
        // fails the modulo test, so the >= 5 check only rules out 0.
        if (mDatas.size() >= 5 && mDatas.size() % 6 == 0) {
            mDatas.add(res);
        }
    }

    /**
     * 设置或更新数据
     */
    public void setData(List<ChartAnalyseRes> datas) {
        // New data goes before the existing items, after the head placeholder if there is one, and
        // the whole list is redrawn.
        mDatas.addAll(isAddHead && !mDatas.isEmpty() ? 1 : 0, datas);
        notifyDataSetChanged();
    }

    /**
     * 设置初始加载数据
     */
    public void setInitData(List<ChartAnalyseRes> datas) {
        // Any earlier head placeholder is dropped along with the data.
        mDatas.clear();
        // 加头部插入一个mData null
        if (isAddHead) {
            // setAddHead(true) must be called before this, or no head slot is reserved.
            mDatas.add(null);
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * set多个常量
     */
    public void setTagDataMap(Map<String, String> tagDataMap) {
        // The map is stored by reference. The head row reads it when it is bound.
        this.tagDataMap = tagDataMap;
    }

    /**
     * 行星或者星座名称
     */
    public void setAscName(String ascName) {
        this.ascName = ascName;
    }

    /**
     * 行星或者星座tag
     */
    public void setAscTag(String ascTag) {
        this.ascTag = ascTag;
    }

    /**
     * 获取数据长度
     */
    public int getDataLength() {
        return mDatas.size();
    }

    /**
     * 移出item
     *
     * @param pos
     */
    public void remove(int pos) {
        // pos counts the head placeholder if one is present. The whole list is redrawn.
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * 标志增加头不增加
     *
     * @param isAdd true需要插入数据
     */
    public void setAddHead(boolean isAdd) {
        // Affects only later setInitData and setData calls; the current list is unchanged.
        this.isAddHead = isAdd;
    }

    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
        // The view is shown in the footer at once, replacing any other state view.
        addFooterView(mLoadingView);
    }

    public void setLoadingView(int resId) {
        setLoadingView(Util.inflate(mContext, resId));
    }

    public void setLoadFailedView(View loadFailedView) {
        if (loadFailedView == null) {
            return;
        }
        this.mLoadFailedView = loadFailedView;
        addFooterView(mLoadFailedView);
        // A click switches the footer back to the loading view and calls onLoadMore(true), marking
        // a user retry.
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

    public void setLoadFailedView(int resId) {
        setLoadFailedView(Util.inflate(mContext, resId));
    }

    public void setLoadEndView(View loadEndView) {
        this.mLoadEndView = loadEndView;
        // The view is shown at once in place of the loading view, which stops scroll-triggered
        // loading.
        addFooterView(mLoadEndView);
    }

    public void setLoadEndView(int resId) {
        setLoadEndView(Util.inflate(mContext, resId));
    }

    public int getFooterViewCount() {
        // One footer only when load-more is on and there is data, matching getItemCount.
        return (mOpenLoadMore && !mDatas.isEmpty()) ? 1 : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public boolean isHasAd() {
        return isHasAd;
    }

    public void setHasAd(boolean hasAd) {
        isHasAd = hasAd;
    }
}
