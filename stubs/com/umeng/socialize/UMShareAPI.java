/*
 * Plain stand-in for Umeng social's UMShareAPI (a sign-in service that can't be had here). No QQ or
 * Weibo app can be reached, so every authorization answers onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " client not available"));
    }

    /**
     * Empty here; Umeng's passes the result back to the pending auth listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
