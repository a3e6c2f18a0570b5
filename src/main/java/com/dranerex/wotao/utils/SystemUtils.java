/*
 * Static helpers: one shared loading dialog, an email format check, the saved account, password
 * and remember flag in the private "user" preferences file, and a check for an installed package.
 */
package com.dranerex.wotao.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

public class SystemUtils {
    /**
     * The only dialog tracked; each showPD replaces it, so dismissPD closes whichever dialog was
     * shown last.
     */
    private static ProgressDialog pd;

    public static void showPD(Context context) {
        // Closing any earlier dialog first keeps one from staying on screen with no reference left
        // to dismiss it.
        dismissPD();
        pd = ProgressDialog.show(context, null, "加载中...");
    }

    public static void dismissPD() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = null;
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getAccount(Context context) {
        return sp(context).getString("account", "");
    }

    public static void setAccount(String account, Context context) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getAccount right after sees the new value.
        sp(context).edit().putString("account", account).apply();
    }

    public static String getPass(Context context) {
        return sp(context).getString("pass", "");
    }

    public static void setPass(String pass, Context context) {
        sp(context).edit().putString("pass", pass).apply();
    }

    public static boolean getIsRememb(Context context) {
        return sp(context).getBoolean("isRememb", false);
    }

    public static void setIsRememb(boolean isRememb, Context context) {
        sp(context).edit().putBoolean("isRememb", isRememb).apply();
    }

    public static boolean isPkgInstalled(String pkgName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
