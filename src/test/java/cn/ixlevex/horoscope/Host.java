package cn.ixlevex.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cache.AppConfig;

import cn.ixlevex.horoscope.activity.login.LoginActivity;
import cn.ixlevex.horoscope.constant.HoroscopeCommonValue;
import cn.ixlevex.horoscope.utils.Devices;
import cn.ixlevex.horoscope.utils.preference.EasePreferenceManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Does the host's part for the tests and the start runner: the backend's replacement, and starting
 * each screen that the app asks for, as Android would.
 */
public final class Host {

    private static ApiServer server;

    private Host() {
    }

    /**
     * Clears what a new process would not have: the app's static login and screen state, which
     * outlives a test here because Robolectric reuses its class loader.
     */
    public static void newProcess() {
        try {
            for (String field : new String[]{"openid", "avatar", "nickname", "platform"}) {
                Devices.class.getField(field).set(null, null);
            }
            Devices.existLoginInfo = false;
            reset(EasePreferenceManager.class, "instance", null);
            reset(LoginActivity.class, "choosed", true);
            HoroscopeCommonValue.chooseHoroscopeId = "";
            reset(AppConfig.class, "appConfig", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the backend replacement once and points the app's HTTP clients at it. */
    public static ApiServer server() {
        try {
            if (server == null) {
                server = new ApiServer();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.useAsProxy();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for the given time, starting each screen that the app asks for; returns
     * the last one started, or null.
     */
    public static Activity run(long millis) {
        Activity last = null;
        for (long t = 0; t <= millis; t += 100) {
            Activity started = follow();
            last = started != null ? started : last;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Activity started = follow();
        return started != null ? started : last;
    }

    /**
     * Starts the app's screens that it has asked for, passing over the system's (such as the
     * permission request); returns the last one, or null.
     */
    public static Activity follow() {
        Activity last = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                last = launch(next);
            }
        }
        return last;
    }

    /** The texts that the screen shows: each visible text view's text, or its hint when empty. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Pulls the list down as a user does: the spinner shows and the screen's listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Counts the rows that the adapter reports inserted from now on. */
    public static int[] countInsertions(RecyclerView.Adapter<?> adapter) {
        final int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        return inserted;
    }

    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }
}
