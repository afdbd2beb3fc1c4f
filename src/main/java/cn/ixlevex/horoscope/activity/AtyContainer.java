package cn.ixlevex.horoscope.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The one list of open activities, so that the exit dialog can close every screen at once.
 */
public class AtyContainer {

    private static final AtyContainer instance = new AtyContainer();

    private final List<Activity> activityStack = new LinkedList<>();

    /**
     * The activity kept apart from the list (the login screen), finished with the others.
     */
    private Activity specialActivity;

    private AtyContainer() {
    }

    public static AtyContainer getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void saveSpecialActivity(Activity activity) {
        specialActivity = activity;
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        if (specialActivity != null && !specialActivity.isFinishing()) {
            specialActivity.finish();
        }
        specialActivity = null;
    }
}
