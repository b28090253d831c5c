/*
 * Lets the user choose a PDF and produce an inverted copy of it, then offers to open the result.
 * onAttach builds the helpers from the host activity, and onCreateView then uses them to bind the
 * views, wire the buttons and ask pdfLoader for a list of PDFs, which comes back through
 * onFilesLoaded. A file chosen from that list (onFileSelected) or from the system chooser
 * (onActivityResult) goes through loadFile, which stores filePath and activates the process
 * button. The process button runs an InvertPdfTask, which reports back through
 * onPDFCreationStarted and then onPDFCreated.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dd.morphingbutton.MorphingButton;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.adapter.FilesListAdapter;
import com.peldevo.pdfedit.utils.AndPermissions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.pdf.core.callback.FilesLoadedListener;
import app.pdf.core.callback.PdfCreationListener;
import app.pdf.core.database.HistoryStore;
import app.pdf.core.util.BottomSheetArrowCallback;
import app.pdf.core.util.BottomSheetPdfLoader;
import app.pdf.core.util.DialogHelper;
import app.pdf.core.util.FileListPopulator;
import app.pdf.core.util.InvertPdfTask;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lxj.xpopup.XPopup;
import doc.convert.app.util.FileUtils;
import modules.pdf.tools.util.MorphButtonHelper;
import modules.pdf.tools.util.RealPathUtil;
import modules.pdf.tools.util.SnackbarHelper;

import java.util.ArrayList;

public class InvertPdfFragment extends Fragment implements
        FilesListAdapter.FileClickListener,
        FilesLoadedListener,
        PdfCreationListener {

    public LottieAnimationView loadingAnimation;
    public MorphingButton pickButton;
    public LinearLayout bottomSheet;
    public ImageView arrowView;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public MorphingButton processButton;
    public Button openButton;

    /**
     * Path of the PDF to invert; it is null until loadFile runs and is cleared again by
     * resetState, so the process button acts on whatever loadFile last stored.
     */
    public String filePath;
    public Activity activity;
    public BottomSheetBehavior sheetBehavior;
    /**
     * Created anew in onPDFCreationStarted and dismissed in onPDFCreated, so the started callback
     * must come before the created one.
     */
    public MaterialDialog progressDialog;
    public MorphButtonHelper morphHelper;
    public FileUtils fileHelper;
    public BottomSheetPdfLoader pdfLoader;

    /**
     * Tapping an entry only opens that file as a PDF; it does not select it for inversion.
     */
    public void onFileItemClicked(String filePath) {
        fileHelper.openFile(filePath, FileUtils.FileType.PDF);
    }

    @Override
    public void onFilesLoaded(ArrayList<String> files) {
        // Hands the found paths and the views to fill to FileListPopulator, with this fragment as
        // the click listener for the entries.
        FileListPopulator.getInstance().populate(activity, files, this, contentLayout, loadingAnimation, recyclerView);
    }

    @Override
    public void onFileSelected(String path) {
        // The sheet is collapsed first, and the path is then handled exactly like a chooser
        // result.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        loadFile(path);
    }

    /**
     * Starts the PDF inversion process
     */
    public void startInversion() {
        // The task gets the path current at the moment of the tap and calls back into this
        // fragment for progress and result.
        new InvertPdfTask(filePath, this).execute();
    }

    /**
     * Resets the current state.
     * This assumes that the new file needs to be picked.
     */
    public final void resetState() {
        // Returns the screen to its pick state; it runs once when the view is built and again
        // after each successful inversion.
        filePath = null;
        morphHelper.resetButtons(pickButton, processButton);
    }

    /* Loads the chosen file and updates the buttons */
    public final void loadFile(String path) {
        filePath = path;
        // Hides the open button left from an earlier run, since it points at that run's output.
        openButton.setVisibility(View.GONE);
        morphHelper.setTextAndActivate(path, pickButton, processButton);
    }

    @Override
    public void onPDFCreated(boolean result, String outPath) {
        // Dismissed before the result is checked, so the dialog closes on failure as well as on
        // success.
        progressDialog.dismiss();
        if (!result) {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.error_msg);
            return;
        }
        // Only a successful run is recorded in history, with the output path and the invert
        // action's label.
        new HistoryStore(activity).addRecord(outPath, activity.getString(R.string.action_invert_pdf));
        // The Snackbar action builds the same ContentActivity intent as showOpenAction:
        // key_fragment 40 with the output path as key_url.
        SnackbarHelper.getInstance().makeSnackbar(activity, R.string.inversion_complete_msg)
                .setAction(R.string.open, view -> {
                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                    intent.putExtra("key_fragment", 40);
                    intent.putExtra("key_url", outPath);
                    getActivity().startActivity(intent);
                })
                .show();
        showOpenAction(outPath);
        // This runs after showOpenAction, so the open button stays visible while filePath is
        // cleared for the next pick.
        resetState();
    }

    public void pickFile() {
        Intent intent = fileHelper.getFileChooserIntent();
        // Request code 10 is the one onActivityResult checks before loading the chosen file.
        startActivityForResult(intent, 10);
    }

    public final void showOpenAction(final String outPath) {
        openButton.setVisibility(View.VISIBLE);
        openButton.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(),
                    ContentActivity.class);
            intent.putExtra("key_fragment", 40);
            intent.putExtra("key_url", outPath);
            getActivity().startActivity(intent);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent results) throws NullPointerException {
        // A null intent, a result other than RESULT_OK or an intent without data all leave the
        // current selection unchanged.
        if (results == null)
            return;
        if (resultCode != Activity.RESULT_OK || results.getData() == null) {
            return;
        }
        if (requestCode == 10) {
            // RealPathUtil turns the returned content URI into a file path before it is stored.
            loadFile(RealPathUtil.getInstance().getRealPath(getContext(), results.getData()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, and the three helpers built here are used by
        // onCreateView, so they must exist before the view is created.
        this.activity = (Activity) context;
        morphHelper = new MorphButtonHelper(activity);
        fileHelper = new FileUtils(activity);
        pdfLoader = new BottomSheetPdfLoader(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_invert_pdf_folder, container, false);
        loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
        pickButton = rootView.findViewById(R.id.pickButton);

        bottomSheet = rootView.findViewById(R.id.fileList);
        arrowView = rootView.findViewById(R.id.arrowView);
        ImageView cancelImageView = rootView.findViewById(R.id.cancelImageView);
        contentLayout = rootView.findViewById(R.id.layout);
        recyclerView = rootView.findViewById(R.id.filesList);
        processButton = rootView.findViewById(R.id.processButton);
        openButton = rootView.findViewById(R.id.openButton);

        sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        processButton.setOnClickListener(view -> startInversion());

        pickButton.setOnClickListener(view -> {
            // Without write permission a confirm dialog asks whether to grant file access:
            // confirming calls checkPermissions and cancelling does nothing. The chooser opens
            // only when permission is already held.
            if (!AndPermissions.canWrite(getActivity())) {
                XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.isDestroyOnDismiss(true);
                builder.asConfirm("温馨提示", "选择本地文件需要文件读取权限是否授予权限？", "取消", "确定",
                        () -> {
                            AndPermissions.checkPermissions(getActivity(),true);
                        }, () -> {

                        }, false).show();
            } else {
                pickFile();
            }
        });

        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetArrowCallback
                (arrowView, isAdded()));
        // The loading animation is shown while pdfLoader searches; the results arrive in
        // onFilesLoaded.
        loadingAnimation.setVisibility(View.VISIBLE);

        pdfLoader.populatePdfList(this);
        resetState();

        return rootView;
    }

    @Override
    public void onPDFCreationStarted() {
        // A new progress dialog is created for each run and kept in the field so onPDFCreated can
        // dismiss it.
        progressDialog = DialogHelper.getInstance().createProgressDialog(activity);
        progressDialog.show();
    }
}
