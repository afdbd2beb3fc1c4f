/*
 * Checks the app's key-value config under Robolectric. Set, merge and remove act on the values
 * read back, and a config file that cannot be parsed makes set fail without changing the file.
 */
package cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import cn.ixlevex.horoscope.Host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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
        // Merging overwrites a key that is already present, so user goes from anna to bo while
        // city is added.
        config.set(more);
        assertEquals("bo", config.get("user"));
        assertEquals("杭州", config.get("city"));

        // Removing a key that was never stored is not an error, and keys not named stay.
        config.remove("user", "absent");
        assertNull(config.get("user"));
        assertEquals("杭州", config.get().getProperty("city"));
    }

    @Test
    public void anUnreadableConfigFileIsNotOverwritten() throws IOException {
        // Drops the cached config instance, so this test gets a fresh one.
        Host.newProcess();
        AppConfig config = AppConfig.getAppConfig(RuntimeEnvironment.getApplication());
        Path file = RuntimeEnvironment.getApplication().getDir("config", Context.MODE_PRIVATE).toPath().resolve("config");
        Files.write(file, "city=hz\nbad=\\uZZZZ\n".getBytes(StandardCharsets.ISO_8859_1));
        byte[] kept = Files.readAllBytes(file);
        try {
            config.set("user", "anna");
            fail();
        } catch (IllegalStateException expected) {
        }
        // The bytes must match exactly, which shows that set failed before it wrote anything.
        assertArrayEquals(kept, Files.readAllBytes(file));
    }
}
