/*
 * Shows an online customer service chat inside a WebView, pre-filled with the current user and
 * game details. onCreateView inflates the layout once and keeps it, and each onStart wires the
 * back button and calls loadData again. loadData configures the WebView and builds an HTML page
 * whose script loads a chat widget and passes it the user, game and role fields. It then shows a
 * loading dialog that closes when the page finishes. Values read from the user model, the app name
 * and the role config pass through escapeJs before going into the page's JavaScript strings.
 */
package com.soldavio.okjoysdk.usercenter.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.soldavio.okjoysdk.config.SoldaVioSdkConfig;
import com.soldavio.okjoysdk.user.SoldaVioCurrentUserManager;
import com.soldavio.okjoysdk.user.SoldaVioUserModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDeviceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import java.util.Formatter;

public class SoldaVioCustomerServiceFragment extends SoldaVioBaseFragment implements View.OnClickListener {
    /**
     * Kept across view recreation: onCreateView inflates only while this is null, and otherwise
     * returns the same view with the same widgets.
     */
    private View mView;
    private Button backButton;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_customer_service_layout"), container, false);

            backButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "backButton"));
            webView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "webView"));
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the page and its loading dialog
        // are rebuilt on every return to this screen.
        backButton.setOnClickListener(this);
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            fragmentPopBackStack();
        }
    }

    private void loadData() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the embedded script to run; DOM storage and the database
        // setting let the page keep data locally.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);              // 设置使用够执行JS脚本
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);                // 设置启用或禁用应用程序缓存api，默认为false。使用setAppCachePath(String)设置缓存API的路径。
        webSettings.setAppCacheMaxSize(1024*1024*8);         // 设置应用程序操作api的最大值
        // The app cache lives in the application's cache directory and is capped at 1024*1024*8
        // bytes, which is 8 MB.
        String appCacheDir = mActivity.getApplication().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDatabaseEnabled(true);
        // getDir with MODE_PRIVATE creates the app-private directory if it does not exist yet.
        String databaseDir = mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databaseDir);
        webSettings.setLoadsImagesAutomatically(true);      // 设置加载图像资源
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // 获取常规的游戏参数
        SoldaVioUserModel model = SoldaVioCurrentUserManager.getUser(mActivity);
        // Empty strings are the defaults when no user is stored, so the page still builds.
        String userId = "";
        String userName = "";
        String phone = "";
        if (null != model) {
            userId = model.getUserId();
            userName = model.getUserName();
            phone = model.getPhone();
        }

        String gameName = SoldaVioDeviceUtil.getAppName(mActivity);
        String serverId = "";
        String roleName = "";

        // Server id and role name stay empty while the shared role info model is null.
        if (null != SoldaVioSdkConfig.JOY_DEF_ROLE_INFO_MODEL) {
            serverId = SoldaVioSdkConfig.JOY_DEF_ROLE_INFO_MODEL.getServerId();
            roleName = SoldaVioSdkConfig.JOY_DEF_ROLE_INFO_MODEL.getRoleName();
        }

        String totalPay = "";   // TODO 缺：游戏累计付费金额接口

        // The seven %s slots are filled in order: uid, name and mobile, then the game name, server
        // id, role name and total pay entries of the data array.
        Formatter formatter = new Formatter();
        // The first script defines a ysf function that queues each call's arguments in its a
        // array, so the config call can run before the asynchronously appended widget script has
        // loaded. On success, the config call opens the chat.
        formatter.format("<!DOCTYPE html><html><head><title>在线客服</title><meta charset='utf-8'/><meta name='viewport' " +
                "content='width=device-width, initial-scale=1,maximum-scale=1, user-scalable=no'></head><body>" +
                "<script>(function (w, d, n, a, j) {w[n] = w[n] || function () {return (w[n].a = w[n].a || []).push(arguments)};" +
                "j = d.createElement('script');j.async = true;j.src = 'https://qiyukf.com/script/YOUR_QIYU_APP_KEY.js';" +
                "d.body.appendChild(j);})(window, document, 'ysf');</script><script type='text/javascript'>" +
                "ysf('config',{uid:\"%s\",name:\"%s\",mobile:\"%s\",data: " +
                "JSON.stringify([{\"index\":0, \"key\":\"gamename\", \"label\":\"游戏名\", \"value\":\"%s\"}," +
                "{\"index\":1, \"key\":\"serverid\", \"label\":\"服务器ID\", \"value\":\"%s\"}," +
                "{\"index\":2, \"key\":\"rolename\",\"label\":\"角色名\", \"value\":\"%s\"}," +
                "{\"index\":3, \"key\":\"totalpay\", \"label\":\"充值总额\", \"value\":\"%s\"}])," +
                "success: function(){ysf('open')},error: function(){}})</script></body></html>",
                escapeJs(userId), escapeJs(userName), escapeJs(phone), escapeJs(gameName), escapeJs(serverId), escapeJs(roleName), totalPay);
        String htmlData = formatter.toString();
        // A null base URL loads the page as about:blank; the widget script is still fetched by its
        // absolute address.
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

        // The dialog is local to this call and is closed from onPageFinished; each run of loadData
        // creates a new one.
        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(mActivity);
        dialog.setText("加载中...").show();
        /**
         * 设置WebViewClient用于处理各种通知&请求事件的类
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                SoldaVioLogUtil.d("开始加载：" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SoldaVioLogUtil.d("完成加载：" + url);
                // Cancels the dialog only if it is still showing, so later finish events leave it
                // alone.
                if (dialog.isShowing()) dialog.cancel();
            }
        });
    }

    // 转义写入JS字符串字面量中的值，避免破坏页面脚本
    private static String escapeJs(String value) {
        // A null value stays null, and Formatter then writes the text null into the page for that
        // field.
        if (null == value) return null;
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': builder.append("\\\\"); break;
                case '"': builder.append("\\\""); break;
                case '\'': builder.append("\\'"); break;
                case '<': builder.append("\\u003c"); break;
                case '>': builder.append("\\u003e"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }
}
