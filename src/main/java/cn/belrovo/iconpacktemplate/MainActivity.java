/*
 * Splash screen that gates entry to the icon browser. After views are set up, it checks two
 * things: the runtime class of the package manager's mPM field, and whether the MD5 of the app's
 * first signing certificate is in a set unpacked from an embedded string. If a check fails, it
 * opens a warning screen. If both pass, it loads icons asynchronously and opens the browser when
 * at least one icon exists, or shows a localized toast otherwise. Every outcome finishes the
 * splash.
 */
package cn.belrovo.iconpacktemplate;

import ui.base.BaseActivity;
import data.model.IconItem;
import util.ColorTheme;
import util.IconLoader;
import util.ToastUtil;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.belrovo.iconpacktemplate.activity.WarningActivity;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.HashSet;

public class MainActivity extends BaseActivity {

    public HashSet<String> validSignatures = new HashSet<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {}

    @Override
    public boolean isStatusBarLight() {
        return theme == ColorTheme.BLACK;
    }

    @Override
    public void afterViewsSetup() {
        // Verification runs before any icon loading, so a failed check never reaches IconLoader;
        // the return keeps the rest of this method from running after finish().
        if (!isAppVerified()) {
            WarningActivity.launch(this);
            finish();
            return;
        }
        IconLoader.loadIcons(this, new IconLoader.LoadListener() {
            @Override
            public void onSuccess() {
                // An empty icon list is treated like a failure: the user gets a toast and the
                // splash closes without opening the browser.
                if (IconItem.allIcons.size() > 0) {
                    // Fully qualified because this class shares the simple name MainActivity with
                    // the browser activity in the activity package.
                    startActivity(new Intent(MainActivity.this, cn.belrovo.iconpacktemplate.activity.MainActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(MainActivity.this, localize("tips_icons_loaded_empty"));
                    finish();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.showToast(MainActivity.this, localize("tips_icons_loaded_failed"));
                finish();
            }
        });
    }

    /**
     * Both gates must pass, and the signature check runs only if the class-name comparison
     * succeeds. Any reflection error, such as the field being absent, returns false.
     */
    public final boolean isAppVerified() {
        String expectedName = new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 46, 99, 111, 110, 116, 101, 110,
                116, 46, 112, 109, 46, 73, 80, 97, 99, 107, 97, 103, 101, 77, 97, 110, 97, 103, 101, 114, 36, 83, 116,
                117, 98, 36, 80, 114, 111, 120, 121});
        boolean equals;
        try {
            PackageManager packageManager = getPackageManager();
            Field mPMField = packageManager.getClass().getDeclaredField("mPM");
            mPMField.setAccessible(true);
            Object mPM = mPMField.get(packageManager);
            String currentName = mPM.getClass().getName();
            equals = expectedName.equals(currentName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (!equals) {
            return false;
        }
        String sign = computeSignatureMd5();
        loadValidSignatures();
        return validSignatures.contains(sign);
    }

    // De-interleaves the string into parts of 32 characters each
    public final void loadValidSignatures() {
        validSignatures.clear();
        String cts = new String(new byte[]{99, 98, 57, 55, 98, 97, 50, 49, 56, 99, 52, 54, 55, 51, 57, 56, 97, 54, 56, 100, 54, 56, 49, 48, 99, 57, 100, 55, 52, 102, 49, 98, 52, 97, 102, 56, 56, 51, 57, 54, 48, 50, 55, 101, 99, 51, 57, 50, 48, 56, 54, 48, 57, 100, 56, 53, 52, 97, 57, 55, 102, 49, 102, 52});
        char[] chars = cts.toCharArray();
        // Part count by integer division. A 64-character string gives 2 parts, and character i
        // goes to part i % 2. A string shorter than 32 gives 0 parts, so the loops add nothing and
        // the set stays empty.
        int roundSize = cts.length() / 32;
        StringBuilder[] stringBuilders = new StringBuilder[roundSize];
        for (int i = 0; i < chars.length; i++) {
            for (int j = 0; j < roundSize; j++) {
                if (i % roundSize == j) {
                    if (stringBuilders[j] == null) {
                        stringBuilders[j] = new StringBuilder();
                    }
                    stringBuilders[j].append(chars[i]);
                }
            }
        }
        for (StringBuilder stringBuilder : stringBuilders) {
            validSignatures.add(stringBuilder.toString());
        }
    }

    /**
     * Hashes only the first entry of the signatures array into 32 lowercase hex digits, the width
     * of each unpacked part. Any exception returns "invalid".
     */
    public final String computeSignatureMd5() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(sign.toByteArray());
            byte[] md5Bytes = messageDigest.digest();
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns a signed byte such as -1 into 255. Values below 16, e.g.
                // 10, get a leading zero so they render as "0a" rather than "a".
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "invalid";
        }
    }

}
