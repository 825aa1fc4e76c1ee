/*
 * Shows a fixed web page in a WebView under a fixed header title, keeps any link the page follows
 * inside that same view, and shows load errors as toasts.
 */
package com.dranerex.station.activity.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.tools.ToastTools;

public class CheckRulesActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs
        // against this view tree.
        setContentView(R.layout.activity_checkrules);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    private void initViews() {
        mWebView= (WebView)findViewById(R.id.checkrule_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://www.station-app.example:8888/api/wz.html");
        // Followed links are loaded back into this same WebView and true is returned, so
        // navigation stays on this screen; a failed load only shows its error description as a
        // toast.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                ToastTools.showToast(description);
            }
        });
    }

    private void initListener() {
    }

    @Override
    protected boolean supportBack() {
        return super.supportBack();
    }

    @Override
    protected String getHeadTitle() {
        return "违章查询";
    }
}
