/*
 * Exercises the first page's news list, header, pull-to-refresh, sign chooser, news detail and
 * back handling under Robolectric. Before each test, open calls Host.newProcess and Host.server,
 * launches the page and lets 500 ms pass so the first page of rows is there when the list is
 * looked up. Tests click views and advance time with Host.run, treating its return value as the
 * screen started during the wait. They read texts, toasts, dialogs and the clipboard to check the
 * outcome.
 */
package cn.ixlevex.horoscope.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.entity.firstpage.FirstPageHead;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    /**
     * Both fields are set anew by open before every test; list is the page's recyclerview.
     */
    private FirstPageActivity page;
    private RecyclerView list;

    @Before
    public void open() {
        Host.newProcess();
        Host.server();
        page = Host.launch(FirstPageActivity.class);
        Host.run(500);
        list = page.findViewById(R.id.recyclerview);
    }

    /** Scrolls to the end until no more rows come. */
    private void scrollToTheEnd() {
        // Each of eight passes scrolls to the current last row and gives 1000 ms for the next page
        // to arrive, so eight is an upper bound on the pages the list can still fetch.
        for (int i = 0; i < 8; i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            Host.run(1000);
        }
    }

    @Test
    public void theHeaderShowsTodaysSignAndLuckAboveTheFirstPageOfNews() {
        // The expected sign comes from the same static lookup for the current date, so the check
        // holds on any day.
        FirstPageHead today = HoroscopeCommonValue.qryHoroscopeToday(new Date());
        String todayName = today.name;
        List<String> texts = Host.texts(page);
        assertTrue(texts.contains(todayName));
        assertTrue(texts.contains(today.time_period_desc));
        // The luck index must parse as an integer from 1 to 5; non-numeric text makes parseInt
        // throw and fails the test.
        int index = Integer.parseInt(((android.widget.TextView) page.findViewById(R.id.Lucky_index_num)).getText().toString());
        assertTrue(index >= 1 && index <= 5);
        // The fortune text may be only the prefix or the prefix followed by the fortune, so an
        // exact match and a startsWith match are both accepted.
        assertTrue(texts.contains(todayName + "今日综合运势：") || texts.stream().anyMatch(t -> t.startsWith(todayName + "今日综合运势：")));
        assertTrue(texts.containsAll(java.util.Arrays.asList("白羊座本周感情指南", "星语君", "2026-12-01 09:30")));
        // The pattern needs at least one digit before 次浏览, as in 12次浏览.
        assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+次浏览")));
        // the header, five news rows, a feed ad row and the footer
        assertEquals(8, list.getAdapter().getItemCount());
        // The row layout is: 0 for the header, 1 to 5 for news, 6 for the feed ad and 7 for the
        // footer. View type 2 marks the ad row.
        assertEquals(2, list.getAdapter().getItemViewType(6));
    }

    @Test
    public void loadMoreFetchesEveryPageThenShowsTheEnd() {
        // Counting insertions from this point checks that every added row was reported to the
        // adapter's observers: the growth in item count must equal the insertions seen.
        int before = list.getAdapter().getItemCount();
        int[] inserted = Host.countInsertions(list.getAdapter());
        scrollToTheEnd();
        assertEquals(list.getAdapter().getItemCount() - before, inserted[0]);
        int news = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows of view type 1 are news, so the header, the ad rows and the footer are
            // left out of the count of thirteen.
            news += list.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
        }
        assertEquals(13, news);
        assertTrue(Host.texts(page).contains("没有更多了"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() {
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe);
        // Proxy port 1 is set so the refresh request fails. The test then expects the spinner to
        // be stopped and not left running.
        System.setProperty("http.proxyPort", "1");
        Host.pullToRefresh(swipe);
        Host.run(300);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void requestsLeaveNoThreadsBehind() throws InterruptedException {
        // After four launches, each given 300 ms, and half a second of settling, fewer than four
        // extra threads may remain, so one lingering thread per launch fails.
        int before = Thread.activeCount();
        for (int i = 0; i < 4; i++) {
            Host.launch(FirstPageActivity.class);
            Host.run(300);
        }
        Thread.sleep(500);
        assertTrue(Thread.activeCount() - before < 4);
    }

    @Test
    public void theChosenSignDrivesTheHeader() {
        page.findViewById(R.id.qry_all_xingzuo).performClick();
        Activity chooser = Host.run(300);
        chooser.findViewById(R.id.constellation_top_back_id).performClick();
        assertTrue(chooser.isFinishing());
        // After back on the chooser, no new screen starts, so the run returns null.
        assertEquals(null, Host.run(300));

        page.findViewById(R.id.qry_all_xingzuo).performClick();
        chooser = Host.run(300);
        assertTrue(chooser instanceof ConstellationListActivity);
        assertTrue(((ViewGroup) chooser.findViewById(R.id.banner_container)).getChildCount() > 0);
        // Choosing Libra must return to a screen showing 天秤座 and its date range 09.23-10.23.
        chooser.findViewById(R.id.libra_id).performClick();
        assertTrue(chooser.isFinishing());
        Activity shown = Host.run(500);
        List<String> texts = Host.texts(shown);
        assertTrue(texts.contains("天秤座"));
        assertTrue(texts.contains("09.23-10.23"));
    }

    @Test
    public void newsDetailReportsTheReadAndShares() {
        // Position 1 is the first news row, just below the header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Host.run(300);
        assertTrue(detail instanceof StarTurnDetailActivity);
        // The detail loads the article with type=0, while the copy action further down gives
        // type=1 for the same article.
        assertEquals("http://news.starapp.example/constellation/news/n01.html?type=0",
                shadowOf((WebView) detail.findViewById(R.id.star_detail_webview)).getLastLoadedUrl());
        // The count shown here is kept, so the list can later be checked for one more view.
        int views = Integer.parseInt(((android.widget.TextView) detail.findViewById(R.id.star_detail_view_num)).getText().toString());
        assertTrue(Host.texts(detail).contains("星语君"));

        detail.findViewById(R.id.star_detail_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The WeChat friends share puts the article summary on the clipboard, and the dialog must
        // be closed within 200 ms.
        share.findViewById(R.id.wx_frinends_share_turns_detail).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("白羊座这周适合主动表达心意，把握身边的好机会。", clipboard.getText().toString());
        Host.run(200);
        assertFalse(share.isShowing());

        detail.findViewById(R.id.star_detail_collection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_turns_detail).performClick();
        assertEquals("http://news.starapp.example/constellation/news/n01.html?type=1", clipboard.getText().toString());

        // A newly launched first page must show the count raised by one: 41 in the detail gives
        // 42次浏览.
        FirstPageActivity again = Host.launch(FirstPageActivity.class);
        Host.run(500);
        assertTrue(Host.texts(again).contains((views + 1) + "次浏览"));
    }

    @Test
    public void backAsksBeforeClosingEveryScreen() {
        page.findViewById(R.id.qry_all_xingzuo).performClick();
        Activity chooser = Host.run(300);
        // Back must be consumed (onKeyDown returns true) and answered with a confirm dialog
        // instead of closing.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The positive button keeps the page open. The negative one, below, finishes both the page
        // and the chooser opened on top of it.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        assertTrue(page.isFinishing());
        assertTrue(chooser.isFinishing());
    }
}
