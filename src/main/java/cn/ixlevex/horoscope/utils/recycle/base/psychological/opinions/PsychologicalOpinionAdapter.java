/*
 * Base RecyclerView adapter for a list of ResultAnalyse entries that lets a subclass choose each
 * row's view type and handles a load-more footer. Rows come in through the constructor,
 * setInitData (which can put a null head placeholder first), setData and setLoadMoreData. When the
 * adapter is attached, grid layouts give the footer position the full span. If load-more is open
 * and a listener is already set, a scroll listener calls onLoadMore(false) whenever the last row
 * shows and the footer holds the loading view. The loading, failed and end views take turns as the
 * single child of one RelativeLayout, and a click on the failed view puts the loading view back
 * and calls onLoadMore(true).
 */
package cn.ixlevex.horoscope.utils.recycle.base.psychological.opinions;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixlevex.horoscope.entity.psychological.ResultAnalyse;
import cn.ixlevex.horoscope.utils.recycle.Util;
import cn.ixlevex.horoscope.utils.recycle.interfaces.OnLoadMoreListener;
import cn.ixlevex.horoscope.utils.recycle.viewholder.psychological.opinions.PsychologicalOpinionsFootHolder;

import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首席阅卷官（RecycleView）的基类adapter
 */
public abstract class PsychologicalOpinionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used to build the footer container and to inflate layouts from resource ids.
     */
    Context mContext;
    /**
     * Holds the reference given to the constructor, so the caller's list and this adapter share
     * changes. When isAddHead is on, index 0 holds a null head placeholder.
     */
    protected List<ResultAnalyse> mDatas;
    /** 底部view 区分位*/
    private static final int TYPE_FOOTER_VIEW = 100002;
    /**
     * Built lazily. After each swap it has one child at most, and scrollLoadMore compares that
     * child with mLoadingView.
     */
    private RelativeLayout mFooterLayout;
    /** 提示加载view */
    private View mLoadingView;
    /** 加载失败view */
    private View mLoadFailedView;
    /** 加载到底view */
    private View mLoadEndView;
    /** 上拉加载更多，回调 */
    private OnLoadMoreListener mLoadMoreListener;
    /** 是否自动加载更多 */
    private boolean isAutoLoadMore = true;
    /** 是否要加载更多 */
    private boolean mOpenLoadMore;
    /** 是否添加 head */
    private boolean isAddHead;
    /** 答题列表 */
    protected String question_list;
    /** 结果分析外边展示的图 */
    protected String outimg;
    /** 结果分析外边的标题*/
    protected String outTitle;


    /**
     * Subclasses return these from getViewType. TYPE_FOOTER_VIEW is the only type this base class
     * builds a holder for.
     */
    protected static final int TYPE_HEAD_VIEW = 0;
    protected static final int TYPE_ITEM_VIEW = 1;
    protected static final int TYPE_BT_VIEW = 2;


    /**
     * @param datas 数据，为 null 时使用空列表
     * @param openLoadMore 是否要加载更多
     */
    public PsychologicalOpinionAdapter(Context mContext,List<ResultAnalyse> datas, boolean openLoadMore) {
        this.mContext = mContext;
        // A null argument becomes an empty list, so later size, add and get calls always have a
        // list to work on.
        this.mDatas = datas == null ? new ArrayList<>() : datas;
        this.mOpenLoadMore = openLoadMore;

    }


    /**
     * @param position 位置
     * @param data 对应数据
     * @return view type
     */
    protected abstract int getViewType(int position, ResultAnalyse data);

    // ------------------------- ViewHolder -------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This switch builds a holder only for TYPE_FOOTER_VIEW; any other type returns null here,
        // and the subclass override builds those holders.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case TYPE_FOOTER_VIEW:
                // Makes the footer container if no footer view setter has created it yet.
                if (mFooterLayout == null) {
                    mFooterLayout = new RelativeLayout(mContext);
                }
                holder = PsychologicalOpinionsFootHolder.creativeFoot(mContext,viewType,parent);
                break;
        }
        return holder;

    }

    @Override
    public int getItemCount() {
        // Both branches give mDatas.size(), head placeholder included. No extra row is counted for
        // the footer.
        return mDatas.isEmpty() ? 0 : mDatas.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        // The subclass maps each position and its data to a type. With a head placeholder, the
        // data passed for position 0 is null.
        return getViewType(position, mDatas.get(position));
    }

    /**
     * 根据item位置获取对应数据
     * @param position 位置
     * @return 数据，列表为空时为 null
     */
    public ResultAnalyse getItem(int position) {
        // An empty list gives null instead of throwing. On a non-empty list, an out-of-range
        // position still fails in List.get.
        return mDatas.isEmpty() ? null : mDatas.get(position);
    }

    private boolean isFooterView(int position) {
        // With load-more open, the last data position and anything past it count as footer. For
        // example, with 5 rows, positions 4 and up match.
        return mOpenLoadMore && (position >= getItemCount() - 1);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, a footer row is stretched across all spans instead of sitting in a
        // single column.
        if (isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // set full span
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager only: a footer position takes every span (3 in a 3-column grid), and
        // all other positions take 1.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooterView(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
        // The scroll listener is added only if load-more is open and a listener exists at attach
        // time. A listener set later gets no scroll hook.
        startLoadMore(recyclerView, layoutManager);
    }

    private void startLoadMore(RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (mOpenLoadMore && mLoadMoreListener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // This idle path takes over once onScrolled has turned auto-load off. It fires
                    // when the last visible position plus one equals the count, e.g. position 9
                    // with 10 rows.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAutoLoadMore &&  findLastVisibleItemPosition(layoutManager) + 1 == getItemCount()) {

                        scrollLoadMore();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // isAutoLoadMore starts true, and the first scroll that leaves the last row
                    // out of view sets it false for good. While it is true, every scroll step that
                    // shows the last row triggers a load.
                    if(isAutoLoadMore == true && (findLastVisibleItemPosition(layoutManager) + 1 == getItemCount())){
                        scrollLoadMore();
                    }else if(isAutoLoadMore == true){
                        isAutoLoadMore = false;
                    }
                }
            });
        }
    }

    private void scrollLoadMore() {
        // 底部不是加载更多 则 返回
        if (mFooterLayout.getChildAt(0) == mLoadingView) {
            if (mLoadMoreListener != null) {
                // false marks a scroll-triggered load; the failed-view retry passes true.
                mLoadMoreListener.onLoadMore(false);
            }
        }
    }

    /**
     * 获取最后一个item位置，内部处理类型转化
     *
     * @param layoutManager 具体布局实现
     * @return 最后一个view 位置
     */
    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return Util.findMax(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
        }
        // Other layout managers give -1. Plus one that is 0, which matches the count only when the
        // list is empty.
        return -1;
    }



    private void removeFooterView() {
        mFooterLayout.removeAllViews();
    }


    private void addFooterView(View view) {
        if (view == null) {
            return;
        }
        if (mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }
            // Clears the previous state view, so the new view becomes child 0 for scrollLoadMore's
            // check.
            removeFooterView();
        // The state view fills the footer's width and wraps its height.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        mFooterLayout.addView(view, rlp);
    }

    //  ------------------------------------- setup --------------------------------------

    /**
     * 加载更多数据
     * @param datas 所需要的加载的更多的数据
     */
    public void setLoadMoreData(List<ResultAnalyse> datas) {
        // The size is read before adding so the inserted range starts at the old end. With 4 rows
        // and 3 new ones, this notifies (4, 3).
        int size = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(size, datas.size());
    }


    public void setData(List<ResultAnalyse> datas){
        // New items go in front of the existing ones, after the head placeholder if there is one,
        // not in place of them.
        this.mDatas.addAll(isAddHead && !mDatas.isEmpty() ? 1 : 0, datas);
        // The inserted range isn't reported, so every row is rebound.
        notifyDataSetChanged();
  }

    public void setInitData(List<ResultAnalyse> datas){
        // Clearing first and then adding the null placeholder keeps the head at position 0, ahead
        // of all data rows.
        this.mDatas.clear();
        if(isAddHead){
            // 添加 head 空内容，为了添加 head view
            this.mDatas.add(null);
        }
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 设置答题列表
     * @param question_list 答题列表
     */
    public void setQuestionList(String question_list){
        this.question_list = question_list;
    }
    /**
     * 设置结果分析外边展示的图
     * @param outimg 图
     */
    public void setOutimg(String outimg){
        this.outimg = outimg;
    }

    /**
     * 设置结果分析外边的标题
     * @param outTitle 标题
     */
    public void setOutTitle(String outTitle){
        this.outTitle = outTitle;
    }
    /**
     * 删除首席阅卷官答题列表中的一项
     * @param position 位置
     */
    public void remove(int position){
        // Later rows shift down by one. The full refresh rebinds them, so their click handlers get
        // their new positions.
        this.mDatas.remove(position);
        notifyDataSetChanged();

    }
    /**
     * 添加 head view
     * @param isAddHead 是否添加
     */
    public void setAddHead(boolean isAddHead){
        // Only later setInitData and setData calls read this flag, so set it before loading data.
        this.isAddHead = isAddHead;
    }
    /**
     * 设置提示view 全部view都一样
     *
     * @param loadingView loading
     */
    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;

        // Shows the loading view in the footer at once, replacing whichever state view was there.
        addFooterView(mLoadingView);
    }

    /**
     * 设置提示view，全部view都一样
     *
     * @param layoutResId 布局文件
     */
    public void setLoadingView(int layoutResId) {
        // Inflates the layout and goes through the View overload above.
        setLoadingView(Util.inflate(mContext, layoutResId));
    }

    /**
     * 设置提示view 全部view都一样
     *
     * @param loadFailedView loadFailedView
     */
    public void setLoadFailedView(View loadFailedView) {
        // A null view leaves both the field and the footer unchanged.
        if (loadFailedView == null) {
            return;
        }
        this.mLoadFailedView = loadFailedView;
        addFooterView(mLoadFailedView);

        // On retry, the loading view goes back first, so later scroll checks in scrollLoadMore
        // pass again.
        this.mLoadFailedView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFooterView(mLoadingView);
                // 加载
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(true);
                }
            }
        }));
    }

    /**
     * 设置提示view
     *
     * @param layoutResId 布局文件
     */
    public void setLoadFailedView(int layoutResId) {
        setLoadFailedView(Util.inflate(mContext, layoutResId));
    }

    /**
     * 设置提示view
     *
     * @param loadEndView loadEndView
     */
    public void setLoadEndView(View loadEndView) {
        // No null check here: a null view clears the field, but addFooterView leaves the footer as
        // it was.
        this.mLoadEndView = loadEndView;
        addFooterView(mLoadEndView);
    }

    /**
     * 设置提示view
     *
     * @param layoutResId 布局文件
     */
    public void setLoadEndView(int layoutResId) {
        setLoadEndView(Util.inflate(mContext, layoutResId));
    }

    /**
     * 底部 view 数量
     *
     * @return 开启加载更多且有数据时为 1，否则为 0
     */
    public int getFooterViewCount() {
        // This count is reported apart from getItemCount, which does not include it.
        return mOpenLoadMore && !mDatas.isEmpty() ? 1 : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Must be set before the adapter is attached to a RecyclerView, or no scroll listener is
        // added.
        this.mLoadMoreListener = loadMoreListener;
    }

}
