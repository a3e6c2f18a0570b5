/*
 * Builds a fresh xUtils HttpUtils for each request; once a login has put cookies in
 * PublicStaticData.cookieStore, each new client uses that same store, so later requests carry the
 * session cookie.
 */
package com.dranerex.wotao.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;

import org.apache.http.impl.client.DefaultHttpClient;

public class GetHttp {

    /**
     * 登录后带上保存的cookie
     */
    public static HttpUtils getHttp() {
        HttpUtils http = new HttpUtils();
        // The cast relies on HttpUtils building its client as Apache's DefaultHttpClient, the
        // class that declares setCookieStore.
        if (PublicStaticData.cookieStore != null) {
            ((DefaultHttpClient) http.getHttpClient()).setCookieStore(PublicStaticData.cookieStore);
        }
        return http;
    }

    public static BitmapUtils bitmapUtils(Context context) {
        return new BitmapUtils(context);
    }
}
