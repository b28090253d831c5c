/*
 * Main screen that holds three tab fragments in R.id.content and switches them from a bottom
 * navigation bar. A card of file actions (delete, export, rename, share) takes the bar's place
 * while files are selected. initViews restores fragment references from saved state, binds the
 * views, builds the navigation and shows the home tab. Each show method hides every fragment, adds
 * its own fragment the first time and commits once. Selection mode is entered and left through
 * "show_doc" events, and the action buttons post their own events on the default EventBus.
 */
package com.peldevo.pdfedit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.databinding.ActivityMainBinding;
import com.peldevo.pdfedit.mvvm.base.BaseActivity;
import com.peldevo.pdfedit.mvvm.fragment.DocFragment;
import com.peldevo.pdfedit.mvvm.fragment.HomeFragment;
import com.peldevo.pdfedit.mvvm.fragment.MyFragment;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.StatusBarUtil;

import dev.integration.app.kit.common.annotation.BindEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soup.neumorphism.NeumorphCardView;

@BindEventBus
public class MainActivity extends BaseActivity<ActivityMainBinding> implements BottomNavigationBar.OnTabSelectedListener {

    // 底部导航整个
    public BottomNavigationBar bottomNavigationBar;
    // 一组文件操作层
    public NeumorphCardView operationCard;
    // 工具
    public HomeFragment homeFragment;
    // 文件
    public DocFragment docFragment;
    // 关于
    public MyFragment mineFragment;

    // 删除
    public LinearLayout deleteButton;

    // 导出
    public LinearLayout exportButton;

    // 重命名
    public LinearLayout renameButton;

    // 分享
    public LinearLayout shareButton;



    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 格式化展现Fragment不同界面
     */
    public void showFragment(FragmentTransaction transaction, Fragment fragment) {
        // The commit happens here, so callers must stage every hide and add on the transaction
        // before they call this.
        transaction.show(fragment);
        transaction.commit();
    }


