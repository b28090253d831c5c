/*
 * Builds the fragment with a URL and a title in its argument bundle. When the base class calls
 * initView, it titles the toolbar and loads the URL into a WebView whose chrome client drives the
 * progress bar. initView reads both arguments back, so the fragment must be created through
 * newInstance or given the same keys.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.databinding.FragmentWebwiewBinding;
import com.peldevo.pdfedit.mvvm.base.BaseFragment;

/**
 * Shows the page at key_url in a WebView, with a progress bar while it loads and the toolbar
 * titled key_title.
 */
public class WebFragment extends BaseFragment<FragmentWebwiewBinding> {

    public static WebFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("key_url", url);
        args.putString("key_title", title);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webwiew;
    }

    @Override
    public void initView() {
        setSupportActionBarBackgroup(binding.toolbar);
        getSupportActionBar().setTitle(getArguments().getString("key_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Page progress arrives as 0 to 100, so the bar's maximum is set to match.
        binding.progressBar.setMax(100);
        WebView webView = binding.webView;
        // JavaScript and DOM storage are both switched on, so pages that use scripts and local
        // storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and leaves the layout at 100; for example, 60
                // shows it at 60 and 100 hides it.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(getArguments().getString("key_url"));
    }
}
