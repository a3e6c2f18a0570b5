package com.dranerex.wotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranerex.wotao.activity.BaseActivity;
import com.dranerex.wotao.activity.CategoryActivity;
import com.dranerex.wotao.activity.CenterActivity;
import com.dranerex.wotao.activity.ChangePassWordActivity;
import com.dranerex.wotao.activity.ForgetPassWordActivity;
import com.dranerex.wotao.activity.LoginActivity;
import com.dranerex.wotao.activity.MainWebActivity;
import com.dranerex.wotao.activity.RegisterActivity;
import com.dranerex.wotao.url.MyUrl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsHomePageWithBridge() {
        MainWebActivity activity = Robolectric.setupActivity(MainWebActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.main_web_activity_webview);
        assertEquals(MyUrl.MAIN, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("callByJs"));
    }

    @Test
    public void everyScreenStartsWithItsTitle() {
        Object[][] screens = {{LoginActivity.class, "登录"}, {RegisterActivity.class, "注册"},
                {ForgetPassWordActivity.class, "忘记密码"}, {CenterActivity.class, "个人中心"},
                {ChangePassWordActivity.class, "修改密码"}, {CategoryActivity.class, "分类"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            BaseActivity activity = Robolectric.setupActivity((Class<? extends BaseActivity>) screen[0]);
            assertEquals(screen[1], ((TextView) activity.findViewById(R.id.base_tv_title)).getText().toString());
        }
        Activity share = Robolectric.setupActivity(WBShareActivity.class);
        assertFalse(share.isFinishing());
    }

    @Test
    public void titleBarBackClosesScreen() {
        BaseActivity activity = Robolectric.setupActivity(ForgetPassWordActivity.class);
        click(activity, R.id.base_ll_back);
        assertTrue(activity.isFinishing());
    }
}
