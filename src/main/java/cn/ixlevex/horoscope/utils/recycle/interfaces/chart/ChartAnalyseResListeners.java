/*
 * Declares one callback for going back from the chart analysis result.
 */
package cn.ixlevex.horoscope.utils.recycle.interfaces.chart;

public interface ChartAnalyseResListeners<T> {

    /**
     * 占星结果分析的返回
     */
    void analyseResBack();
}
