/*
 * Checks that the MainActivity and SplashActivity of this package, started under Robolectric, each
 * start WarningActivity and finish, and that the warning screen shows its text. Both tests share
 * assertLandsOnWarning. It builds the screen through its full lifecycle, reads the first intent
 * the screen started, then builds WarningActivity from that same intent.
 */
package cn.belrovo.iconpacktemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.activity.WarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * The signature check fails under Robolectric: the screen opens the warning screen and closes.
     */
    private static void assertLandsOnWarning(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the target class is compared; any extras on the intent are not checked.
        assertEquals(WarningActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, next).setup().get();
        TextView text = warning.findViewById(R.id.tv_warning);
        assertEquals("This copy could not be verified.", text.getText().toString());
    }

    @Test
    public void launcherOpensTheWarningScreen() {
        assertLandsOnWarning(MainActivity.class);
    }

    @Test
    public void otherSplashOpensTheWarningScreen() {
        assertLandsOnWarning(SplashActivity.class);
    }
}
