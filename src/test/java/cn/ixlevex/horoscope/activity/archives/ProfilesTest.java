/*
 * Drives the profile screens end to end under Robolectric. The add screen is filled through its
 * own dialogs and pickers, saving leads to the list, and the list's rows open a detail or log out.
 * Host.run advances the main looper and starts whatever screen the app asks for.
 */
package cn.ixlevex.horoscope.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;
import cn.ixlevex.horoscope.activity.login.LoginActivity;
import cn.ixlevex.horoscope.utils.preference.EasePreferenceManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Static login and config state survives from test to test in this runner, so it is cleared
     * first, and then the backend replacement is brought up.
     */
    @Before
    public void start() {
        Host.newProcess();
        Host.server();
    }

    /**
     * The add screen reads its caller from the source extra; these tests open it with 4, and they
     * expect 3 when the list opens it.
     */
    static AddArchivesActivity addScreen(int source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddArchivesActivity.class);
        intent.putExtra("source", source);
        return Host.launch(intent);
    }

    /**
     * A depth-first search that returns the first view of the type, the view itself included, or
     * null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Fills the add screen through its dialogs and pickers, as a person would. */
    static void fill(AddArchivesActivity add, String name, boolean man, int year, int month, int day, int hour) {
        ((android.widget.EditText) add.findViewById(R.id.add_archives_name_id)).setText(name);
        add.findViewById(R.id.sex_choose).performClick();
        // The positive button picks man and the negative picks woman; the detail check reads back
        // 男 after a positive click.
        latestDialog().getButton(man ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // A run of zero still idles one 100 ms step, which lets the dialog's choice reach the
        // screen.
        Host.run(0);
        add.findViewById(R.id.birthday_choose).performClick();
        AlertDialog picker = latestDialog();
        // DatePicker months count from zero, so month 4 is passed as 3 to get April.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setCurrentHour(hour);
        // The minute is always 30, which is why every saved birthday here ends in :30.
        time.setCurrentMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(0);
        add.findViewById(R.id.birth_place_choose).performClick();
        // Three list dialogs come up one after another and each takes its first item; the saved
        // place then reads 北京北京市东城区.
        for (int i = 0; i < 3; i++) {
            shadowOf(latestDialog()).clickOnItem(0);
            Host.run(0);
        }
    }

    private static Activity save(AddArchivesActivity add) {
        add.findViewById(R.id.add_archives_save).performClick();
        // Returns the screen that saving started, or null when none was started; a null result
        // means the save was refused.
        return Host.run(300);
    }

    @Test
    public void anAddedProfileIsListedAndOpensItsDetail() {
        ArchivesListActivity empty = Host.launch(ArchivesListActivity.class);
        Host.run(0);
        // With no profiles stored, the list screen asks at once whether to go and add one.
        AlertDialog ask = latestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("档案列表数据为空，是否前往添加"));
        // Here the negative button is the one that goes on to add, and the list finishes itself.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity add = Host.run(100);
        assertEquals(3, add.getIntent().getIntExtra("source", 0));
        assertTrue(empty.isFinishing());

        fill((AddArchivesActivity) add, "小明", true, 1990, 4, 1, 8);
        Activity list = save((AddArchivesActivity) add);
        assertTrue(list instanceof ArchivesListActivity);
        assertTrue(Host.texts(list).containsAll(Arrays.asList("小明", "1990-04-01-08:30  北京北京市东城区")));

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Position 1, because position 0 is the head row.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Host.run(100);
        assertTrue(detail instanceof ArchivesDetailActivity);
        assertTrue(Host.texts(detail).containsAll(Arrays.asList("小明", "男", "1990-04-01-08:30", "北京北京市东城区")));
    }

    @Test
    public void saveRefusesAMissingFieldAndADuplicate() {
        AddArchivesActivity add = addScreen(4);
        ((android.widget.EditText) add.findViewById(R.id.add_archives_name_id)).setText("小红");
        // Only the name is set, so the save stops at the sex check and no screen starts.
        assertNull(save(add));
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());

        fill(add, "小红", false, 1992, 10, 1, 20);
        assertTrue(save(add) instanceof ArchivesListActivity);

        AddArchivesActivity again = addScreen(4);
        fill(again, "小红", false, 1992, 10, 1, 20);
        // The same name, sex, birthday and place as a stored profile are refused.
        assertNull(save(again));
        assertEquals("档案数据已存在", ShadowToast.getTextOfLatestToast());

        AddArchivesActivity next = addScreen(4);
        ((android.widget.EditText) next.findViewById(R.id.add_archives_name_id)).setText("小刚");
        // A new add screen does not carry over the sex chosen on an earlier one.
        assertNull(save(next));
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFootRowsExitClearsTheSavedLogin() {
        // Stores a login first, so the test can see the exit clear it.
        EasePreferenceManager.getInstance().setLoginMeGroups(Collections.singleton("avatar,a.png"));
        AddArchivesActivity add = addScreen(4);
        fill(add, "小刚", true, 1988, 7, 7, 7);
        Activity list = save(add);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // the head row, the profile, then the foot row
        assertEquals(2, rows.getAdapter().getItemViewType(2));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.archives_list_exit_login).performClick();
        assertNull(EasePreferenceManager.getInstance().getLoginMeGroups());
        assertTrue(Host.run(100) instanceof LoginActivity);
    }
}
