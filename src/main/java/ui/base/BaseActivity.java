/*
 * Base for activities that share one startup order: pick the theme, style the system bars, inflate
 * the subclass layout, let the subclass bind views, paint the root, then run the optional
 * afterViewsSetup hook. The theme is a static field read from a string resource on each onCreate.
 * The bar and background colors, and the light or dark icon choice, all come from that theme.
 */
package ui.base;

import util.ColorTheme;
import util.Localizer;
import util.ScreenUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.belrovo.iconpacktemplate.R;

public abstract class BaseActivity extends Activity {

    /**
     * Static, so the value set by the most recent onCreate is what every activity sees. valueOf
     * throws if the resource text is not exactly WHITE or BLACK.
     */
    public static ColorTheme theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = ColorTheme.valueOf(getString(R.string.colorTheme));
        // Runs before setContentView, so the window flags are already in place when the layout is
        // inflated.
        setupSystemBars();
        setContentView(getLayoutId());
        // initViews runs after setContentView so findViewById can find the inflated views.
        // applyRootBackground then overrides any background that the layout set on the root view.
        initViews();
        applyRootBackground();
        afterViewsSetup();
    }

    //子类如果需要在ContentView初始化之后进行一些初始化代码，
    //请覆盖此方法
    public void afterViewsSetup() {

    }

    public final void setupSystemBars() {
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // These layout flags let content draw under the status bar. Layouts that want to avoid it
        // can pad with applyStatusBarHeight.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        // The value is read back after setting it, so the light-bar bits added below keep the
        // layout flags too.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getStatusBarColor());
            if (isStatusBarLight()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (isStatusBarLight()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#33000000"));
        }
        // Both the light navigation bar flag and this color path are used only from API O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setNavigationBarColor(getBackgroundColor());
            if (isNavBarLight()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public int getBackgroundColor() {
        return theme.getMainBg();
    }

    public boolean isNavBarLight() {
        return theme == ColorTheme.WHITE;
    }

    public boolean isStatusBarLight() {
        return theme == ColorTheme.WHITE;
    }

    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    //获取当前手机的状态栏高度
    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(this);
    }

    public boolean isBusinessTemplate() {
        return "business".equals(getString(R.string.template_flag));
    }

    /**
     * Requires a view with id v_status_bar in the current layout. Without one, findViewById
     * returns null and getLayoutParams throws. Call it only after setContentView.
     */
    public void applyStatusBarHeight() {
        View v_status_bar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams layoutParams = v_status_bar.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        v_status_bar.setLayoutParams(layoutParams);
    }

    public void applyRootBackground() {
        // The root view is optional: layouts without an R.id.root view keep their own background.
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundColor(theme.getMainBg());
        }
    }

    //根据id获得布局文件资源
    public abstract int getLayoutId();

    //控件初始化
    public abstract void initViews();

    //本地化
    public String localize(String key) {
        return Localizer.localize(this, key);
    }

}
