package cn.ixlevex.horoscope.utils.recycle.interfaces.psychological;

/**
 * The type parameter is only used as the argument of psychologicalDetail.
 */
public interface PsychologicalClickListeners<T> {

    /**
     * 心理测试列表的头部的返回按钮
     */
    void psychologicalHeadBack();

    /**
     * 心理测试列表回答出每一个题目的答案
     */
    void psychologicalDetail(T psychologicalList);
}