    /**
     * 隐藏Fragment
     */
    public final void hideFragment(FragmentTransaction transaction, Fragment fragment) {

        // The null check lets hideAllFragments run before all three fragments exist, for example
        // on the first showHomeFragment.
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * 隐藏所有Fragment
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        hideFragment(transaction, homeFragment);
        hideFragment(transaction, docFragment);
        hideFragment(transaction, mineFragment);
    }
    /**
     * 收到 show_doc 事件后切换文件操作栏和底部导航的显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the "show_doc" message is handled here. The messages posted by the buttons in
        // initViews are not acted on by this method.
        if (ObjectUtils.equals(event.getMessage(), "show_doc")) {
            // The event's payload must be an Integer. 2 leaves selection mode; any other value
            // enters it.
            int mode = (int) event.getPayload();
            // docFile may be null. The isNotEmpty checks below test it before getType is called.
            DocFile docFile = event.getDocFile();
            if (mode == 2) {
                operationCard.setVisibility(View.GONE);
                bottomNavigationBar.setVisibility(View.VISIBLE);
            } else {
                // 说明是从普通模式到选中模式
                // 首先分析哪个享用分享，因为根据类型判断分享哪个文件
                if (event.getType() == 2) {
                    // 说明是要分享
                    if (ObjectUtils.isNotEmpty(docFile) && docFile.getType().equals(HomeEnum.PDF_PIC.getDescription())) {
                        // 如果是图片的话，不进行导出
                        exportButton.setVisibility(View.INVISIBLE);
                        // Export uses INVISIBLE, so it keeps its space in the row, while share is
                        // shown.
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        // In share mode a non-picture file, or no file, removes export entirely,
                        // so share takes its slot.
                        shareButton.setVisibility(View.VISIBLE);
                        exportButton.setVisibility(View.GONE);
                    }
                } else {
                    // 说明是要导出
                    if (ObjectUtils.isNotEmpty(docFile) && docFile.getType().equals(HomeEnum.PDF_PIC.getDescription())) {
                        // In export mode a picture file hides export but keeps its space and
                        // removes share, so neither action button shows.
                        exportButton.setVisibility(View.INVISIBLE);
                        shareButton.setVisibility(View.GONE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                        exportButton.setVisibility(View.VISIBLE);
                    }
                }
                // In both branches the card replaces the navigation bar. onBackPressed and a
                // payload of 2 undo this.
                operationCard.setVisibility(View.VISIBLE);
                bottomNavigationBar.setVisibility(View.GONE);
            }
        }
    }

    public final void setupBottomNavigation() {
        //setting
        bottomNavigationBar.setTabSelectedListener(this);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        // Adds three items at positions 0, 1 and 2, which match the cases in onTabSelected.
        addBottomNavItems();
    }


    public void showDocFragment() {
        // 状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);

        // Each fragment is created once and then only hidden or shown, so its state survives tab
        // switches. The tag passed to add is the same string used as the save key in
        // onSaveInstanceState.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (docFragment == null) {
            docFragment = DocFragment.newInstance();
            transaction.add(R.id.content, docFragment, "mDocFragment");
        }
        showFragment(transaction, docFragment);
    }

    @Override
    public void onTabSelected(int position) {
        // Positions follow the order of items in addBottomNavItems. Any other position does
        // nothing.
        switch (position) {
            case 0:
                showHomeFragment();
                break;
            case 1:
                showDocFragment();
                break;

            case 2:
                showMineFragment();
                break;
        }

    }

    public void showHomeFragment() {
        // 状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            transaction.add(R.id.content, homeFragment, "mHomeFragment");
        }
        showFragment(transaction, homeFragment);
    }

    public void showMineFragment() {
        // 状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        if (mineFragment == null) {
            mineFragment = MyFragment.newInstance();
            transaction.add(R.id.content, mineFragment, "mMineFragment");
        }
        showFragment(transaction, mineFragment);
    }

    /**
     * Reselecting the current tab does nothing and does not reload the fragment.
     */
    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onBackPressed() {

        // Back first leaves selection mode by hiding the card, restoring the bar and clearing the
        // doc fragment's selection if that fragment exists. Only when the card is not shown does
        // the activity handle back normally.
        if (operationCard.isShown()) {
            operationCard.setVisibility(View.GONE);
            bottomNavigationBar.setVisibility(View.VISIBLE);
            if (ObjectUtils.isNotEmpty(docFragment)) {
                docFragment.resetSelection();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments added to the manager are saved, under the same keys initViews reads back.
        if (homeFragment != null && homeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mHomeFragment", homeFragment);
        }
        if (docFragment != null && docFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mDocFragment", docFragment);
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mMineFragment", mineFragment);
        }
    }

    @Override
    public void initViews() {
        // 从保存的状态中恢复 Fragment
        try {
            // On restore the references are taken back from the fragment manager, so the show
            // methods reuse these fragments instead of adding second copies. A key that was never
            // saved leaves its field null, and that fragment is created on its first show.
            if (savedInstanceState != null) {
                homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mHomeFragment");
                docFragment = (DocFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mDocFragment");
                mineFragment = (MyFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mMineFragment");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        bottomNavigationBar = binding.bottomNavigation;
        operationCard = binding.cardView;

        deleteButton = binding.topLayout;
        exportButton = binding.middleLayout;
        renameButton = binding.sideLayout;
        shareButton = binding.shareLayout;






        // The navigation is built before the first fragment is shown. Its first selected position
        // 0 matches the home tab shown here.
        setupBottomNavigation();
        showHomeFragment();


        renameButton.setOnClickListener(view -> {
            // The action goes ahead only when the doc fragment has at least one selected file.
            // Otherwise a short toast asks for a selection.
            if (docFragment.selectedFiles.size() == 0) {
                ToastUtils.showShort("请选择文件");
            } else {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage("rename_doc");
                // The rename is requested as a "rename_doc" event. This activity's own onEvent
                // does not act on it.
                EventBus.getDefault().post(messageEvent);

            }
        });
        // 导出选中的文件
        exportButton.setOnClickListener(view -> {

            // Same rule as rename: with no selection it shows a toast, otherwise it posts
            // "export_doc".
            if (docFragment.selectedFiles.size() == 0) {
                ToastUtils.showShort("请选择文件");
            } else {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage("export_doc");
                EventBus.getDefault().post(messageEvent);
            }

        });

        // 删除选中的文件
        deleteButton.setOnClickListener(view -> {
            if (docFragment.selectedFiles.size() == 0) {
                ToastUtils.showShort("请选择文件");
            } else {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage("del_doc");
                EventBus.getDefault().post(messageEvent);

            }
        });

        shareButton.setOnClickListener(view -> {
            if (docFragment.selectedFiles.size() == 0) {
                ToastUtils.showShort("请选择文件");
            } else {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage("share_doc");
                EventBus.getDefault().post(messageEvent);
            }
        });

        // 将默认存储的路径存到SP里面
        String def_path = SPUtils.getInstance().getString("def_path", null);
        // The path is written only when none is stored yet; ObjectUtils.isEmpty treats both null
        // and "" as missing. For example, a PDF path P is stored as P followed by "/", and later
        // launches keep the stored value.
        if (ObjectUtils.isEmpty(def_path)) {
            String pdfPath = CommonUtils.getPdfPath(this);
            def_path = pdfPath + "/";
            // 将路径保存到sp里面
            SPUtils.getInstance().put("def_path", def_path);
        }


    }

    public final void addBottomNavItems() {

        // 颜色
        int activeColor = getResources().getColor(R.color.color_light_blue);

        // Clearing first means a repeat call replaces the items instead of adding a second set.
        bottomNavigationBar.clearAll();
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.tab_home, "工具").setActiveColor(activeColor).setInActiveColor(Color.parseColor("#898989")))
                .addItem(new BottomNavigationItem(R.drawable.tab_file, "文件").setActiveColor(activeColor).setInActiveColor(Color.parseColor("#898989")))
                .addItem(new BottomNavigationItem(R.drawable.tab_dash, "关于").setActiveColor(activeColor).setInActiveColor(Color.parseColor("#898989")))
        ;
        // initialise() runs after every item is added, with the home tab at position 0
        // preselected.
        bottomNavigationBar.setFirstSelectedPosition(0)
                .initialise();
    }
}
