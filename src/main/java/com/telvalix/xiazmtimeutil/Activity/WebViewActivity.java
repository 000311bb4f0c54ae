/*
 * Shows a web page in an in-app WebView, taking the title and address from the launching intent's
 * "title" and "url" extras. A loading dialog is shown before the first load and hidden by the
 * WebViewClient when a page finishes. Links followed inside the page are loaded into the same
 * view, and the title bar's back action closes the activity.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmtimeutil.R;

/**------------------------------------------------------------------
 * 功能描述：显示webview
 *------------------------------------------------------------------*/
public class WebViewActivity extends BaseActivity {

    private String mUrl;
    TitleBarView mIdTitleBar;
    WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daotv_h5_webview);
        initView();
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

        //关键代码 显示加载进度条
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        // JavaScript stays on for every page loaded in this view, including pages reached through
        // links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl tells the WebView the link has already been handled
                // here.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called for every finished page, not only for the first load that showed the
                // dialog.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
