/*
 * Shows one advertisement. The "id" extra selects the content: "-1" shows the bundled default
 * image, and any other id loads that item's detail page in a WebView with JavaScript enabled. Only
 * one of the two views stays visible.
 */
package com.dranerex.station.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;

public class AdverActivity extends BaseActivity {

    private ImageView mImageView;
    private WebView mWebView;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adver);
        super.onCreate(savedInstanceState);

        initData();
        initViews();
        initListener();
    }

    private void initData() {
        mId = getIntent().getStringExtra("id");
    }

    private void initViews() {
        mImageView = (ImageView) findViewById(R.id.adver_img);
        mWebView = (WebView) findViewById(R.id.adver_webview);

        // An "id" extra must be present, because equals is called on it directly.
        if (mId.equals("-1")) {
            mWebView.setVisibility(View.GONE);
            mImageView.setImageResource(R.drawable.res_default_adver_large);
        } else {
            mImageView.setVisibility(View.GONE);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl("http://media-host.example:8888/api/media/detailPage.html?id=" + mId);
            // The wide viewport and overview mode together scale the page to fit the screen width.
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);

            // Links tapped inside the page open in this same WebView; returning true marks the URL
            // as already handled.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    private void initListener() {

    }

    @Override
    protected String getHeadTitle() {
        return "广告";
    }
}
