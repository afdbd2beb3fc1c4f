package cn.ixlevex.horoscope.utils.recycle.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * The item is passed through untouched with the holder, its adapter position and view type.
 */
public interface OnMultiTypeItemClickListeners<T> {

    /**
     * 列表项点击事件
     * @param holder
     * @param item
     * @param position
     * @param viewType
     */
    void onItemClick(RecyclerView.ViewHolder holder, T item, int position, int viewType);

    /**
     * 生日详细对应变换轨迹的占位图片点击
     */
    void onHeadChart();

    /**
     * 生日详细对应的星座运势查询的占位图片点击
     */
    void onHeadQryAllXingzuoClick();

    /**
     * 生日详细对应今日运势的占位图片点击
     */
    void onHeadTestDay();

    /**
     * 生日详细对应月运/周运的占位图片点击
     */
    void onHeadWeekLuck();

    /**
     * 生日详细对应人格测试的占位图片点击
     */
    void onHeadTestPsychological();

    /**
     * 个人简介的占位图片点击
     */
    void onHeadMyDark();
}
