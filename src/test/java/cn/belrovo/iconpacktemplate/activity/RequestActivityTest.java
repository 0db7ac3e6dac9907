/*
 * Exercises RequestActivity against a fake launcher list: a camera entry that matches the first
 * shipped component, plus six example apps. Before each test the shipped components are loaded,
 * the apps are registered with Robolectric's package manager and the screen is built, so loadApps
 * sees all seven. The tests cover refusing a covered app, refusing to send with nothing picked,
 * the mail contents for two picks, and the five-app limit.
 */
package cn.belrovo.iconpacktemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import cn.belrovo.iconpacktemplate.R;
import data.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.IconLoaderTest;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    private RequestActivity activity;

    /**
     * Registers one launcher activity. nonLocalizedLabel is what loadLabel returns, so the listed
     * app name is the given label.
     */
    private static void install(String packageName, String activityName, String label) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.nonLocalizedLabel = label;
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = activityName;
        resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
        resolveInfo.activityInfo.applicationInfo.packageName = packageName;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
    }

    /**
     * Finds apps by package instead of by position, so the tests do not depend on the order the
     * package manager returns. A package that is not listed fails the test.
     */
    private AppInfo app(String packageName) {
        for (AppInfo app : AppInfo.allApps) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        throw new AssertionError("not listed: " + packageName);
    }

    private void tap(String packageName) {
        int pos = AppInfo.allApps.indexOf(app(packageName));
        ListView listView = activity.findViewById(R.id.lv_apps);
        // onItemClick reads only pos, so no row view is needed.
        listView.performItemClick(null, pos, pos);
    }

    @Before
    public void startScreen() throws Exception {
        // Components must be loaded before the screen is built, or the camera entry would not be
        // marked as covered.
        assertTrue(IconLoaderTest.loadShippedIcons());
        // Matches the package and start activity of the first shipped component, so this app is
        // listed as already adapted.
        install("com.android.camera2", "com.android.camera.CameraLauncher", "Camera");
        // Six example apps, one more than the request limit.
        for (int i = 1; i <= 6; i++) {
            install("com.example.app" + i, "com.example.app" + i + ".Main", "App " + i);
        }
        activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
    }

    @Test
    public void listsTheAppsAndRefusesTheCoveredOne() {
        assertTrue(app("com.android.camera2").isAdaptation());
        assertFalse(app("com.example.app1").isAdaptation());
        assertEquals("App 1", app("com.example.app1").getAppName());
        tap("com.android.camera2");
        assertFalse(app("com.android.camera2").isSelected());
        assertEquals("The icon of this application has adapted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendWithNoneSelectedStartsNothing() {
        activity.findViewById(R.id.tv_send).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please select applications first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendMailsTheSelectedApps() {
        tap("com.example.app1");
        tap("com.example.app2");
        activity.findViewById(R.id.tv_send).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send request email", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:designer@example.com", email.getDataString());
        assertEquals("Sample Icon Pack-adaptations request", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Sample Icon Pack is great!"));
        for (int i = 1; i <= 2; i++) {
            assertTrue(body.contains("App " + i + "\nPackage name: com.example.app" + i
                    + "\nStart activity: com.example.app" + i + ".Main"));
        }
        // app3 was never tapped, so it must not appear in the body.
        assertFalse(body.contains("com.example.app3"));
    }

    @Test
    public void sixthPickIsRefused() {
        for (int i = 1; i <= 6; i++) {
            // The first five taps select apps 1 to 5. The sixth hits the limit, leaves app6
            // unselected and shows the toast.
            tap("com.example.app" + i);
        }
        assertTrue(app("com.example.app5").isSelected());
        assertFalse(app("com.example.app6").isSelected());
        assertEquals("Each request contains up to 5 icons", ShadowToast.getTextOfLatestToast());
    }
}
