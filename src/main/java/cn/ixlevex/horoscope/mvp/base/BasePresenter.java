package cn.ixlevex.horoscope.mvp.base;

/**
 * 基类presenter
 */
public interface BasePresenter {

}
