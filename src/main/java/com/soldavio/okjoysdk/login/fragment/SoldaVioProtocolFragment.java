/*
 * Shows a document whose title and url arrive as fragment arguments. onCreate reads them,
 * onCreateView inflates and caches the layout, and onStart loads the url into a JavaScript-enabled
 * WebView and lets the close button pop the back stack.
 */
package com.soldavio.okjoysdk.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.soldavio.okjoysdk.utils.mine.SoldaVioResourcesUtil;
import com.soldavio.okjoysdk.view.fragment.SoldaVioBaseFragment;

/**
 * 协议界面
 */
public class SoldaVioProtocolFragment extends SoldaVioBaseFragment {

    private View mView;

    private String title;
    private String url;

    private Button closeButton;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys match those set by the login fragment's agreement handlers; with no
        // arguments, both fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused, so the inflate runs only once per instance.
        if (mView == null) {
            mView = inflater.inflate(SoldaVioResourcesUtil.getLayoutId(mActivity, "joy_fragment_register_protocol_layout"), container, false);
            closeButton = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "closeButton"));
            webView = mView.findViewById(SoldaVioResourcesUtil.getId(mActivity, "webView"));
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPopBackStack();
            }
        });

        // JavaScript is enabled before the load; a null or empty url loads nothing, and the
        // WebView stays blank.
        webView.getSettings().setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
