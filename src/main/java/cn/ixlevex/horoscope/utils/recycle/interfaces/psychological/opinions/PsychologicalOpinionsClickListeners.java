/*
 * Callbacks for the test result analysis page: picking an answer, passed as T, retesting, or
 * returning to the list.
 */
package cn.ixlevex.horoscope.utils.recycle.interfaces.psychological.opinions;

public interface PsychologicalOpinionsClickListeners<T> {

    /**
     * 测试结果分析页面选择一个答案
     */
    void chooseAnswer(T resultAnalyse);

    /**
     * 测试结果分析的跳转按钮重新测试
     */
    void opinionsFootAgain();

    /**
     * 测试结果分析的跳转按钮返回列表
     */
    void opinionsFootBack();
}
