package com.zalterel.Pesticides.ac.BigLectureHall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.HeadLayout;

/**
 * Article detail. The "id" extra names the article (an int from StartUtil, a String from the
 * lecture hall list and the favourites list). The article is the server's page
 * SHARE_URL + "articleDetail.html?id=" (named after the site's goodsDetail.html/shareList.html
 * pages, as the article beans carry no link or body), and that
 * page is also the link a share sends. A finished
 * share is reported by ShareDialog to archive/sharecallback: 1305 on success.
 */
public class BigHallDetailActivity extends BaseActivity {
    HeadLayout headview;
    WebView mWebView;
    ShareDialog shareDialog;
    String id;
    /** The page's own title once it has loaded; the share goes out under it. */
    String title = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1305) {
                ToastUtils.showToast(context, "分享成功");
            } else if (msg.what == 1306) {
                ToastUtils.showToast(context, "分享失败");
            }
        }
    };

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_big_hall_detail;
    }

    @Override
    public void initData() {
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        id = String.valueOf(extra);
        headview = (HeadLayout) findViewById(R.id.head_view);
        mWebView = (WebView) findViewById(R.id.web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                title = s;
            }
        });
        mWebView.loadUrl(articleUrl());
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog == null) {
                    String name = title.length() > 0 ? title : headview.getmTitleTv().getText().toString();
                    shareDialog = new ShareDialog(BigHallDetailActivity.this, "", name, "农技大讲堂", articleUrl());
                    shareDialog.setmHandler(Integer.parseInt(id), mHandler);
                }
                shareDialog.show();
            }
        });
    }

    private String articleUrl() {
        return ServiceCore.SHARE_URL + "articleDetail.html?id=" + id;
    }
}
