package cn.ixlevex.horoscope.utils.recycle.interfaces.archives;

/**
 * archivesDetail accepts whatever type T the implementer binds.
 */
public interface ArchivesListListeners<T> {

    /**
     * 列表中头部或底部的返回按钮
     */
    void headBack();

    /**
     * 列表中头部的添加档案按钮点击
     */
    void addArchives();

    /**
     * 退出登录
     */
    void exitLogin();

    /**
     * 跳转档案详情
     */
    void archivesDetail(T archives);
}
