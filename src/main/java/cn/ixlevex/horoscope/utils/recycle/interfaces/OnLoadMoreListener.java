package cn.ixlevex.horoscope.utils.recycle.interfaces;

/**
 * 加载更多的监听器
 */
public interface OnLoadMoreListener {

    /**
     * 加载更多
     * @param enable 是否可以加载更多
     */
    void onLoadMore(boolean enable);
}
