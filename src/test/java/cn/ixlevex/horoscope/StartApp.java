package cn.ixlevex.horoscope;

import android.app.Activity;

import cn.ixlevex.horoscope.activity.login.LoginBeforeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README: mvn -q test -Dtest=StartApp), left out of the default test run: with the
 * backend replacement up, Robolectric creates HoroscopeApp from the manifest; this starts the
 * launcher, runs the main looper past the splash and prints the screen that shows and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.server();
        Activity screen = Host.launch(LoginBeforeActivity.class);
        Activity next = Host.run(5000);
        screen = next != null ? next : screen;
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
