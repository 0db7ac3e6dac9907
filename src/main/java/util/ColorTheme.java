/*
 * Two fixed themes, each pairing a main background color with a main text color. BaseActivity
 * picks one from the constant name given in a string resource.
 */
package util;

import android.graphics.Color;

public enum ColorTheme {
    //主背景色，主文字颜色
    WHITE(Color.parseColor("#f5f6f8"), Color.BLACK),
    BLACK(Color.parseColor("#222222"), Color.WHITE);
    public int mainBg;
    public int mainText;

    ColorTheme(int colorMainBg, int colorMainText) {
        this.mainBg = colorMainBg;
        this.mainText = colorMainText;
    }

    public int getMainBg() {
        return mainBg;
    }

    public int getMainText() {
        return mainText;
    }

}
