/*
 * Checks InfoActivity under Robolectric. It loads the bundled info page into its WebView, shows
 * the powered-by credit, and hands off to RequestActivity while finishing itself. It also follows
 * the shipped white theme, with dark text and a light status bar.
 */
package cn.belrovo.iconpacktemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.ColorTheme;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsThePageAndCreditAndOpensTheRequestScreen() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/info/index.html", shadowOf(webView).getLastLoadedUrl());
        TextView tips = activity.findViewById(R.id.tv_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(activity.getString(R.string.powered), tips.getText().toString());

        activity.findViewById(R.id.iv_request).performClick();
        assertEquals(RequestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The info screen finishes on the way, so back from the request screen does not return to
        // it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followsTheShippedWhiteTheme() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        View root = activity.findViewById(R.id.root);
        assertEquals(ColorTheme.WHITE.getMainBg(), ((ColorDrawable) root.getBackground()).getColor());
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons, which suit the white
        // background.
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
