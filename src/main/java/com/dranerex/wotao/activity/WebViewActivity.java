/*
 * Shows one web page inside the app under a title, both taken from the starting intent's "title"
 * and "url" extras, in the layout installed through BaseActivity's setView.
 */
package com.dranerex.wotao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranerex.wotao.R;

/**
 * 显示一个网页（帮助中心、关于我们），标题和地址由 intent 的 "title" 与 "url" 传入
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web_view);
        getMyTitle().setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view_activity_webview);
        // Setting any WebViewClient keeps links followed on the page inside this WebView instead
        // of handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
