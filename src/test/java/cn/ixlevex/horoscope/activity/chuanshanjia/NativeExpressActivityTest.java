/*
 * Drives the native express ad screen under Robolectric. It types a width and a height, taps load
 * and lets 100 ms pass. It then checks that the container holds exactly one ad whose text carries
 * the typed size, and that the render success toast appeared.
 */
package cn.ixlevex.horoscope.activity.chuanshanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.FrameLayout;

import cn.ixlevex.horoscope.Host;
import cn.ixlevex.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressActivityTest {

    @Test
    public void loadShowsOneAdOfTheTypedSize() {
        NativeExpressActivity screen = Host.launch(NativeExpressActivity.class);
        ((EditText) screen.findViewById(R.id.express_width)).setText("300");
        ((EditText) screen.findViewById(R.id.express_height)).setText("120");
        // Both size fields are filled before the click so that the load reads 300 and 120, which
        // form the expected label 广告 300×120.
        screen.findViewById(R.id.btn_express_load).performClick();
        Host.run(100);
        FrameLayout container = screen.findViewById(R.id.express_container);
        // Exactly one child is expected, so a second ad or a leftover view in the container fails
        // the test.
        assertEquals(1, container.getChildCount());
        assertTrue(Host.texts(container).contains("广告 300×120"));
        assertTrue(ShadowToast.showedToast("渲染成功"));
    }
}
