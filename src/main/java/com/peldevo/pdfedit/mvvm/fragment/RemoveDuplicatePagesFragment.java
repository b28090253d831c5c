/*
 * Picks a PDF, runs RemoveDuplicatesTask on it and reports the outcome with a progress dialog, a
 * history record, a snackbar and a button that opens the result. A chooser result with request
 * code 10 is resolved to a path, and loadFile stores it and activates the remove button;
 * onPathChosen does the same for a path given directly. The task reports through
 * PdfCreationListener. onPDFCreationStarted creates and shows progressDialog and onPDFCreated
 * dismisses it, so the start callback has to arrive first. onAttach creates the button and file
 * helpers that onCreateView and the other methods rely on.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.BarUtils;
import com.dd.morphingbutton.MorphingButton;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.adapter.FilesListAdapter;
import com.peldevo.pdfedit.utils.AndPermissions;
import com.peldevo.pdfedit.utils.StatusBarUtil;
import com.peldevo.pdfedit.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lxj.xpopup.XPopup;

import app.pdf.core.callback.PdfCreationListener;
import app.pdf.core.database.HistoryStore;
import app.pdf.core.util.DialogHelper;
import doc.convert.app.util.FileUtils;
import modules.pdf.tools.util.RealPathUtil;
import modules.pdf.tools.util.RemoveDuplicatesTask;
import modules.pdf.tools.util.SnackbarHelper;
import modules.pdf.tools.util.MorphButtonHelper;

/** 去除重复页面 */
public class RemoveDuplicatePagesFragment extends Fragment implements FilesListAdapter.FileClickListener, PdfCreationListener{

    /**
     * Attach context cast to Activity; used as the context for snackbars, the history store and
     * the progress dialog.
     */
    public Activity hostActivity;
    public String sourcePath;
    public MorphingButton selectButton;

    public MorphingButton removeButton;

    public MorphButtonHelper morphHelper;
    public FileUtils fileHelper;
    public LottieAnimationView loadingAnimation;

    /**
     * Assigned only in onPDFCreationStarted and dismissed in onPDFCreated.
     */
    public MaterialDialog progressDialog;

    public TextView hintView;
    public Button openResultButton;

    public Toolbar toolbar;

    public void onPathChosen(String path) {
        loadFile(path);
    }

    public void removeDuplicates() {
        // Runs with the current sourcePath, which is null after resetState until a file is chosen.
        // execute uses AsyncTask's default serial executor.
        new RemoveDuplicatesTask(sourcePath, this).execute();
    }

    public final void resetState() {
        sourcePath = null;
        morphHelper.resetButtons( selectButton, removeButton);
    }


    public final void loadFile(String path) {
        sourcePath = path;
        morphHelper.setTextAndActivate(path, selectButton, removeButton);
    }

    public void pickFile() {
        startActivityForResult(fileHelper.getFileChooserIntent(), 10);
    }

    @Override
    public void onFileSelected(final String file){
        // A tap on a list item opens that PDF through the file helper rather than selecting it for
        // processing.
        fileHelper.openFile(file, FileUtils.FileType.PDF);
    }

    /**
     * Each call replaces the click listener, so the button opens the path from the latest call.
     * ContentActivity gets the path as "key_url" along with "key_fragment" 40, the same extras the
     * snackbar action sends.
     */
    public final void showResultButton(String filePath) {
        openResultButton.setVisibility(View.VISIBLE);
        openResultButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ContentActivity.class);
            intent.putExtra("key_fragment", 40);
            intent.putExtra("key_url", filePath);
            getActivity().startActivity(intent);
        });
    }

    @Override
    public void onPDFCreated(boolean success, String path) {
        // Dismissed first on both outcomes; relies on onPDFCreationStarted having set
        // progressDialog.
        progressDialog.dismiss();
        // On failure the result button is hidden and the selected file is kept, because resetState
        // runs only on success, so the same file can be processed again.
        if(!success){
            SnackbarHelper.getInstance().showSnackbar(hostActivity,R.string.remove_duplicates_error);
            openResultButton.setVisibility(View.GONE);
        } else {
            // Records the output path in HistoryStore with the remove-duplicates label.
            new HistoryStore(hostActivity)
                    .addRecord(path, hostActivity.getString(R.string.remove_duplicates_record));
            SnackbarHelper.getInstance().makeSnackbar(hostActivity, R.string.remove_duplicates_success).setAction(R.string.snackbar_view_action, view -> {
                Intent intent = new Intent(getActivity(), ContentActivity.class);
                intent.putExtra("key_fragment", 40);
                intent.putExtra("key_url", path);
                getActivity().startActivity(intent);
            }).show();
            // The result button is set up before the reset, so it keeps the output path while the
            // input selection is cleared.
            showResultButton(path);
            resetState();
        }
    }

    public ActionBar getSupportActionBar(){
        // The host must be an AppCompatActivity, or the cast throws ClassCastException.
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result without a data URI, leaves the current selection
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            switch (requestCode) {
                case 10:
                // Matches the request code in pickFile. A NullPointerException while resolving the
                // path is logged and shown, and the previous selection stays as it was.
                try {
                    loadFile(RealPathUtil.getInstance().getRealPath(getContext(),data.getData()));
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    SnackbarHelper.getInstance().showSnackbar(hostActivity, R.string.file_access_error);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
        morphHelper = new MorphButtonHelper(hostActivity);
        fileHelper = new FileUtils(hostActivity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_duplicate_pages, container, false);

        selectButton = view.findViewById(R.id.select_file);
        LinearLayout fileHolder = view.findViewById(R.id.file_holder);
        ImageView img = view.findViewById(R.id.iv_header);
        removeButton = view.findViewById(R.id.remove_duplicates_button);
        loadingAnimation = view.findViewById(R.id.lottie_progress);
        openResultButton = view.findViewById(R.id.view_result);

        ImageView hint = view.findViewById(R.id.hint_image);
        RelativeLayout pdfRoot = view.findViewById(R.id.layout);
        RecyclerView historyList = view.findViewById(R.id.files_recycler);
        hintView = view.findViewById(R.id.tv_hint);
        loadingAnimation.setVisibility(View.VISIBLE);
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar is installed as the support action bar before getSupportActionBar is queried
        // below.
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        BarUtils.setStatusBarColor(getActivity(), Color.WHITE);
        hintView.setOnClickListener(v -> onHintClicked());
        // Opens the chooser only with write permission; otherwise a confirm popup offers
        // AndPermissions.checkPermissions, and cancelling does nothing.
        selectButton.setOnClickListener(v -> {
            boolean canWrite = AndPermissions.canWrite(getActivity());
            if (canWrite) {
                pickFile();
            }else{
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.dismissOnTouchOutside(true);
                builder.asConfirm("温馨提示", "选择本地文件需要文件读取权限是否授予权限？", "取消", "确定", () ->  AndPermissions.checkPermissions(getActivity(),true), () -> {

                }, false).show();
            }

        });
        removeButton.setOnClickListener(v -> removeDuplicates());
        // Starts with no file chosen and the buttons in their empty state; this needs morphHelper
        // from onAttach.
        resetState();
        return view;
    }

    public void setSupportActionBarBackgroup(Toolbar toolbar) {
        toolbar.setBackgroundColor(Color.WHITE);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
    }

    public void onHintClicked() {

    }

    @Override
    public void onPDFCreationStarted() {
        // A new dialog for each run, kept in progressDialog so that onPDFCreated can dismiss it.
        progressDialog = DialogHelper.getInstance().createProgressDialog(hostActivity);
        progressDialog.show();
    }
}
