/*
 * Contract for a paged list screen: the presenter loads a page by id, page number and size, and
 * the view receives that page's TurnsList items.
 */
package cn.ixlevex.horoscope.mvp.base;

import cn.ixlevex.horoscope.entity.firstpage.turnslist.TurnsList;

import java.util.List;

public class Module {

    /**
     * view层
     */
    public interface View extends BaseView {

        void updateList(int nextPage, List<TurnsList> listTurns);

    }

    /**
     * presenter层
     */
    public interface Presenter extends BasePresenter {

        void loadData(int mId, int nextPage, int pageSize);

    }

}
