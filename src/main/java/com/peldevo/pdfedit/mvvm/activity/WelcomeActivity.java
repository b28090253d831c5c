/*
 * A splash screen: initViews sets the title, then posts a delayed task on the main thread that
 * opens MainActivity.
 */
package com.peldevo.pdfedit.mvvm.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.peldevo.pdfedit.MainActivity;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.databinding.ActivityWelcomeBinding;
import com.peldevo.pdfedit.mvvm.base.BaseActivity;

/** The launcher: shows the animation and the app name, then opens MainActivity. */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> {
    /**
     * The splash time in milliseconds, here 1.5 seconds.
     */
    public static final long DELAY_MILLIS = 1500;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        binding.titleView.setText(R.string.app_name);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }, DELAY_MILLIS);
    }
}
