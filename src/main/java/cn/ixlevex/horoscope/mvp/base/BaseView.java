/*
 * Callbacks every view contract inherits: error text and a loading indicator.
 */
package cn.ixlevex.horoscope.mvp.base;

/**
 * 基类view 用于定义一些view层方法，比如显示加载、错误信息等
 */
public interface BaseView {


    void showError(String msg);

    void showLoading(String title);

    void hideLoading();

}
