/*
 * Base class for fragments that use data binding. onCreateView inflates the binding, onViewCreated
 * registers annotated fragments with EventBus and then runs initView, and onDestroyView
 * unregisters them. Helper methods expose the host activity's intent and action bar.
 */
package com.peldevo.pdfedit.mvvm.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import dev.integration.app.kit.common.annotation.BindEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getLayoutId() through data binding and calls initView. Fragments marked @BindEventBus
 * are registered with EventBus while their view exists.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    public B binding;
    /**
     * Set in onAttach, so it is null before the fragment is attached, and it is never cleared
     * afterwards.
     */
    public Context context;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check prevents a second registration, which EventBus rejects by
        // throwing, when the view is created again.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs only after the binding and its views exist, so it may use binding freely.
        initView();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // binding is not cleared here, so it still points to the old views until onCreateView runs
        // again.
        super.onDestroyView();
    }

    /** The intent of the host activity. */
    public Intent getIntent() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity().getIntent();
    }

    /** Makes the toolbar white and the host activity's action bar. */
    public void setSupportActionBarBackgroup(Toolbar toolbar) {
        // The host must be an AppCompatActivity; otherwise the cast on the next line throws
        // ClassCastException.
        toolbar.setBackgroundColor(Color.WHITE);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Returns null if the host has no action bar set.
        return ((AppCompatActivity) requireActivity()).getSupportActionBar();
    }
}
