package com.dranerex.wotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.wotao.activity.CategoryActivity;
import com.dranerex.wotao.activity.CenterActivity;
import com.dranerex.wotao.activity.ChangePassWordActivity;
import com.dranerex.wotao.activity.LoginActivity;
import com.dranerex.wotao.activity.MainWebActivity;
import com.dranerex.wotao.activity.WebViewActivity;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.PublicStaticData;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

public class HomeTest extends AppTest {

    @Test
    public void homeProgressBackAndResume() {
        ActivityController<MainWebActivity> controller = Robolectric.buildActivity(MainWebActivity.class).setup();
        MainWebActivity activity = controller.get();
        WebView webView = webView(activity);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertTrue(shown(activity.findViewById(R.id.main_web_activity_par)));
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(shown(activity.findViewById(R.id.main_web_activity_par)));
        assertFalse(shown(activity.findViewById(R.id.main_webview_par_loading)));

        // The WebView's provider is absent here, so the key goes straight to the app's listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        shadowOf(webView).pushEntryToHistory(MyUrl.MAIN);
        shadowOf(webView).pushEntryToHistory(MyUrl.MAIN + "?cat=2");
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        PublicStaticData.mainUrl = MyUrl.MAIN + "?cat=3";
        controller.pause().resume();
        assertEquals(MyUrl.MAIN + "?cat=3", shadowOf(webView).getLastLoadedUrl());
        assertEquals("", PublicStaticData.mainUrl);
        webView.loadUrl(MyUrl.HELP_CENTER);
        PublicStaticData.Refresh = true;
        controller.pause().resume();
        assertEquals(MyUrl.MAIN, shadowOf(webView).getLastLoadedUrl());
        assertFalse(PublicStaticData.Refresh);
    }

