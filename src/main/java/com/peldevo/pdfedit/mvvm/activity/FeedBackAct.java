/*
 * Runs a feedback form screen: it styles the status bar and toolbar, then on submit validates the
 * trimmed problem and contact fields and posts them through NetWorkHelper's xUtils request. A
 * response code of 200 shows a toast, blocks further submits and closes the screen. Tapping the
 * email view copies a fixed support address to the clipboard.
 */
package com.peldevo.pdfedit.mvvm.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.utils.NetWorkHelper;
import com.peldevo.pdfedit.utils.StatusBarUtil;

import org.xutils.http.RequestParams;

/**
 * desc : 用户反馈页面
 */
public class FeedBackAct extends AppCompatActivity {

    public Activity activity;
    public TextView submitButton;
    public EditText problemInput;
    public EditText contactInput;
    public TextView emailView;
    public Toolbar toolbar;

    /**
     * Starts true and turns false only after a reply with code 200, just before the screen closes.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_feedback);

        submitButton = findViewById(R.id.commit);
        problemInput = findViewById(R.id.et_problem);
        contactInput = findViewById(R.id.et_contact);
        emailView = findViewById(R.id.tv_email);
        TextView callView = findViewById(R.id.tv_call);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.status_bar_color));


        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar above, so these
        // calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        submitButton.setOnClickListener(v -> {
            if (!canSubmit) {
                ToastUtils.showShort("不能重复提交");
                return;
            }
            // Both inputs are trimmed first, so text made only of whitespace counts as empty and
            // fails the checks below.
            String problemStr = problemInput.getText().toString().trim();
            String contactStr = contactInput.getText().toString().trim();
            if (ObjectUtils.isEmpty(problemStr)) {
                ToastUtils.showShort("反馈内容不能为空");
                return;
            }
            if (StringUtils.isEmpty(contactStr)) {
                ToastUtils.showShort("联系方式不能空");
                return;
            }
            RequestParams params = NetWorkHelper.getInstance().getXParams("https://203.0.113.10:8080/scanserver/feedback/commit");
            params.addBodyParameter("problem",problemStr);
            // The app name and version are appended on a new line after the contact text, e.g.
            // contact "abc" becomes "abc\nAppName 1.2".
            params.addBodyParameter("relation",contactStr+"\n"+AppUtils.getAppName()+" "+AppUtils.getAppVersionName());

            NetWorkHelper.getInstance().requestByXutils(params, result -> {
                // Any other code leaves the form open with no message and canSubmit still true, so
                // the user can send again.
                if (result.getCode()==200){
                    ToastUtils.showShort("提交成功");
                    canSubmit = false;
                    activity.finish();
                }
            });
        });


        // 邮箱复制
        emailView.setOnClickListener(v -> {
            // Copies a fixed string rather than the text of emailView, using the older text-only
            // ClipboardManager.setText.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText("support@mail.example");

            ToastUtils.showShort("复制成功");
        });



    }

}
