/*
 * Checks the psychological test list and the screens it leads to. Before each test, open starts
 * the local server, launches the list and lets 500 ms pass. Tests page through the list, follow a
 * plain test through its start page, answers and result, follow a tarot test to a card's meaning,
 * and check that missing extras or a failing request show the error page. Rows are read through
 * their view holders, so a row must be laid out before it is read.
 */
package cn.ixlevex.horoscope.activity.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.taluo.TaLuoTestActivity;
import cn.ixlevex.horoscope.utils.recycle.base.psychological.PsychologicalAdapter;
import cn.ixlevex.horoscope.activity.taluo.TaluoTestResActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PsychologicalTest {

    private static final String ERROR_PAGE = "网络连接中断，请稍后再试";

    private PsychologicalTestListActivity tests;
    private RecyclerView list;

    @Before
    public void open() {
        Host.newProcess();
        Host.server();
        tests = Host.launch(PsychologicalTestListActivity.class);
        Host.run(500);
        list = tests.findViewById(R.id.recyclerview);
    }

    /**
     * Returns the laid-out item view at an adapter position. A row that isn't laid out has no view
     * holder, and the call then throws, so the tests scroll first.
     */
    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theListPagesToTheEnd() {
        assertTrue(Host.texts(tests).containsAll(Arrays.asList("你的恋爱性格是哪一型", "通过一个小场景，看看你在爱情里的样子。")));
        // the head row and five tests, then the feed ad row and the footer
        list.scrollToPosition(7);
        Host.run(100);
        assertTrue(Host.texts(row(list, 6)).stream().anyMatch(t -> t.startsWith("广告")));
        int before = list.getAdapter().getItemCount();
        int[] inserted = Host.countInsertions(list.getAdapter());
        // Six passes, each scrolling to the last row and waiting 1000 ms, bound how many further
        // pages the list can load.
        for (int i = 0; i < 6; i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            Host.run(1000);
        }
        PsychologicalAdapter rows = (PsychologicalAdapter) list.getAdapter();
        int testRows = 0;
        int adRows = 0;
        // the head row first, the footer last
        for (int i = 1; i < rows.getItemCount() - 1; i++) {
            adRows += rows.getItem(i).getFeedAd() != null ? 1 : 0;
            testRows += rows.getItem(i).getTitle() != null ? 1 : 0;
        }
        assertEquals(9, testRows);
        assertEquals(1, adRows);
        assertEquals(rows.getItemCount() - before, inserted[0]);
        assertTrue(Host.texts(tests).contains("没有更多了"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        SwipeRefreshLayout swipe = tests.findViewById(R.id.swipe);
        System.setProperty("http.proxyPort", "1");
        Host.pullToRefresh(swipe);
        Host.run(300);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aPlainTestLeadsToTheResultOfTheChosenAnswer() {
        row(list, 1).performClick();
        Activity detail = Host.run(100);
        assertTrue(detail instanceof PsycholigicalDetailActivity);
        assertTrue(Host.texts(detail).contains("你的恋爱性格是哪一型"));

        detail.findViewById(R.id.test_detail_start_test_button_id).performClick();
        Activity answers = Host.run(500);
        assertTrue(answers instanceof PsychologicalTestOpinionsActivity);
        RecyclerView rows = answers.findViewById(R.id.recyclerview);
        assertTrue(Host.texts(row(rows, 0)).contains("周末的下午，你最想做的事是？"));
        // the head row, four answers and the foot row
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(Host.texts(row(rows, 2)).containsAll(Arrays.asList("B", "去公园散步")));

        row(rows, 2).performClick();
        Activity result = Host.run(100);
        assertTrue(result instanceof PsychologicalResActivity);
        assertTrue(Host.texts(result).contains("你是陪伴型恋人，细水长流才是你的爱情观。"));
        // Trying again finishes the result screen, so the answers screen is back.
        result.findViewById(R.id.psychologocal_test_result_again_id).performClick();
        assertTrue(result.isFinishing());

        // Position 5 is the foot row, whose back button closes the answers screen.
        row(rows, 5).findViewById(R.id.test_opinions_back).performClick();
        assertTrue(answers.isFinishing());
    }

    @Test
    public void theTarotTestOpensACardsConclusion() {
        list.scrollToPosition(2);
        // Running with no delay lets the scroll lay out row 2, the tarot test, so it has a view
        // holder.
        Host.run(0);
        row(list, 2).performClick();
        Activity tarot = Host.run(300);
        assertTrue(tarot instanceof TaLuoTestActivity);
        assertTrue(Host.texts(tarot).containsAll(Arrays.asList("塔罗牌：近期运势指引", "抽一张牌，看看近期的运势提示。")));
        // Card C must lead to 战车 and its meaning.
        tarot.findViewById(R.id.taluo_test_C).performClick();
        Activity card = Host.run(100);
        assertTrue(card instanceof TaluoTestResActivity);
        assertTrue(Host.texts(card).containsAll(Arrays.asList("战车", "意志坚定就能克服阻碍，目标近在眼前。")));
    }

    @Test
    public void missingExtrasOrAFailedRequestShowTheErrorPage() {
        for (Class<? extends Activity> screen : Arrays.asList(PsycholigicalDetailActivity.class,
                PsychologicalTestOpinionsActivity.class, PsychologicalResActivity.class,
                TaLuoTestActivity.class, TaluoTestResActivity.class)) {
            // Only an unrelated extra is passed, so each of the five screens lacks id, img,
            // summary and title and must show the error page.
            Activity shown = Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("other", "x"));
            Host.run(100);
            assertTrue(screen.getSimpleName(), Host.texts(shown).contains(ERROR_PAGE));
        }
        System.setProperty("http.proxyPort", "1");
        // With all four extras present but the request failing through proxy port 1, the two
        // screens that fetch data still show the error page.
        for (Class<? extends Activity> screen : Arrays.asList(PsychologicalTestOpinionsActivity.class, TaLuoTestActivity.class)) {
            Activity shown = Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "t02")
                    .putExtra("img", "i.png").putExtra("summary", "s").putExtra("title", "t"));
            Host.run(300);
            assertTrue(screen.getSimpleName(), Host.texts(shown).contains(ERROR_PAGE));
        }
    }
}
