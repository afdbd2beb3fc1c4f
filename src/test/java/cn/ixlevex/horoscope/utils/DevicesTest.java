/*
 * Checks Devices.compare, which returns true only when the first version is older than the second,
 * and the channel code read from the manifest.
 */
package cn.ixlevex.horoscope.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void compareTellsAnOlderVersion() {
        assertTrue(Devices.compare("1.10.19", "1.11.19"));
        assertFalse(Devices.compare("1.11.19", "1.10.19"));
        // Equal versions are not older, so the result is false.
        assertFalse(Devices.compare("1.2.0", "1.2.0"));
        // A missing part counts as older: 1.2 comes before 1.2.1. Parts compare as numbers, not as
        // text, so in 1.2.10 against 1.10.0 the second part decides, 2 before 10.
        assertTrue(Devices.compare("1.2", "1.2.1"));
        assertTrue(Devices.compare("1.2.10", "1.10.0"));
    }

    @Test
    public void channelCodeIsEmptyWithoutTheManifestEntry() {
        // With no channel entry in the test manifest the code is the empty string, not null.
        assertEquals("", Devices.getChannelCode(RuntimeEnvironment.getApplication()));
    }
}
