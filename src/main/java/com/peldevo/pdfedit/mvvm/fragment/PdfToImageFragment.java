/*
 * Lets the user pick a PDF, converts its pages to images on a background AsyncTask, then shows,
 * records and shares the results. A file arrives in one of two ways: from the system chooser
 * (onActivityResult with request code 10) or from the file list callback. loadFile stores its path
 * in sourcePath and activates the convert button. startConversion asks for a password when the PDF
 * is encrypted, and runConversion starts the task with this fragment as its callback. Progress
 * text comes back through the handler, and onImagesExtracted saves database rows, posts an
 * EventBus refresh and hands the list to ExtractResultHelper. onAttach must run before the view is
 * built, since it creates the helpers the other methods use.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import com.peldevo.pdfedit.adapter.ExtractImagesAdapter;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.bean.PicFile;
import com.peldevo.pdfedit.mvvm.activity.ImagesPreviewActivity;
import com.peldevo.pdfedit.mvvm.adapter.FilesListAdapter;
import com.peldevo.pdfedit.utils.AndPermissions;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.StatusBarUtil;
import com.peldevo.pdfedit.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lxj.xpopup.XPopup;

import doc.convert.app.util.FileUtils;
import modules.pdf.tools.listener.ExtractImagesListener;
import modules.pdf.tools.util.PdfToImagesTask;
import modules.pdf.tools.util.ExtractResultHelper;
import modules.pdf.tools.util.RealPathUtil;
import modules.pdf.tools.util.ExtractImagesTask;
import modules.pdf.tools.util.SnackbarHelper;
import modules.pdf.tools.util.MorphButtonHelper;
import modules.pdf.tools.util.PdfEncryptionHelper;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//pdf转图片
public class PdfToImageFragment extends Fragment implements FilesListAdapter.FileClickListener, ExtractImagesListener, ExtractImagesAdapter.OnFileItemClickListener{


    /**
     * Set in onAttach from the attach context cast to Activity; used as the context for snackbars,
     * dialogs, the preview intent and the helpers.
     */
    public Activity hostActivity;
    public MorphingButton selectButton;//选择

    public MorphingButton convertButton;//转换

    public LottieAnimationView loadingAnimation;

    public MorphButtonHelper morphHelper;//动画类

    public FileUtils fileHelper;//文件类

    public Toolbar toolbar;

    public String sourcePath;//文件源路径

    /**
     * Content URI from the last chooser result; cleared when a file comes from the list, and
     * passed to PdfToImagesTask together with sourcePath.
     */
    public Uri selectedUri;//文件uri

    public RecyclerView fileListView;

    public TextView messageView;/* 结果展示 */

    public LinearLayout resultLayout;

    /**
     * Image paths from the most recent extraction; null until onImagesExtracted runs, so sharing
     * does nothing before then.
     */
    public ArrayList<String> selectedPaths;

    public Button openFolderButton;

    public Button shareButton;

    public TextView hintView;

    public Button previewButton;

    public Context appContext;

    /**
     * Single-slot array carrying the password typed for an encrypted PDF; null until an encrypted
     * file has been handled, and reused as is for later unencrypted runs.
     */
    public String[] passwordHolder;

    public PdfEncryptionHelper encryptionChecker;

    /**
     * Chooses which task runConversion starts; onCreateView sets it to "pdf_to_images".
     */
    public String taskType;

    @SuppressLint("HandlerLeak")
   public Handler handler = new Handler() {
     @Override
     public void handleMessage(Message msg) {
         super.handleMessage(msg);
         // 24 is the what value onProgressUpdate assigns; any other message is ignored.
         if (msg.what == 24) {
             messageView.setVisibility(View.VISIBLE);
             messageView.setText((String) msg.obj);
           }
      }
    };


    /**
     * The argument is kept in the fragment's arguments bundle under "bundle_data", which the
     * framework restores when it re-creates the fragment.
     */
    public static PdfToImageFragment newInstance(String param) {
        Bundle args = new Bundle();
        PdfToImageFragment fragment = new PdfToImageFragment();
        args.putSerializable("bundle_data", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFileSelected(String path) {
        // The path came from the list, not the chooser, so a URI left from an earlier pick must
        // not travel to the task with it.
        selectedUri = null;
        loadFile(path);
    }

    public void openOutputFolder() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Views the folder returned by CommonUtils.createPdfPath as images; the read-URI flag lets
        // the receiving app open the content URI.
        Uri uri = CommonUtils.getUri(getContext(), CommonUtils.createPdfPath(getContext()));
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public void shareImages() {
        if (selectedPaths != null) {
            ArrayList<File> files = new ArrayList<>();
            for (String path : selectedPaths) {
                files.add(new File(path));
            }
            fileHelper.shareFiles(files);
        }
    }

    @Override
    public void onFileItemClick(String path) {
        File file = new File(path);//查看文件
        startActivity(Intent.createChooser(CommonUtils.buildViewFileIntent(file, getActivity()), "选择打开文件的应用"));
    }

    public void previewImages() {
        hostActivity.startActivity(ImagesPreviewActivity.newIntent(hostActivity, selectedPaths));
    }

    public void startConversion() {
        // For an encrypted PDF the conversion starts only from the dialog callback, once a
        // non-empty password has been entered.
        if(encryptionChecker.isEncrypted(sourcePath)){
            //文件有密码
            passwordHolder=new String[1];
            MaterialDialog.Builder builder = new MaterialDialog.Builder(hostActivity);
            builder.title(R.string.enter_password_title);
            builder.content(R.string.enter_password_content);
            builder.inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置密码形式
            builder.input(null, null, (dialog, input) -> {
                // Empty input shows a snackbar and returns, so no task is started.
                if (SnackbarHelper.getInstance().isEmpty(input)) {
                    SnackbarHelper.getInstance().showSnackbar(hostActivity,R.string.password_empty);
                    return;
                }
                passwordHolder[0] = input.toString();
                runConversion(passwordHolder);
            });
            builder.show();
            return;
        }
        // For an unencrypted file, passwordHolder is whatever an earlier encrypted run left, or
        // null.
        runConversion(passwordHolder);
    }

    public final void runConversion(String[] passwordHolder) {
        // PdfToImagesTask also gets the URI and the handler, while ExtractImagesTask only gets the
        // path; both receive this fragment as callback. THREAD_POOL_EXECUTOR lets the task run
        // alongside other AsyncTasks instead of queuing on the default serial executor.
        if(taskType.equals("pdf_to_images")){
            new PdfToImagesTask(appContext, passwordHolder, sourcePath, selectedUri,PdfToImageFragment.this, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            new ExtractImagesTask(sourcePath,PdfToImageFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Clears the selection and returns both morph buttons to their initial state.
     * onImagesExtracted calls this before it builds its records, so any code that still needs
     * sourcePath must copy it first.
     */
    public void resetState() {
        sourcePath = null;
        morphHelper.resetButtons( selectButton, convertButton);
    }

    public final void loadFile(String path) {
        // Null means the chooser URI could not be resolved to a file path; a snackbar is shown and
        // the selection is cleared.
        if(path==null){
            SnackbarHelper.getInstance().showSnackbar(hostActivity,R.string.file_access_error);
            resetState();
            return;
        }
        // Hides the previous run's list, result buttons and message so only the new selection
        // shows.
        fileListView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        sourcePath = path;
        morphHelper.setTextAndActivate( path, selectButton, convertButton);
    }

    public void pickFile() {
        Intent intent = fileHelper.getFileChooserIntent();//选择文件
        // Request code 10 is the one onActivityResult handles.
        startActivityForResult(intent, 10);
    }

    public ActionBar getSupportActionBar(){
        // Works only when the host is an AppCompatActivity; otherwise the cast throws
        // ClassCastException.
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }
    @Override
    public void onImagesExtracted(int exitCode, ArrayList<String> images) {
        // keep the source path, resetState() clears it
        String srcPath = sourcePath;
        resetState();
        selectedPaths = images;
        // The DocFile record takes its name, path and size from the first image, so images must
        // hold at least one entry.
        File file = new File(images.get(0));
        DocFile docFile = new DocFile();
        docFile.setName(file.getName());
        docFile.setSrcpath(srcPath);
        docFile.setPath(file.getPath());
        docFile.setModify_time(System.currentTimeMillis());
        docFile.setSize(file.length());
        docFile.setState("1");
        docFile.setType(HomeEnum.PDF_PIC.getDescription());
        // Saved before the loop so docFile.getId() can be stored as mid on each PicFile row.
        docFile.save();
        for (String imagePath : images) {
            PicFile picFile = new PicFile();
            picFile.setMid(docFile.getId());
            picFile.setPath(imagePath);
            picFile.save();
        }
        MessageEvent event=new MessageEvent();
        event.setMessage("ref_file");
        // Posted after all rows are saved, so subscribers reacting to "ref_file" can see the new
        // records.
        EventBus.getDefault().post(event);
        ExtractResultHelper.getInstance().showResult(hostActivity, exitCode, images, messageView, resultLayout, fileListView, PdfToImageFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // Cancelled results and results without a data URI are ignored.
        if (data != null && resultCode == Activity.RESULT_OK&& data.getData()!=null) {
            switch (requestCode) {
                case 10:
                    // The URI is kept together with the resolved path; if resolving gives null,
                    // loadFile clears the selection but this URI stays set.
                    selectedUri = data.getData();
                    loadFile(RealPathUtil.getInstance().getRealPath(getContext(),data.getData()));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
        morphHelper = new MorphButtonHelper(hostActivity);
        fileHelper = new FileUtils(hostActivity);
        this.appContext=context;
        encryptionChecker = new PdfEncryptionHelper(hostActivity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_to_image, container, false);

        loadingAnimation = view.findViewById(R.id.lottie_progress);
        ImageView img = view.findViewById(R.id.iv_header);
        selectButton = view.findViewById(R.id.select_file);
        convertButton = view.findViewById(R.id.convert_button);
        fileListView = view.findViewById(R.id.converted_list);
        messageView = view.findViewById(R.id.message_text);
        resultLayout = view.findViewById(R.id.options);
        RelativeLayout pdfRoot = view.findViewById(R.id.layout);
        openFolderButton = view.findViewById(R.id.btn_outputfolder);
        RecyclerView extraList = view.findViewById(R.id.files_recycler);
        shareButton = view.findViewById(R.id.share_files);
        hintView = view.findViewById(R.id.tv_hint);
        previewButton = view.findViewById(R.id.bt_preview);
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar first, because the next two
        // calls go through getSupportActionBar.
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        BarUtils.setStatusBarColor(getActivity(), Color.WHITE);

        openFolderButton.setOnClickListener(v -> openOutputFolder());
        convertButton.setOnClickListener(v -> startConversion());
        shareButton.setOnClickListener(v -> shareImages());
        hintView.setOnClickListener(v -> {
        });
        previewButton.setOnClickListener(v -> previewImages());
        // Without write permission a confirm popup is shown instead. Confirming requests
        // permissions through AndPermissions, cancelling does nothing, and the chooser does not
        // open in either case.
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
        // Fixes runConversion to the page-to-image task. resetState then puts the buttons in their
        // empty state; it needs morphHelper from onAttach and the buttons found above.
        taskType="pdf_to_images";
        loadingAnimation.setVisibility(View.VISIBLE);
        resetState();
        return view;
    }

    @Override
    public void onProgressUpdate(String message) {
        // Message.obtain takes a Message from the shared pool; what 24 is the code handleMessage
        // checks.
        Message msg= Message.obtain();
        msg.what=24;
        msg.obj=message;
        handler.sendMessage(msg);
    }

    @Override
    public void onTaskFinished() {

    }

    public void setSupportActionBarBackgroup(Toolbar toolbar) {
        toolbar.setBackgroundColor(Color.WHITE);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
    }

}
