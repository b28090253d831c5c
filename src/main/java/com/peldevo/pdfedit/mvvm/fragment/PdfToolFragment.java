/*
 * Base for the single-action tool screens. onAttach sets up activity, morphHelper and operations.
 * onCreateView finds the shared views, wires the toolbar and the buttons, and calls resetState
 * before the subclass's initView. A pick goes through pickFile and onActivityResult, which turns
 * content URIs into file paths and passes them to onPathsChosen. The action button calls
 * startAction, which normally wraps its work in run; the task then reports through
 * onPDFCreationStarted and onPDFCreated to onResult or onFailed. sourcePath is the shared state:
 * loadFile sets it and resetState clears it.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.morphingbutton.MorphingButton;
import com.lxj.xpopup.XPopup;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.utils.AndPermissions;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.pdf.core.callback.PdfCreationListener;
import app.pdf.core.util.DialogHelper;
import app.pdf.core.util.PdfOperationTask;
import app.pdf.core.util.PdfOperations;
import doc.convert.app.util.FileUtils;
import modules.pdf.tools.util.MorphButtonHelper;
import modules.pdf.tools.util.RealPathUtil;
import modules.pdf.tools.util.SnackbarHelper;

/**
 * The shape the tool screens share (layout fragment_pdf_tool): choose a file (request 10, with the
 * permission popup), act in a PdfOperationTask with a progress dialog, report, open the result in
 * the viewer (ContentActivity 40). Subclasses give the title, the action and what a result means.
 */
public abstract class PdfToolFragment extends Fragment implements PdfCreationListener {
    /**
     * The host, set in onAttach; the toolbar casts in onCreateView need it to be an
     * AppCompatActivity.
     */
    public Activity activity;
    public MorphingButton selectButton;
    public MorphingButton actionButton;
    public EditText textInput;
    public RecyclerView itemsList;
    public TextView messageView;
    public Button openButton;
    public MorphButtonHelper morphHelper;
    public PdfOperations operations;
    /**
     * Created in onPDFCreationStarted and dismissed in onPDFCreated.
     */
    public MaterialDialog progressDialog;
    /** Null until a file is chosen; resetState clears it after each result. */
    public String sourcePath;
    /** The last file the action wrote. */
    public String resultPath;

    @StringRes
    protected abstract int getTitle();

    /** The action button's text; the title unless a screen says otherwise. */
    @StringRes
    protected int getActionText() {
        return getTitle();
    }

    /** The action, on the chosen file(s). */
    protected abstract void startAction();

    /** The result of the action is at path. */
    protected abstract void onResult(String path);

    /** The screen's layout: fragment_pdf_tool unless a screen has its own with the same ids. */
    @LayoutRes
    protected int getLayout() {
        return R.layout.fragment_pdf_tool;
    }

    /** Called at the end of onCreateView, for views a screen adds. */
    protected void initView() {
    }

    /** The picker; a PDF unless a screen picks something else. */
    protected Intent getPickerIntent() {
        return new FileUtils(activity).getFileChooserIntent();
    }

    /** The chosen files, never empty; by default the first is the source. */
    protected void onPathsChosen(ArrayList<String> paths) {
        // Only the first path is used, so a screen that needs all of them must override this.
        loadFile(paths.get(0));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        morphHelper = new MorphButtonHelper(activity);
        operations = new PdfOperations(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every id below is looked up in whatever layout getLayout returns; a layout lacking an id
        // leaves that field null.
        View view = inflater.inflate(getLayout(), container, false);
        selectButton = view.findViewById(R.id.select_file);
        actionButton = view.findViewById(R.id.action_button);
        textInput = view.findViewById(R.id.text_input);
        itemsList = view.findViewById(R.id.items_list);
        messageView = view.findViewById(R.id.message_text);
        openButton = view.findViewById(R.id.view_result);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(getTitle());
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        selectButton.setOnClickListener(v -> {
            // Without the permission, confirming only asks for it; the user taps again afterwards.
            if (AndPermissions.canWrite(activity)) {
                pickFile();
            } else {
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asConfirm("温馨提示", "选择本地文件需要文件读取权限是否授予权限？", "取消", "确定",
                                () -> AndPermissions.checkPermissions(activity, true), null, false).show();
            }
        });
        actionButton.setText(getActionText());
        actionButton.setOnClickListener(v -> startAction());
        // resetState runs before initView, so an override must cope with views or adapters that
        // initView has not created yet.
        resetState();
        initView();
        return view;
    }

    public void pickFile() {
        // 10 is the request code that onActivityResult checks for.
        startActivityForResult(getPickerIntent(), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a different request code leaves the current state untouched.
        if (requestCode != 10 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // A multiple selection arrives in ClipData, while a single pick may only set getData, so
        // both are read, ClipData first.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = RealPathUtil.getInstance().getRealPath(getContext(), uri);
            // URIs with no resolvable file path are dropped; with three picks and one unresolved,
            // two paths go on.
            if (path != null) {
                paths.add(path);
            }
        }
        // Nothing readable chosen: the message the sibling screens give.
        if (paths.isEmpty()) {
            showMessage(R.string.file_access_error);
            resetState();
            return;
        }
        onPathsChosen(paths);
    }

    /**
     * Clears the choice and returns both buttons to their initial look.
     */
    public void resetState() {
        sourcePath = null;
        morphHelper.resetButtons(selectButton, actionButton);
    }

    public void loadFile(String path) {
        // Sets the choice and hides any earlier result before the buttons show the new file.
        sourcePath = path;
        openButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        morphHelper.setTextAndActivate(path, selectButton, actionButton);
    }

    public void showMessage(@StringRes int message) {
        SnackbarHelper.getInstance().showSnackbar(activity, message);
    }

    /** Runs the work (which returns the path it wrote) in a PdfOperationTask reporting to this screen. */
    public void run(Callable<String> work) {
        new PdfOperationTask(work, this).execute();
    }

    @Override
    public void onPDFCreationStarted() {
        progressDialog = DialogHelper.getInstance().createProgressDialog(activity);
        progressDialog.show();
    }

    @Override
    public void onPDFCreated(boolean success, String path) {
        progressDialog.dismiss();
        // The subclass's onFailed chooses the message; sourcePath is not cleared on this path.
        if (!success) {
            onFailed();
            return;
        }
        // Stored before onResult, so an override can also read resultPath.
        resultPath = path;
        onResult(path);
    }

    /** By default a failure keeps the choice, so the same file can be retried. */
    protected void onFailed() {
        showMessage(R.string.pages_failed);
    }

    /** Shows the message and the open button for the result, then clears the choice. */
    public void showResult(String message, String path) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        openButton.setVisibility(View.VISIBLE);
        openButton.setOnClickListener(v -> openResult(path));
        // The open button and the snackbar action open the same path.
        SnackbarHelper.getInstance().makeSnackbar(activity, R.string.pages_ok)
                .setAction(R.string.open, v -> openResult(path)).show();
        // Runs last, so the steps in a subclass's onResult before showResult can still read
        // sourcePath.
        resetState();
    }

    public void openResult(String path) {
        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra("key_fragment", 40);
        intent.putExtra("key_url", path);
        startActivity(intent);
    }

    /** A file's name without its extension. */
    public static String baseName(String path) {
        String name = FileUtils.getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot whole: .pdf stays .pdf, a.b.pdf gives
        // a.b, and a name with no dot is returned unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
