/*
 * Hosts one WebView that loads the drama page with JavaScript on; canGoBack and goBack let the
 * hosting activity send back presses into the page's history before the screen itself leaves.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lu4.tiaoqi.R;

/**
 * Shows the short-drama web page. Links open inside the page, and back walks its history first.
 */
public class FirstFragment extends Fragment {

    /**
     * Null until onCreateView runs; canGoBack checks for that and goBack does not, so callers test
     * canGoBack first.
     */
    private WebView webView;

    // 短剧页面地址
    private static final String DRAMA_URL = "https://drama.example/";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());
        // Loading starts when the view is created, so each recreated view loads DRAMA_URL again.
        webView.loadUrl(DRAMA_URL);
        return view;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
