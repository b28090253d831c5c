/*
 * Shows the app name and sends taps on the page's entries to their targets. Three entries open a
 * fixed web address in ContentActivity with key_fragment 3, and the feedback entry starts
 * FeedBackAct instead.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.databinding.FragmentMyBinding;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.activity.FeedBackAct;
import com.peldevo.pdfedit.mvvm.base.BaseFragment;

public class MyFragment extends BaseFragment<FragmentMyBinding> {

    public static MyFragment newInstance() {

        Bundle args = new Bundle();

        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Gives the layout binding a reference to this fragment before the app name is filled in.
        binding.setFragment(this);
        binding.tvAppName.setText(getContext().getString(R.string.app_name));
    }


    /**
     * A single intent is built up front, and only the branch that matches the view id adds extras
     * to it. The feedback branch ignores the intent, the tvIcp branch starts it through the host
     * activity rather than the fragment, and an unknown id does nothing.
     */
    public void handleClick(View view) {
        Intent intent = new Intent(context, ContentActivity.class);

        switch (view.getId()) {
            case R.id.userTextViewt://用户协议
                intent.putExtra("key_fragment", 3);
                intent.putExtra("key_url", "http://app.example/pdf/user.html");
                startActivity(intent);
                break;
            case R.id.privateTextViewt://隐私政策
                intent.putExtra("key_fragment", 3);
                intent.putExtra("key_url", "http://app.example/pdf/privacy.html");
                startActivity(intent);
                break;
            case R.id.feedBack://用户反馈
                ActivityUtils.startActivity(FeedBackAct.class);

                break;
            case R.id.tvIcp:
                intent.putExtra("key_fragment", 3);
                intent.putExtra("key_url", "https://beian.miit.gov.cn");
                getActivity().startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }
}
