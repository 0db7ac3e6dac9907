/*
 * Loads the pack's shipped assets through IconLoader and checks the parsed results: four icons and
 * five component entries, the first of which is the camera. loadShippedIcons is shared with the
 * screen tests, which need IconItem.allIcons and ComponentInfo.componentItems filled before they
 * build their activities.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import data.model.ComponentInfo;
import data.model.IconItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconLoaderTest {

    /**
     * Loads the shipped assets through IconLoader and waits for its report; true on onSuccess.
     */
    public static boolean loadShippedIcons() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write a result that the method can read.
        // It stays null until a callback runs.
        final Boolean[] result = new Boolean[1];
        IconLoader.loadIcons(activity, new IconLoader.LoadListener() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onFailure() {
                result[0] = false;
            }
        });
        // Sleeps 25 ms of real time between main looper runs, about 5 s in all, and stops as soon
        // as a callback has set the result.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void loadsTheShippedIconsAndComponents() throws Exception {
        assertTrue(loadShippedIcons());

        assertEquals(4, IconItem.allIcons.size());
        assertEquals("Camera", IconItem.allIcons.get(0).getName());
        for (IconItem icon : IconItem.allIcons) {
            assertNotEquals(0, icon.getDrawable());
        }
        assertEquals(5, ComponentInfo.componentItems.size());
        ComponentInfo camera = ComponentInfo.componentItems.get(0);
        assertEquals("com.android.camera2", camera.getPackageName());
        assertEquals("com.android.camera.CameraLauncher", camera.getStartActivity());
        assertEquals(IconItem.allIcons.get(0).getDrawable(), camera.getDrawable());
        // The colon form keeps ":" as its package and drops the colons from the rest.
        ComponentInfo colon = ComponentInfo.componentItems.get(4);
        assertEquals(":", colon.getPackageName());
        assertEquals("CALENDAR", colon.getStartActivity());
        // The colon entry still resolves to a drawable.
        assertNotEquals(0, colon.getDrawable());
    }
}
