/*
 * Puts the title extra in the header and loads the url extra in the WebView. The back arrow closes
 * the screen.
 */
package com.company.linquan.nurse.moduleWeb;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;

/**
 * Shows the web page of the extras "url" under the header "title".
 */
public class WebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_web);
        Bundle bundle = getIntent().getExtras();
        // Missing extras or missing keys fall back to empty strings, so setText and loadUrl never
        // receive null.
        String title = bundle == null ? "" : bundle.getString("title", "");
        String url = bundle == null ? "" : bundle.getString("url", "");
        ((TextView) findViewById(R.id.head_top_title)).setText(title);
        findViewById(R.id.head_top_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links clicked in the page inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