    @Test
    public void homeCopiesSessionCookieForServerHostOnly() {
        signUpAndLogIn();
        BasicClientCookie other = new BasicClientCookie("OTHER", "1");
        other.setDomain("other.example");
        PublicStaticData.cookieStore.addCookie(other);
        MainWebActivity activity = Robolectric.setupActivity(MainWebActivity.class);
        String cookies = CookieManager.getInstance().getCookie(MyUrl.MAIN);
        assertTrue(cookies.contains("SESSIONID="));
        assertFalse(cookies.contains("OTHER"));
        assertNull(CookieManager.getInstance().getCookie("http://other.example/"));
        // A link within the site keeps the cookies the site set itself; one to another site
        // opens outside the page that holds the bridge.
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        CookieManager.getInstance().setCookie(MyUrl.MAIN, "CART=1");
        assertFalse(client.shouldOverrideUrlLoading(webView, MyUrl.MAIN + "?cat=2"));
        assertTrue(CookieManager.getInstance().getCookie(MyUrl.MAIN).contains("CART=1"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/"));
        Intent outside = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://other.example/", outside.getDataString());
    }

    @Test
    public void bridgeOpensScreensByLoginState() throws Exception {
        MainWebActivity activity = Robolectric.setupActivity(MainWebActivity.class);
        js(activity, "clickCategory");
        assertEquals(CategoryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        js(activity, "clickSignIn");
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("flag", -1));
        js(activity, "clickCollect", "101");
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        PublicStaticData.userId = "1";
        js(activity, "clickSignIn");
        assertEquals(CenterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        js(activity, "clickFinish");
        assertEquals(CenterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(PublicStaticData.Refresh);
    }

    @Test
    public void bridgeOpensClientWhenInstalledElseLoadsPage() throws Exception {
        MainWebActivity activity = Robolectric.setupActivity(MainWebActivity.class);
        String item = MyUrl.HOST + "/item?id=101";
        js(activity, "clickClient", item);
        assertEquals(item, shadowOf(webView(activity)).getLastLoadedUrl());
        PackageInfo client = new PackageInfo();
        client.packageName = "com.taobao.taobao";
        shadowOf(activity.getPackageManager()).installPackage(client);
        js(activity, "clickClient", item);
        Intent intent = nextStarted(activity);
        assertEquals("com.taobao.taobao", intent.getComponent().getPackageName());
        assertEquals(item, intent.getDataString());
    }

    @Test
    public void collectOnceThenListed() throws Exception {
        signUpAndLogIn();
        MainWebActivity activity = Robolectric.setupActivity(MainWebActivity.class);
        js(activity, "clickCollect", "101");
        assertEquals("收藏成功", toast());
        js(activity, "clickCollect", "101");
        assertEquals("已经收藏过了", toast());
        assertTrue(fetch(MyUrl.MY_COLLECT + PublicStaticData.userId).contains("商品101"));
    }

    @Test
    public void centerShowsDetailsAndSignsInOnce() {
        String name = signUpAndLogIn();
        CenterActivity activity = Robolectric.setupActivity(CenterActivity.class);
        TextView sign = (TextView) activity.findViewById(R.id.center_activity_sign_in_tv);
        TextView score = (TextView) activity.findViewById(R.id.center_activity_user_code_tv);
        ImageView photo = (ImageView) activity.findViewById(R.id.center_activity_user_photo_civ);
        waitUntil(() -> photo.getDrawable() != null);
        assertEquals(name, ((TextView) activity.findViewById(R.id.center_activity_user_name_tv)).getText().toString());
        assertEquals("积分：0", score.getText().toString());
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        assertEquals("签到成功", toast());
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isClickable());
        assertEquals("积分：5", score.getText().toString());
        sign.performClick();
        assertEquals("今天已经签到过了", toast());
        CenterActivity later = Robolectric.setupActivity(CenterActivity.class);
        TextView laterSign = (TextView) later.findViewById(R.id.center_activity_sign_in_tv);
        waitUntil(() -> "已签到".equals(laterSign.getText().toString()));
        assertFalse(laterSign.isClickable());
    }

    @Test
    public void centerLinksOpenTheirScreens() {
        PublicStaticData.userId = "7";
        CenterActivity activity = Robolectric.setupActivity(CenterActivity.class);
        click(activity, R.id.center_activity_my_collect_lay);
        assertEquals(MainWebActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(MyUrl.MY_COLLECT + "7", PublicStaticData.mainUrl);
        click(activity, R.id.center_activity_change_pass_lay);
        assertEquals(ChangePassWordActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.center_activity_about_lay);
        assertEquals(MyUrl.ABOUT_APP, nextStarted(activity).getStringExtra("url"));
        click(activity, R.id.center_activity_help_lay);
        Intent help = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.base_tv_title)).getText().toString());
        assertEquals(MyUrl.HELP_CENTER, shadowOf((WebView) page.findViewById(R.id.web_view_activity_webview)).getLastLoadedUrl());
    }

    @Test
    public void logoutTellsServerAndDropsSession() throws Exception {
        signUpAndLogIn();
        String session = PublicStaticData.cookieStore.getCookies().get(0).getValue();
        CenterActivity activity = Robolectric.setupActivity(CenterActivity.class);
        click(activity, R.id.center_activity_exit_lay);
        assertEquals("", PublicStaticData.userId);
        assertNull(PublicStaticData.cookieStore);
        assertTrue(PublicStaticData.Refresh);
        assertEquals(MainWebActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("退出成功", toast());
        URL main = new URL(MyUrl.MAIN);
        java.net.URLConnection connection = main.openConnection();
        connection.setRequestProperty("Cookie", "SESSIONID=" + session);
        assertTrue(read(connection.getInputStream()).contains("未登录"));
    }

    private static WebView webView(MainWebActivity activity) {
        return (WebView) activity.findViewById(R.id.main_web_activity_webview);
    }

    /** Calls the page's bridge as a page's link would. */
    private static void js(MainWebActivity activity, String name, String... args) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("callByJs");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
    }

    private static String fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
