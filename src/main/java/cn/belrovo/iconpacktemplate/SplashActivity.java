/*
 * Acts as the launch screen, and it first checks the running app's signing certificate against a
 * set of accepted digests. Before that, it reads the package manager's private mPM field by
 * reflection and requires that object's class name to equal a string built from a byte array. A
 * failed check opens the warning screen and closes this one. A passing check loads icons
 * asynchronously through IconLoader, whose callbacks either open the main screen or show a toast,
 * and both callbacks then finish this activity.
 */
package cn.belrovo.iconpacktemplate;

import ui.base.BaseActivity;
import data.model.IconItem;
import util.ColorTheme;
import util.IconLoader;
import util.ToastUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.belrovo.iconpacktemplate.activity.MainActivity;
import cn.belrovo.iconpacktemplate.activity.WarningActivity;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.HashSet;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    /**
     * Holds the accepted lowercase hex digests split out of the interleaved string, and is filled
     * only once the reflection check passes.
     */
    public HashSet<String> validHashes = new HashSet<>();

    @Override
    public boolean isStatusBarLight() {
        return BaseActivity.theme == ColorTheme.BLACK;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void afterViewsSetup() {
        // 反破解
        final String sPackageManagerClass = new String(new byte[] {
                97, 110, 100, 114, 111, 105, 100, 46, 99, 111, 110, 116, 101, 110, 116, 46, 112, 109,
                46, 73, 80, 97, 99, 107, 97, 103, 101, 77, 97, 110, 97, 103, 101, 114, 36, 83, 116, 117,
                98, 36, 80, 114, 111, 120, 121
        });
        // Stays false unless the labeled block runs to its end, because every failure leaves
        // through break check.
        boolean signatureValid = false;
        check:
        {
            // The package manager must not be replaced by anything other than the stock binder proxy
            try {
                PackageManager packageManager = getPackageManager();
                Field pmField = packageManager.getClass().getDeclaredField("mPM");
                pmField.setAccessible(true);
                // A null field value throws here; the catch below turns that into a failed check
                // too.
                if (!sPackageManagerClass.equals(pmField.get(packageManager).getClass().getName())) {
                    break check;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break check;
            }
            String hashName;
            try {
                // Only the first signature is digested, and an empty array throws, which makes
                // hashName "invalid" so it can match no 32-character entry.
                Signature sign = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                messageDigest.update(sign.toByteArray());
                byte[] byteArr = messageDigest.digest();
                StringBuilder valueSB = new StringBuilder();
                // Each byte becomes two hex digits, so byte 0x0a gives value 10 and appends "0a",
                // while 0xff gives "ff"; the 16 MD5 bytes yield 32 characters.
                for (int j = 0; j < byteArr.length; j++) {
                    int value = byteArr[j] & 0xff;
                    if (value < 16) {
                        valueSB.append("0");
                    }
                    valueSB.append(Integer.toHexString(value));
                }
                hashName = valueSB.toString().toLowerCase();
            } catch (Exception e) {
                e.printStackTrace();
                hashName = "invalid";
            }
            // Clearing first keeps the set to exactly the entries below, even if afterViewsSetup runs
            // again on this instance.
            validHashes.clear();
            String thirdHex = new String(new byte[]{99,98,57,55,98,97,50,49,56,99,52,54,55,51,57,56,97,54,56,100,54,56,49,48,99,57,100,55,52,102,49,98,52,97,102,56,56,51,57,54,48,50,55,101,99,51,57,50,48,56,54,48,57,100,56,53,52,97,57,55,102,49,102,52});
            char[] legalCharsAsArray = thirdHex.toCharArray();
            // The accepted hashes are interleaved character by character, 32 characters each
            final int splitCount = thirdHex.length() / 32;
            StringBuilder[] hexChunks = new StringBuilder[splitCount];
            for (int index = 0; index < legalCharsAsArray.length; index++) {
                for (int j = 0; j < splitCount; j++) {
                    // Character i goes to chunk i mod splitCount, so with splitCount 2 the even
                    // indices form the first hash and the odd indices form the second.
                    if (index % splitCount == j) {
                        if (hexChunks[j] == null) {
                            hexChunks[j] = new StringBuilder();
                        }
                        hexChunks[j].append(legalCharsAsArray[index]);
                    }
                }
            }
            for (StringBuilder tmpsb : hexChunks) {
                validHashes.add(tmpsb.toString());
            }
            signatureValid = validHashes.contains(hashName);
        }
        // The warning path finishes before loading starts, so IconItem.allIcons is not filled from here.
        if (!signatureValid) {
            // The return keeps icon loading from starting once this activity is finishing.
            WarningActivity.launch(this);
            finish();
            return;
        }
        IconLoader.loadIcons(this, new IconLoader.LoadListener() {
            @Override
            public void onSuccess() {
                // A successful load that yields no icons shows a toast and closes without opening
                // the main screen.
                if (IconItem.allIcons.size() > 0) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    ToastUtil.showToast(SplashActivity.this, localize("tips_icons_loaded_empty"));
                }
                finish();
            }

            @Override
            public void onFailure() {
                ToastUtil.showToast(SplashActivity.this, localize("tips_icons_loaded_failed"));
                finish();
            }
        });
    }

}
