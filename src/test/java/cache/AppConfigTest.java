package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void storesMergesAndRemovesKeysInItsConfigFile() {
        AppConfig config = AppConfig.getAppConfig(RuntimeEnvironment.getApplication());
        config.set("user", "anna");
        Properties more = new Properties();
        more.setProperty("city", "杭州");
        more.setProperty("user", "bo");
        config.set(more);
        assertEquals("bo", config.get("user"));
        assertEquals("杭州", config.get("city"));

        config.remove("user", "absent");
        assertNull(config.get("user"));
        assertEquals("杭州", config.get().getProperty("city"));
    }
}
