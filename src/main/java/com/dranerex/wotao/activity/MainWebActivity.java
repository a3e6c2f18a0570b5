/*
 * Hosts the site's main page in a WebView and connects it to native screens. onCreate injects the
 * progress bars, then sets up the WebView: JavaScript and storage settings, a client that sends
 * other-host links to an external viewer, a progress handler, back-key navigation and the callByJs
 * object whose methods page scripts call. Before app-started loads, syncCookie copies matching
 * cookies from the shared PublicStaticData.cookieStore into the WebView cookie store. onResume
 * reads the static mainUrl and Refresh values, which clickFinish and other code set, to decide
 * whether to reload. Collecting a product posts the user id and product id and shows the server
 * message in a toast.
 */
package com.dranerex.wotao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dranerex.wotao.R;
import com.dranerex.wotao.bean.CollectBean;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.GetHttp;
import com.dranerex.wotao.utils.PublicStaticData;
import com.dranerex.wotao.utils.SystemUtils;

import org.apache.http.cookie.Cookie;

import java.util.List;
import java.util.Locale;

public class MainWebActivity extends Activity {
    /**
     * Looked up by id in initViews rather than injected, so it is null until onCreate has run.
     */
    private WebView mWebView;
    /**
     * Thin bar whose progress follows page loading; it is shown and hidden together with
     * mainWebviewParLoading.
     */
    @InjectView(R.id.main_web_activity_par)
    ProgressBar mBar;
    /**
     * Second loading indicator; only its visibility changes, never a progress value.
     */
    @InjectView(R.id.main_webview_par_loading)
    ProgressBar mainWebviewParLoading;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_main);
        // Must come after setContentView because injection finds the views in the inflated layout,
        // and before initViews because the progress callback uses both bars.
        ButterKnife.inject(this);
        initViews();
    }

    // 第一步，初始化webview设置js回调
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void initViews() {
        mWebView = (WebView) findViewById(R.id.main_web_activity_webview);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 站外链接交给浏览器打开，不在带 callByJs 的页面里加载
                if (!Uri.parse(MyUrl.HOST).getHost().equals(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // In-site navigation passes clear as false, keeping cookies the site set itself
                // and only adding matching app cookies. Returning false lets the WebView load the
                // URL.
                syncCookie(url, false);
                return false;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is finished and both indicators hide.
                if (newProgress == 100) {
                    mainWebviewParLoading.setVisibility(View.GONE);
                    mBar.setVisibility(View.GONE);
                } else {
                    // Visibility is restored only on the first partial update after a hide, so the
                    // bars come back once per load rather than on every tick.
                    if (View.GONE == mBar.getVisibility()) {
                        mBar.setVisibility(View.VISIBLE);
                        mainWebviewParLoading.setVisibility(View.VISIBLE);
                    }
                    mBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
        // 监听返回键，网页返回上一页，而不是直接退出应用
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean root = false;
                // The key is consumed only while history exists; otherwise false lets the activity
                // handle back itself.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    root = true;
                }
                return root;
            }
        });
        // Registered before the first loadUrl so scripts on the first page can already reach
        // callByJs.
        mWebView.addJavascriptInterface(getHtmlObject(), "callByJs");

        // With clear true, cookies already in the WebView store are dropped and only app-held
        // cookies matching the main host are set.
        syncCookie(MyUrl.MAIN, true);

        mWebView.loadUrl(MyUrl.MAIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the back history each time the activity returns to the foreground.
        mWebView.clearHistory();

        // A pending mainUrl takes priority over Refresh; after loading it, both are reset so the
        // next resume does not load again. mainUrl must not be null, since isEmpty is called on
        // it.
        if (!PublicStaticData.mainUrl.isEmpty()) {
            syncCookie(PublicStaticData.mainUrl, true);
            mWebView.loadUrl(PublicStaticData.mainUrl);
            PublicStaticData.mainUrl = "";
            PublicStaticData.Refresh = false;
        } else if (PublicStaticData.Refresh) {
            syncCookie(MyUrl.MAIN, true);
            mWebView.loadUrl(MyUrl.MAIN);
            PublicStaticData.Refresh = false;
        }
    }

    // 第二步，JS调java后根据JS传过来的参数和命令进行操作
    private Object getHtmlObject() {
        // The page script calls these methods off the UI thread, so each posts its work with
        // runOnUiThread before starting activities or touching the WebView.
        return new Object() {

            @JavascriptInterface
            public void clickCategory() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                CategoryActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void clickSignIn() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent;
                        // An empty user id means not signed in: the login screen opens with extra
                        // flag 1, otherwise the user center opens.
                        if (PublicStaticData.userId.isEmpty()) {
                            intent = new Intent(
                                    getApplicationContext(),
                                    LoginActivity.class);
                            intent.putExtra("flag", 1);
                        } else {
                            intent = new Intent(
                                    getApplicationContext(),
                                    CenterActivity.class);
                        }
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void clickCollect(final String goodId) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Unlike clickSignIn, this login intent carries no flag extra.
                        if (PublicStaticData.userId.isEmpty()) {
                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Collect(goodId);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void clickFinish() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                CenterActivity.class);
                        // Set before leaving so that when this activity resumes, onResume reloads
                        // the main page.
                        PublicStaticData.Refresh = true;
                        startActivity(intent);
                    }
                });
            }

            @JavascriptInterface
            public void clickClient(final String url) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("地址", url);
                        // If that package is installed, the URL goes to one of its activities,
                        // named by class; otherwise the same URL loads in this WebView.
                        if (SystemUtils.isPkgInstalled("com.taobao.taobao",
                                MainWebActivity.this)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            intent.setClassName("com.taobao.taobao",
                                    "com.taobao.tao.detail.activity.DetailActivity");
                            startActivity(intent);
                        } else {
                            Log.e("去客户端", "没去成");
                            mWebView.loadUrl(url);
                        }

                    }
                });
            }

        };
    }

    private void Collect(String goodId) {
        // The progress dialog shown here is dismissed in both callbacks.
        SystemUtils.showPD(MainWebActivity.this);
        RequestParams params = new RequestParams();
        // Joining with an empty string turns the user id into text for the form body.
        params.addBodyParameter("userid", "" + PublicStaticData.userId);
        params.addBodyParameter("pid", goodId);
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.COLLECT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("收藏成功", "" + responseInfo.result);
                        SystemUtils.dismissPD();
                        String result = responseInfo.result;
                        // A null body shows no toast; a parse error, or a body that yields no
                        // CollectBean, falls to the generic network message.
                        if (result != null) {
                            try {
                                CollectBean wt = JSON.parseObject(result,
                                        CollectBean.class);
                                // Code 0 and any other code both toast the server message.
                                if (wt.getCode() == 0) {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            "" + wt.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(
                                            getApplicationContext(),
                                            "" + wt.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),
                                        "操作失败，请检查网络连接~~~",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SystemUtils.dismissPD();
                        Toast.makeText(getApplicationContext(),
                                "操作失败，请检查网络连接~~~", Toast.LENGTH_SHORT).show();
                        Log.e("收藏失败", msg);
                    }
                });
    }

    private void syncCookie(String url, boolean clear) {
        // CookieSyncManager.getInstance below needs createInstance to have been called first.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 清空（仅应用自己加载页面时；页面内点链接时保留网站自己设的 cookie）
        if (clear) {
            cookieManager.removeAllCookie();
        }
        // 从APP取到cookie同步到webview
        if (null != PublicStaticData.cookieStore) {
            // 从cookie管理工具中获取cookie
            List<Cookie> mCookies = PublicStaticData.cookieStore.getCookies();
            String host = Uri.parse(url).getHost();
            String cookie="";
            // Each matching cookie is set on its own as name=value; attributes such as path and
            // expiry are not passed on.
            for (Cookie cook : mCookies) {
                if (!domainMatches(cook, host)) {
                    continue;
                }
                cookie = cook.getName() + "=" + cook.getValue()
                        + ";";
                cookieManager.setCookie(url, cookie);
                Log.e("设置的url", url);
            }
            // Flushes once after the loop rather than per cookie.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Decides whether a cookie's domain covers the host, ignoring case and one leading dot. For
     * example, .shop.example matches shop.example and m.shop.example but not myshop.example,
     * because a subdomain match needs a dot before the domain.
     */
    private static boolean domainMatches(Cookie cookie, String host) {
        String domain = cookie.getDomain();
        // A cookie with no domain, or a URL with no host, never matches.
        if (domain == null || host == null) {
            return false;
        }
        domain = domain.toLowerCase(Locale.US);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        host = host.toLowerCase(Locale.US);
        // An empty domain, such as one that was only a dot, never matches.
        return !domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain));
    }
}
