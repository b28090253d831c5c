/*
 * Builds the home screen of feature cards. initView styles the status bar and toolbar, prepares a
 * loading popup, and wires each card to start ContentActivity with an integer "key_fragment" extra
 * and, for some cards, a "key" string. When a result for request code 100 arrives,
 * onActivityResult stores sourceFile as a DocFile record, shows a toast and posts a "ref_file"
 * MessageEvent on the default EventBus. The constructor's Handler dismisses the loading popup when
 * it handles message 24.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.databinding.FragmentHomeBinding;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.base.BaseFragment;
import com.peldevo.pdfedit.utils.StatusBarUtil;
import com.lxj.xpopup.impl.LoadingPopupView;

import com.lxj.xpopup.XPopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    /**
     * Assigned in initView from the binding, so it is null until the view has been set up.
     */
    public Toolbar toolbar;

    /**
     * 加载中弹窗
     */
    public LoadingPopupView loadingPopup;

    public HomeFragment() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // so handleMessage runs on that thread.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 24:
                        // loadingPopup is created only in initView; the isNotEmpty check skips the
                        // dismiss while it is still null.
                        if (ObjectUtils.isNotEmpty(loadingPopup))
                            loadingPopup.delayDismiss(20L);
                        break;
                }
            }
        };
    }

    /**
     * No arguments bundle is attached, so the fragment needs no setup beyond its own lifecycle.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        toolbar = binding.toolbar;
        toolbar.setTitle("");
        StatusBarUtil.setTranslucentStatus(getActivity());
        // Passing true asks for dark status bar icons so they stay readable over the light
        // bg_color background set on the next line.
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg_color));
        toolbar.setBackgroundColor(Color.WHITE);
        XPopup.Builder builder = new XPopup.Builder(getActivity());
        // With back-press dismissal off, the loading popup stays up until code dismisses it, for
        // example through message 24.
        builder.dismissOnBackPressed(Boolean.FALSE);
        loadingPopup = builder.asLoading("处理中", LoadingPopupView.Style.ProgressBar);

        // Each card opens ContentActivity with the id of the fragment to show
        Intent intent = new Intent(getActivity(), ContentActivity.class);
        binding.cardRotate.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 19);
            startActivity(intent);
        });
        binding.cardSettings.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 41);
            startActivity(intent);
        });
        binding.cardProtect.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 24);
            intent.putExtra("key", "pdf_to_images");
            startActivity(intent);
        });
        binding.cardCompress.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 22);
            startActivity(intent);
        });
        // Every card that uses id 25 is told apart only by its "key" string. cardScan and
        // cardConvert send the same pair, and so do cardText and cardSign.
        binding.cardScan.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Add password");
            startActivity(intent);
        });

        binding.cardText.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Remove password");
            startActivity(intent);
        });


        binding.cardMerge.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 32);
            startActivity(intent);
        });
        binding.cardImage.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 33);
            intent.putExtra("bundle_data", 20);
            startActivity(intent);
        });
        binding.cardWatermark.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 34);
            startActivity(intent);
        });
        binding.cardNote.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 35);
            startActivity(intent);
        });
        binding.cardExtract.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 37);
            startActivity(intent);
        });
        binding.cardOcr.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 38);
            startActivity(intent);
        });
        binding.cardSplit.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Compress PDF");
            startActivity(intent);
        });
        binding.cardCrop.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Remove pages");
            startActivity(intent);
        });

        binding.cardUnlock.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Reorder pages");
            startActivity(intent);
        });

        binding.cardConvert.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Add password");
            startActivity(intent);
        });

        binding.cardSign.setOnClickListener((v) -> {
            intent.putExtra("key_fragment", 25);
            intent.putExtra("key", "Remove password");
            startActivity(intent);
        });
    }

    /**
     * Must be set before a request 100 result arrives, because onActivityResult calls exists() on
     * it without a null check.
     */
    public File sourceFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode", requestCode + "-=");
        // Only request code 100 is handled. Any other code is just logged.
        if (requestCode == 100) {
            if (sourceFile.exists()) {
                // newfile points at the same path as sourceFile, so the name, path and size all
                // come from that one file, and srcpath equals path.
                File newfile = new File(sourceFile.getPath());
                DocFile docFile = new DocFile();
                docFile.setName(newfile.getName());
                docFile.setSrcpath(sourceFile.getPath());
                docFile.setPath(newfile.getPath());
                // The record's time is when the result is handled, not the file's own
                // last-modified time.
                docFile.setModify_time(System.currentTimeMillis());
                docFile.setSize(newfile.length());
                docFile.setState("1");
                docFile.setType(HomeEnum.WORD_SCAN.getDescription());
                docFile.save();
                ToastUtils.showShort("转换成功，请在文档模块查看");
                MessageEvent event = new MessageEvent();
                // Subscribers listening for "ref_file" can reload their file lists so the new
                // record shows up.
                event.setMessage("ref_file");
                EventBus.getDefault().post(event);
            }
        }
    }
}
