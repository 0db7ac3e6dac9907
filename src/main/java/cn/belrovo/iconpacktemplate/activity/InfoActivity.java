/*
 * About screen that shows an HTML page bundled in the app's assets inside a WebView, with themed
 * text and optional powered-by text. It also has buttons to leave or to open the icon request
 * screen.
 */
package cn.belrovo.iconpacktemplate.activity;

import ui.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.R;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context) {
        Intent starter = new Intent(context, InfoActivity.class);
        context.startActivity(starter);
    }

    public ImageView homeButton, requestButton;
    public TextView tipsText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void applyRootBackground() {
        // Uses views bound in initViews, so it must run after it.
        super.applyRootBackground();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTextColor(theme.getMainText());
        tipsText.setTextColor(theme.getMainText());
        homeButton.setColorFilter(theme.getMainText());
        requestButton.setColorFilter(theme.getMainText());
    }

    @Override
    public void initViews() {

        applyStatusBarHeight();

        homeButton = findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);

        requestButton = findViewById(R.id.iv_request);
        requestButton.setOnClickListener(this);

        WebView webView = findViewById(R.id.webview);
        // Loads from the APK's assets folder rather than the network.
        webView.loadUrl("file:///android_asset/info/index.html");

        tipsText = findViewById(R.id.tv_tips);
        String powered = getString(R.string.powered);
        // A blank or whitespace-only powered string hides the text view instead of leaving an
        // empty line.
        if (!TextUtils.isEmpty(powered.trim())) {
            tipsText.setText(powered);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home: {
                finish();
                break;
            }
            case R.id.iv_request: {
                // Finishing after the launch removes this screen from the back stack, so back from
                // the request screen skips it.
                RequestActivity.launch(this);
                finish();
                break;
            }
        }
    }

}
