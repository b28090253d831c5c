/*
 * Base class for activities that use data binding. onCreate builds the binding before anything
 * else runs, and subclasses supply their layout and their setup through two abstract methods.
 */
package com.peldevo.pdfedit.mvvm.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dev.integration.app.kit.common.annotation.BindEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the content view of getLayoutId() through data binding, keeps the saved state, then calls
 * initViews. Classes marked @BindEventBus are registered with EventBus until they are destroyed.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;
    public Bundle savedInstanceState;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // The binding exists before registration and before initViews, so event handlers and setup
        // code may use it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // EventBus throws if the class has no @Subscribe methods, so the annotation must only
            // mark classes that subscribe.
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Only unregisters what was registered, which covers both annotated and plain subclasses.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
