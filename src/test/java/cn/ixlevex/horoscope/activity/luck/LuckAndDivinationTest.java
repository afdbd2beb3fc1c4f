/*
 * Checks the luck screen for the chosen sign and its periods, the daily divination lot, the error
 * page on failed loads, and that a destroyed screen leaves the activity stack. Before each test,
 * start calls Host.newProcess and Host.server. The chosen sign is a static field set before each
 * launch of the luck screen.
 */
package cn.ixlevex.horoscope.activity.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.AtyContainer;
import cn.ixlevex.horoscope.activity.divination.DivinationEveryDayActivity;
import cn.ixlevex.horoscope.activity.divination.DivinationResActivity;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.constant.HoroscopeInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LuckAndDivinationTest {

    /**
     * The error page's text, which every failure case looks for.
     */
    private static final String ERROR_PAGE = "网络连接中断，请稍后再试";

    @Before
    public void start() {
        Host.newProcess();
        Host.server();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static YouLuckActivity luckOf(HoroscopeInfo sign) {
        // The chosen sign is a static field, so it must be set before the launch for the screen to
        // show that sign; it stays set for later launches.
        HoroscopeCommonValue.chooseHoroscopeId = sign.getId();
        return Host.launch(YouLuckActivity.class);
    }

    @Test
    public void luckShowsTheChosenSignsFortuneForEachPeriod() {
        YouLuckActivity luck = luckOf(HoroscopeInfo.libra);
        String today = text(luck, R.id.your_luck_comprehensive_luck_content_data_id);
        assertTrue(today.startsWith("天秤座今日综合运势："));
        assertTrue(text(luck, R.id.health_luck_content_data_id).startsWith("天秤座今日健康运势："));

        // Switching to this week changes the texts. The chosen period's button turns red and the
        // today button turns black.
        luck.findViewById(R.id.today_luck_type_this_week_id).performClick();
        String week = text(luck, R.id.love_luck_content_data_id);
        assertTrue(week.startsWith("天秤座本周爱情运势："));
        assertEquals(Color.RED, ((Button) luck.findViewById(R.id.today_luck_type_this_week_id)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) luck.findViewById(R.id.today_luck_type_today_id)).getCurrentTextColor());

        // a new visit starts again at today's fortune, the highlighted period
        assertEquals(today, text(luckOf(HoroscopeInfo.libra), R.id.your_luck_comprehensive_luck_content_data_id));
        // Aries gives a different text, so the content depends on the sign and not only on the
        // day.
        assertNotEquals(today, text(luckOf(HoroscopeInfo.aries), R.id.your_luck_comprehensive_luck_content_data_id));
    }

    @Test
    public void aFailedFirstRequestShowsTheErrorPage() {
        // An id that matches no sign makes the luck screen's first request fail.
        HoroscopeCommonValue.chooseHoroscopeId = "no-such-sign";
        assertTrue(Host.texts(Host.launch(YouLuckActivity.class)).contains(ERROR_PAGE));
        // Proxy port 1 makes the divination result's request fail too.
        System.setProperty("http.proxyPort", "1");
        assertTrue(Host.texts(Host.launch(DivinationResActivity.class)).contains(ERROR_PAGE));
    }

    @Test
    public void divinationShowsTheDaysLotForThisDevice() {
        Host.launch(DivinationEveryDayActivity.class).findViewById(R.id.divination_everyday_start).performClick();
        Activity lot = Host.run(100);
        assertTrue(lot instanceof DivinationResActivity);
        String title = text(lot, R.id.divination_res_title);
        assertTrue(title.contains("签"));
        assertTrue(text(lot, R.id.divination_res_content).length() > 0);
        // A second launch shows the same lot title, so the lot stays the same for the day on this
        // device.
        assertEquals(title, text(Host.launch(DivinationResActivity.class), R.id.divination_res_title));
    }

    @Test
    public void aScreenLeftWithTheSystemBackIsNoLongerTracked() throws ReflectiveOperationException {
        // setup takes the screen to resumed. Pause, stop and destroy then play out a system back,
        // after which the private activityStack, read by reflection, must not hold the screen.
        ActivityController<DivinationEveryDayActivity> screen = Robolectric.buildActivity(DivinationEveryDayActivity.class).setup();
        screen.pause().stop().destroy();
        Field tracked = AtyContainer.class.getDeclaredField("activityStack");
        tracked.setAccessible(true);
        assertFalse(((List<?>) tracked.get(AtyContainer.getInstance())).contains(screen.get()));
    }
}
