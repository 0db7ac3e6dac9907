/*
 * Checks that MainActivity's two entries end visible at translation 0, both after the first start
 * and after coming back from another screen, and that each entry starts its own screen.
 */
package cn.belrovo.iconpacktemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.belrovo.iconpacktemplate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import util.IconLoaderTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void assertEntriesInPlace(MainActivity activity) {
        // Idling the looper lets the entry springs run to rest before the translations are read.
        // The 0.5 px of slack allows for a spring that stops just short of 0.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.tv_icons, R.id.tv_info}) {
            View entry = activity.findViewById(id);
            assertEquals(0f, entry.getTranslationX(), 0.5f);
            assertTrue(entry.isShown());
        }
    }

    @Test
    public void entriesSettleInPlaceAndOpenTheirScreens() throws Exception {
        assertTrue(IconLoaderTest.loadShippedIcons());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEntriesInPlace(activity);

        activity.findViewById(R.id.tv_icons).performClick();
        assertEquals(IconsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Walks the lifecycle of leaving and coming back, so onResume runs the entry animation
        // again for assertEntriesInPlace to check.
        controller.pause().stop().restart().start().resume();
        assertEntriesInPlace(activity);

        activity.findViewById(R.id.tv_info).performClick();
        assertEquals(InfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
