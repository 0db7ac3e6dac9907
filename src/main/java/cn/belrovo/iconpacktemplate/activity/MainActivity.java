/*
 * Home screen with two text entries, one opening the icon screen and one the info screen.
 * initViews finds both entries, sends their clicks to onClick and binds them, in list order, to
 * one StaggerAnimator, which onResume then runs. applyRootBackground tints the title and both
 * entries with the theme's main text color.
 */
package cn.belrovo.iconpacktemplate.activity;

import ui.base.BaseActivity;
import util.StaggerAnimator;

import android.view.View;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.R;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public TextView iconsEntry, infoEntry;
    public StaggerAnimator staggerAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Needs initViews to have run first, because it colors iconsEntry and infoEntry, and only
     * initViews assigns them.
     */
    @Override
    public void applyRootBackground() {
        super.applyRootBackground();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTextColor(theme.getMainText());
        iconsEntry.setTextColor(theme.getMainText());
        infoEntry.setTextColor(theme.getMainText());
    }

    @Override
    public void initViews() {
        applyStatusBarHeight();

        iconsEntry = findViewById(R.id.tv_icons);
        iconsEntry.setOnClickListener(this);

        infoEntry = findViewById(R.id.tv_info);
        infoEntry.setOnClickListener(this);

        ArrayList<View> entries = new ArrayList<>();
        entries.add(iconsEntry);
        entries.add(infoEntry);
        staggerAnimator = new StaggerAnimator(this);
        staggerAnimator.bindViews(entries);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideViews runs the springs from -1 to 0: the entries come in from the left and rest in
        // place, also on coming back from another screen.
        staggerAnimator.hideViews(null);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches neither entry falls through the switch, and nothing is started.
        switch (v.getId()) {
            case R.id.tv_icons: {
                IconsActivity.launch(this);
                break;
            }
            case R.id.tv_info: {
                InfoActivity.launch(this);
                break;
            }
        }
    }

}
