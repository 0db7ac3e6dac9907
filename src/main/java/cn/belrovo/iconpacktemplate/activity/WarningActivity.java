/*
 * Screen with a single warning text, tinted with the theme's main text color and padded for the
 * status bar. It has no controls, and launch opens it from any context with an explicit intent and
 * no extras.
 */
package cn.belrovo.iconpacktemplate.activity;

import ui.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.R;

/**
 * Opened by the launcher when this copy fails verification. It only tells so.
 */
public class WarningActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent starter = new Intent(context, WarningActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_warning;
    }

    /**
     * Looks up the text view on each call instead of keeping a field, since nothing else in the
     * class uses it.
     */
    @Override
    public void applyRootBackground() {
        super.applyRootBackground();
        TextView tvWarning = findViewById(R.id.tv_warning);
        tvWarning.setTextColor(theme.getMainText());
    }

    @Override
    public void initViews() {
        applyStatusBarHeight();
    }

}
