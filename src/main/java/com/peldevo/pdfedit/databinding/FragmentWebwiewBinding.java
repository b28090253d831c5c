/*
 * Declares the typed view holder for the web page fragment layout: it extends the data binding
 * base class and exposes the progress bar, toolbar, content container and WebView as public final
 * fields. A concrete subclass looks up the views and passes them to the constructor, which hands
 * the root and field count to the base before storing them.
 */
package com.peldevo.pdfedit.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentWebwiewBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final WebView webView;

    public FragmentWebwiewBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull AppBarLayout appbar, @NonNull FrameLayout indicator, @NonNull ProgressBar progressBar
        , @NonNull Toolbar toolbar, @NonNull LinearLayout container, @NonNull WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.container = container;
        this.webView = webView;
    }
}
