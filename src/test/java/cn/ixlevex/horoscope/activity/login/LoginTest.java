/*
 * Checks the login flow from a fresh start with the local server running. The pre-login screen
 * leads to the login screen within 5000 ms. A social login opens the first page, saves four
 * preference entries and one user_login row, and makes the next start go straight to the first
 * page while logging the login under TCAgent. Skip saves nothing, and while the privacy box is
 * unticked every button only shows a toast.
 */
package cn.ixlevex.horoscope.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.firstpage.FirstPageActivity;
import cn.ixlevex.horoscope.db.DatabaseHelper;
import cn.ixlevex.horoscope.utils.preference.EasePreferenceManager;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshInstall() {
        Host.newProcess();
        Host.server();
    }

    /**
     * Fails unless the screen that comes within 5000 ms of the pre-login launch is the login
     * screen.
     */
    private Activity loginScreen() {
        Host.launch(LoginBeforeActivity.class);
        Activity login = Host.run(5000);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /**
     * Calls check up to 50 times, 100 ms apart, and returns the first non-null value. After about
     * five seconds it calls once more and returns whatever that gives, which may be null.
     */
    private static <T> T waitFor(java.util.concurrent.Callable<T> check) throws Exception {
        for (int i = 0; i < 50; i++) {
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        return check.call();
    }

    @Test
    public void loginIsSavedAndTheNextStartSkipsTheLoginScreen() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.img_qq).performClick();
        assertTrue(Host.run(500) instanceof FirstPageActivity);

        Set<String> saved = waitFor(() -> {
            Set<String> groups = EasePreferenceManager.getInstance().getLoginMeGroups();
            // A partial save with fewer than four entries returns null and keeps the polling
            // going.
            return groups != null && groups.size() == 4 ? groups : null;
        });
        assertTrue(saved.contains("platform,QQ"));
        assertTrue(saved.contains("openId,openid-qq"));
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Integer rows = waitFor(() -> {
            try (Cursor c = db.rawQuery("select * from user_login where platform = ?", new String[]{"QQ"})) {
                // A row counts only once it has six columns and the sixth is filled. The QQ row
                // count must then be one, so a second insert fails.
                return c.moveToFirst() && c.getColumnCount() == 6 && !c.isNull(5) ? c.getCount() : null;
            }
        });
        assertEquals(Integer.valueOf(1), rows);

        // Clearing the log after newProcess lets only the second start's onLogin line match.
        Host.newProcess();
        ShadowLog.clear();
        Host.launch(LoginBeforeActivity.class);
        assertTrue(Host.run(5000) instanceof FirstPageActivity);
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("TCAgent").stream()
                .anyMatch(l -> l.msg.startsWith("onLogin openid-qq QQ")) ? true : null));
    }

    @Test
    public void skipOpensTheFirstPageAndSavesNothing() {
        loginScreen().findViewById(R.id.login_skip).performClick();
        assertTrue(Host.run(500) instanceof FirstPageActivity);
        // Null, not an empty set: skipping must write no login groups at all.
        assertNull(EasePreferenceManager.getInstance().getLoginMeGroups());
    }

    @Test
    public void theUntickedPrivacyBoxBlocksEveryAction() {
        Activity login = loginScreen();
        // One click unticks the box. Each of the four buttons must then show the toast and open
        // nothing, and ticking again lets the WeChat login through.
        login.findViewById(R.id.user_privacy_choose).performClick();
        for (int id : new int[]{R.id.img_qq, R.id.img_wx, R.id.img_wb, R.id.login_skip}) {
            login.findViewById(id).performClick();
            assertEquals("未选中用户隐私声明 不可操作！", ShadowToast.getTextOfLatestToast());
            assertNull(Host.run(300));
        }
        login.findViewById(R.id.user_privacy_choose).performClick();
        login.findViewById(R.id.img_wx).performClick();
        assertTrue(Host.run(500) instanceof FirstPageActivity);
    }
}
