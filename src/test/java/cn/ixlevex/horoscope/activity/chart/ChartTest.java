/*
 * Checks the chart screens under Robolectric against the backend replacement. The look-chart
 * screen has a button for each stored profile plus one that adds a profile, and each profile
 * button fetches that profile's chart. The analysis screen orders its rows and falls back to its
 * error page. Profiles are written straight into the database, and requests are read back from the
 * app's log.
 */
package cn.ixlevex.horoscope.activity.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.db.DatabaseHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Before
    public void start() {
        Host.newProcess();
        Host.server();
    }

    /**
     * Writes a profile row straight into user_archives instead of going through the add screen;
     * the try block closes the helper after the insert.
     */
    private static void saveProfile(String name, String sex, String birthday, String place) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("sex", sex);
        row.put("birthday", birthday);
        row.put("birthplace", place);
        try (DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication())) {
            db.getWritableDatabase().insert("user_archives", null, row);
        }
    }

    /** The chart requests that the app logged, last first. */
    private static List<String> chartRequests() {
        // Keeps only the log lines of chart posts, the ones that name a user and an /image/chart_
        // path.
        List<String> requests = ShadowLog.getLogsForTag("HttpUtils-post").stream().map(l -> l.msg)
                .filter(m -> m.contains("username=") && m.contains("/image/chart_"))
                .collect(Collectors.toList());
        // The log is in time order, so reversing it puts the newest request at index 0.
        java.util.Collections.reverse(requests);
        return requests;
    }

    @Test
    public void eachProfileButtonFetchesItsChart() {
        saveProfile("小明", "男", "1990-04-01-08:30", "北京北京市东城区");
        saveProfile("小红", "女", "1992-10-01-20:30", "上海上海市黄浦区");
        LookChartActivity chart = Host.launch(LookChartActivity.class);
        Host.run(300);
        LinearLayout buttons = chart.findViewById(R.id.look_chart_user_list);
        // Two profiles give three buttons: one for each, in stored order, and a last one for
        // adding.
        assertEquals(3, buttons.getChildCount());
        assertEquals("小明", ((TextView) buttons.getChildAt(0)).getText().toString());
        // The first profile's chart is fetched on its own as soon as the screen opens.
        assertTrue(chartRequests().get(0).contains("username=小明"));

        buttons.getChildAt(1).performClick();
        assertTrue(chartRequests().get(0).contains("username=小红"));

        buttons.getChildAt(2).performClick();
        Activity add = Host.run(100);
        // Source 1 marks the add screen as opened from the chart screen.
        assertEquals(1, add.getIntent().getIntExtra("source", 0));
    }

    @Test
    public void theAnalysisListsTheAscendantFirstAndRanksTheTags() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartAnalyseActivity.class)
                .putExtra("name", "小明").putExtra("sex", "男").putExtra("birthday", "1990-04-01-08:30")
                .putExtra("birthplace", "北京北京市东城区").putExtra("uuid", "TG1");
        ChartAnalyseActivity analysis = Host.launch(intent);
        Host.run(300);
        RecyclerView rows = analysis.findViewById(R.id.recyclerview);
        // Row 0 is the head; rows 1, 2 and 3 hold the ascendant, the sun and the moon, in that
        // order.
        assertEquals("上升金牛座", texts(rows, 1).get(0));
        assertEquals("太阳白羊座", texts(rows, 2).get(0));
        assertTrue(texts(rows, 3).get(0).startsWith("月亮"));
        List<String> head = texts(rows, 0);
        // The head gathers the tags, 稳重 among them, and the names of the entries below it.
        assertTrue(head.toString(), head.contains("稳重") && head.contains("上升金牛座"));
        assertTrue(head.toString(), head.contains("太阳白羊座") && head.contains(texts(rows, 3).get(0)));
    }

    @Test
    public void aFailedAnalysisDoesNotShowTheLastProfiles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartAnalyseActivity.class)
                .putExtra("name", "小明").putExtra("sex", "男").putExtra("birthday", "1990-04-01-08:30")
                .putExtra("birthplace", "北京北京市东城区").putExtra("uuid", "TG1");
        Host.launch(intent);
        Host.run(300);
        // A birthday without its time part makes the request fail; the new screen must show no
        // rows, not the rows the earlier screen loaded.
        ChartAnalyseActivity failed = Host.launch(intent.putExtra("birthday", "1990-04-01"));
        Host.run(300);
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    private static List<String> texts(RecyclerView rows, int position) {
        return Host.texts(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void missingExtrasOrAFailedRequestShowTheErrorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartAnalyseActivity.class).putExtra("name", "小明");
        // With only a name given, the screen shows the error text without any waiting.
        assertTrue(Host.texts(Host.launch(intent)).contains("网络连接中断，请稍后再试"));

        // Pointing the HTTP proxy port at 1 keeps the request from reaching the backend
        // replacement, so a failed request also ends on the error page.
        System.setProperty("http.proxyPort", "1");
        ChartAnalyseActivity analysis = Host.launch(intent.putExtra("sex", "男").putExtra("birthday", "1990-04-01-08:30")
                .putExtra("birthplace", "北京北京市东城区").putExtra("uuid", "TG1"));
        Host.run(300);
        assertTrue(Host.texts(analysis).contains("网络连接中断，请稍后再试"));
    }
}
