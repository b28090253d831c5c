/*
 * Converts a document the user picks into a PDF through a remote conversion service, then saves
 * the result locally and records it in the app's database. The select button checks for storage
 * permission and opens a file chooser with request code 10. The chosen path goes through
 * showSelectedFile into filePath, and the convert button passes it to uploadAndConvert. That
 * method uploads the file and then requests processing, and its success hands an UploadResultBean
 * to the handler as message 392. Message 392 polls the status endpoint until a result URL appears,
 * then downloads on a background thread and sends message 393, which saves a DocFile row and posts
 * a "ref_file" EventBus event. onAttach must run before onCreateView because the button and file
 * helpers it creates are used when the views are set up.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd.morphingbutton.MorphingButton;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.adapter.ExtractImagesAdapter;
import com.peldevo.pdfedit.bean.ConversionBean;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.bean.PicFile;
import com.peldevo.pdfedit.bean.UploadResultBean;
import com.peldevo.pdfedit.mvvm.activity.ImagesPreviewActivity;
import com.peldevo.pdfedit.mvvm.adapter.FilesListAdapter;
import com.peldevo.pdfedit.utils.AndPermissions;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.FileDownloader;
import com.peldevo.pdfedit.utils.NetWorkHelper;
import com.peldevo.pdfedit.utils.StatusBarUtil;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

import modules.pdf.tools.listener.ExtractImagesListener;
import modules.pdf.tools.util.ExtractResultHelper;
import modules.pdf.tools.util.MorphButtonHelper;
import modules.pdf.tools.util.RealPathUtil;
import modules.pdf.tools.util.SnackbarHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WordToPdfFragment extends Fragment implements FilesListAdapter.FileClickListener, ExtractImagesListener, ExtractImagesAdapter.OnFileItemClickListener {
    public Activity activity;

    public LottieAnimationView lottieAnimationView;
    public MorphingButton selectFileButton, convertButton;
    public RecyclerView fileRecyclerView;
    public TextView messageText;
    public LinearLayout resultLayout;

    public String filePath;
    public Uri fileUri;
    public String fragmentType;
    public MorphButtonHelper buttonHelper;

    public doc.convert.app.util.FileUtils fileHelper;


    public Button openFolderButton;

    public Button mergeButton;
    public TextView hintText;
    public Button previewButton;
    public Toolbar toolbar;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // 24：显示状态信息
            if (what == 24) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText((String) msg.obj);
            // 392：查询转换状态，完成后下载结果
            } else if (what == 392) {
                // For 392, msg.obj is always an UploadResultBean, either from the processing
                // response in uploadAndConvert or from a re-queued poll below.
                UploadResultBean processResult = (UploadResultBean) msg.obj;
                long index = processResult.getIndex();
                String url = "https://www.cleverpdf.com/pdf/fetchStatus?index=" + index;
                RequestParams params = new RequestParams(url);
                params.setMethod(HttpMethod.GET);
                params.setMultipart(true);
                NetWorkHelper.getInstance().requestByXString(params, new NetWorkHelper.ICallBackString() {
                    @Override
                    public void onResponse(String response) throws Exception {
                        Gson gson = new Gson();
                        ConversionBean conversionBean = gson.fromJson(response, ConversionBean.class);
                        // A STATUS of "0" keeps the flow going. Any other status closes the wait
                        // dialog without showing an error tip and without polling again.
                        if ("0".equals(conversionBean.getSTATUS())) {
                            String resultPath = conversionBean.getUrl();
                            // An empty URL means the result is not ready yet, so the same bean is
                            // sent again as 392 after 300 ms. Polling repeats this way until a URL
                            // arrives, the status changes or the request fails.
                            if (ObjectUtils.isEmpty(resultPath)) {
                                Message msg = Message.obtain();
                                msg.obj = processResult;
                                msg.what = 392;
                                handler.sendMessageDelayed(msg, 300);
                            } else {
                                // The download runs on its own thread because OkHttp's execute()
                                // blocks until the whole response is available.
                                new Thread(() -> {
                                    // Backslashes in the returned path are turned into forward
                                    // slashes before it is joined to the host, so it forms a valid
                                    // URL path. A "server:" setting may point the host elsewhere.
                                    String downloadUrl = NetWorkHelper.resolve("https://www.cleverpdf.com/" + resultPath.replace("\\", "/"));
                                    // The file name is the current time in milliseconds plus
                                    // ".pdf", placed in the folder returned by
                                    // CommonUtils.createPdfPath.
                                    String downloadPath = CommonUtils.createPdfPath(getActivity()).getPath() + File.separator + System.currentTimeMillis() + ".pdf";
                                    // If a file with that name already exists, it is replaced by
                                    // an empty one, and the stream below then writes over it.
                                    if (FileUtils.isFileExists(downloadPath)) {
                                        FileUtils.createFileByDeleteOldFile(downloadPath);
                                    }
                                    OkHttpClient client = new OkHttpClient();

                                    Request request = new Request.Builder()
                                            .url(downloadUrl)
                                            .build();

                                    try (Response download = client.newCall(request).execute()) {
                                        // A non-2xx response is thrown as an IOException. It then
                                        // reaches the catch below, which only logs the error and
                                        // closes the wait dialog.
                                        if (!download.isSuccessful()) {
                                            throw new IOException("Unexpected code " + download);
                                        }
                                        File dest = new File(downloadPath);
                                        File parentDir = dest.getParentFile();
                                        // Creates the output folder if needed before the
                                        // FileOutputStream is opened, so opening the stream does
                                        // not fail on a missing directory.
                                        if (!parentDir.exists()) {
                                            parentDir.mkdirs();
                                        }
                                        try (InputStream inputStream = download.body().byteStream();
                                             FileOutputStream outputStream = new FileOutputStream(new File(downloadPath))
                                        ) {
                                            // Copies the body in 4096-byte chunks. read() returns
                                            // -1 at end of stream, and only bytesRead bytes of
                                            // each chunk are written.
                                            byte[] buffer = new byte[4096];
                                            int bytesRead;
                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                outputStream.write(buffer, 0, bytesRead);
                                            }
                                            // Message 393 is sent only after every byte has been
                                            // written, so the handler reads the size of the
                                            // finished file.
                                            Message msg = Message.obtain();
                                            msg.obj = downloadPath;
                                            msg.what = 393;
                                            handler.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        WaitDialog.dismiss();
                                    }
                                }).start();
                            }
                        } else {
                            WaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed status request shows a failure tip before the wait dialog
                        // closes. Failures elsewhere in this chain only close the dialog.
                        TipDialog.show("转换失败", WaitDialog.TYPE.WARNING);
                        WaitDialog.dismiss();
                    }
                });
            // 393：下载完成，保存记录
            } else if (what == 393) {
                // For 393, msg.obj is the local path of the downloaded PDF. The same path is
                // stored as both srcpath and path, and the size is read from disk.
                String pdfPath = (String) msg.obj;
                File file = new File(pdfPath);
                DocFile docFile = new DocFile();
                docFile.setName(file.getName());
                docFile.setSrcpath(pdfPath);
                docFile.setPath(file.getPath());
                docFile.setModify_time(System.currentTimeMillis());
                docFile.setSize(file.length());
                docFile.setState("1");
                docFile.setType(HomeEnum.WORD_PDF.getDescription());
                // The row is saved before the "ref_file" event is posted, so subscribers that
                // reload the file list already see the new record.
                docFile.save();
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage("ref_file");
                EventBus.getDefault().post(messageEvent);
                WaitDialog.dismiss();
                TipDialog.show("转换成功", WaitDialog.TYPE.SUCCESS);
                ToastUtils.showShort("已存在首页--文件模块中");
            }
        }
    };

    /**
     * Stores the given type in the arguments under the key "bundle_data".
     */
    public static WordToPdfFragment newInstance(String type) {
        Bundle args = new Bundle();
        WordToPdfFragment fragment = new WordToPdfFragment();
        args.putSerializable("bundle_data", type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFileSelected(String selectedPath) {
        showSelectedFile(selectedPath);
    }

    /**
     * Chains three asynchronous steps: upload the file, request processing for the uploaded copy,
     * then start polling through the handler. A failure or non-"0" status at any step only closes
     * the wait dialog opened here.
     */
    public final void uploadAndConvert(String selectedPath) {
        WaitDialog.show("正在转换，请稍后...");
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.uploadFile(selectedPath, "https://www.cleverpdf.com/pdf/uploadFiles", new NetWorkHelper.ICallBack() {
            @Override
            public void onCallBack(String response) throws Exception {
                Gson gson = new Gson();
                UploadResultBean uploadResult = gson.fromJson(response, UploadResultBean.class);
                // The processing request is sent only when the upload reports STATUS "0".
                if (uploadResult.getSTATUS().equals("0")) {
                    Thread.sleep(200);
                    String url = "https://www.cleverpdf.com/pdf/doProcess.do";
                    RequestParams params = new RequestParams(url);
                    // The processing request sends back the url and index from the upload result,
                    // along with fixed pid, oid and status values and an empty pwd.
                    params.addBodyParameter("url", uploadResult.getUrl());
                    params.addBodyParameter("index", uploadResult.getIndex() + "");
                    params.addBodyParameter("pid", "2");
                    params.addBodyParameter("oid", "1");
                    params.addBodyParameter("status", "0");
                    params.addBodyParameter("pwd", "");
                    params.setMethod(HttpMethod.POST);
                    params.setMultipart(true);
                    NetWorkHelper.getInstance().requestByXStringPost(params, new NetWorkHelper.ICallBackString() {
                        @Override
                        public void onResponse(String response) throws Exception {
                            // The index used for polling comes from the processing response, not
                            // from the upload result.
                            UploadResultBean processResult = gson.fromJson(response, UploadResultBean.class);
                            if ("0".equals(processResult.getSTATUS())) {
                                // Sending 392 to the handler starts the polling loop.
                                Message msg = Message.obtain();
                                msg.what = 392;
                                msg.obj = processResult;
                                handler.sendMessage(msg);
                            } else {
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError() {
                            WaitDialog.dismiss();
                        }
                    });
                } else {
                    WaitDialog.dismiss();
                }
            }

            @Override
            public void onError() {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * 打开输出文件夹（图片）
     */
    public void openOutputFolder() {
        //Opening Output Screen
        Intent intent = new Intent();
        // Builds a view intent for the folder from CommonUtils.createPdfPath, with the path turned
        // into a Uri by CommonUtils.getUri.
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = CommonUtils.getUri(getContext(), CommonUtils.createPdfPath(getContext()));
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Granting Permission to Access the data.
        startActivity(intent);
    }

    /**
     * pdf合并
     */
    public void mergeImages() {
        // Does nothing until onImagesExtracted has stored image paths.
        if (imagePaths != null) {
            // Wraps each stored path in a File, keeping the order of imagePaths, and hands the
            // whole list to fileHelper.mergeFiles.
            ArrayList<File> files = new ArrayList<>();
            for (String imagePath : imagePaths
            ) {
                files.add(new File(imagePath));
            }
            fileHelper.mergeFiles(files);
        }
    }

    @Override
    public void onFileItemClick(String fp) {
        // Wraps the view intent in a chooser, so the user picks an app to open the file each time.
        Intent target = CommonUtils.buildViewFileIntent(new File(fp), getActivity());
        Intent intent = Intent.createChooser(target, "选择打开文件的应用");
        startActivity(intent);
    }

    /**
     * 文档转图片预览
     */
    public void previewImages() {
        // Passes imagePaths as it stands. It stays null until onImagesExtracted has run.
        activity.startActivity(ImagesPreviewActivity.newIntent(activity, imagePaths));
    }

    /**
     * 上传并转换所选文件
     */
    public void convertFile() {
        // Uses the path stored by showSelectedFile. resetState sets it to null, so after a reset
        // this passes null.
        uploadAndConvert(filePath);
    }

    /**
     * 重置按钮
     */
    public void resetState() {
        // Clearing filePath together with the buttons keeps the stored path and the button state
        // in step.
        filePath = null;
        buttonHelper.resetButtons(selectFileButton, convertButton);
    }

    /**
     * Set only by onImagesExtracted. It is read by mergeImages and previewImages.
     */
    public ArrayList<String> imagePaths;

    @Override
    public void onImagesExtracted(int exitCode, ArrayList<String> imagePaths) {
        // keep the source path, resetState() clears it
        String srcPath = filePath;
        resetState();
        this.imagePaths = imagePaths;
        // The first image stands for the whole set in the DocFile row: its name, path and size are
        // taken from it. An empty list would make get(0) throw.
        File file = new File(imagePaths.get(0));
        DocFile docFile = new DocFile();
        docFile.setName(file.getName());
        docFile.setSrcpath(srcPath);
        docFile.setPath(file.getPath());
        docFile.setModify_time(System.currentTimeMillis());
        docFile.setSize(file.length());
        docFile.setState("1");
        docFile.setType(HomeEnum.PDF_PIC.getDescription());

        // The DocFile is saved first so that getId() returns its row id. Each PicFile stores that
        // id in mid, which links every image to this record.
        docFile.save();
        for (String imagePath : imagePaths) {
            PicFile data = new PicFile();
            data.setMid(docFile.getId());
            data.setPath(imagePath);
            data.save();
        }
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessage("ref_file");
        EventBus.getDefault().post(messageEvent);
        // After the database work is done, the result helper updates the message text, the result
        // layout and the list.
        ExtractResultHelper.getInstance().showResult(activity, exitCode, imagePaths, messageText, resultLayout, fileRecyclerView, this);
    }

    public final void showSelectedFile(String fp) {
        // A null path, for example when RealPathUtil cannot resolve the Uri, shows a snackbar and
        // resets the buttons instead of storing null.
        if (fp == null) {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.invalid_path);
            resetState();
            return;
        }

        // Hides the list, result area and message left over from a previous run before the new
        // file is shown.
        fileRecyclerView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        filePath = fp;
        buttonHelper.setTextAndActivate(fp, selectFileButton, convertButton);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) throws NullPointerException {
        // Cancelled picks and missing data are ignored.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        {
            if (intent.getData() != null) {
                // Request code 10 matches the one used in pickFile. The raw Uri is kept in
                // fileUri, and the resolved filesystem path goes to showSelectedFile.
                if (requestCode == 10) {
                    this.fileUri = intent.getData();
                    final String fp = RealPathUtil.getInstance().getRealPath(getContext(), intent.getData());
                    showSelectedFile(fp);
                }
            }
        }
    }


    public void pickFile() {
        startActivityForResult(fileHelper.getFileChooserIntent(), 10);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The Context from onAttach is cast to Activity, so the host must be an Activity. Both
        // helpers are built from it here, before onCreateView uses them.
        this.activity = (Activity) activity;
        this.buttonHelper = new MorphButtonHelper(this.activity);
        this.fileHelper = new doc.convert.app.util.FileUtils(this.activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // All views below come from this layout. Any missing id would make the listener setup that
        // follows throw.
        View view = layoutInflater.inflate(R.layout.fragment_pdf2word, viewGroup, false);

        lottieAnimationView = view.findViewById(R.id.lottie_converter);
        ImageView backButton = view.findViewById(R.id.bt_back);
        selectFileButton = view.findViewById(R.id.bt_select_file);
        convertButton = view.findViewById(R.id.bt_convert_file);
        fileRecyclerView = view.findViewById(R.id.rv_selected_files);
        messageText = view.findViewById(R.id.tv_message);
        resultLayout = view.findViewById(R.id.ll_result);

        RelativeLayout rl = view.findViewById(R.id.layout);
        openFolderButton = view.findViewById(R.id.btn_outputfolder);
        RecyclerView resultView = view.findViewById(R.id.result_recycler_view);
        mergeButton = view.findViewById(R.id.bt_merge);
        hintText = view.findViewById(R.id.tv_hint);
        previewButton = view.findViewById(R.id.bt_preview);
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar is installed as the support action bar before getSupportActionBar is called.
        // That way the title and up arrow are applied to this toolbar.
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回箭头

        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        BarUtils.setStatusBarColor(getActivity(), Color.WHITE);
        openFolderButton.setOnClickListener(v -> {
            openOutputFolder();
        });
        convertButton.setOnClickListener((v) -> {
            convertFile();
        });
        mergeButton.setOnClickListener((v) -> {
            mergeImages();
        });
        hintText.setOnClickListener((v) -> {
        });
        previewButton.setOnClickListener((v) -> {
            previewImages();
        });

        selectFileButton.setOnClickListener(v -> {
            // Without write access, a confirm dialog appears instead of the chooser. Confirming
            // asks for the permission, cancelling does nothing, and in both cases the user has to
            // tap again to pick a file.
            if (!AndPermissions.canWrite(getActivity())) {
                final XPopup.Builder builder = new XPopup.Builder(getContext());
                builder.isDestroyOnDismiss(true);
                builder.asConfirm("温馨提示", "选择本地文件需要文件读取权限是否授予权限？", "取消", "确定",
                        () -> AndPermissions.checkPermissions(getActivity(), true),
                        () -> {
                        }, false).show();
            } else {
                pickFile();
            }
        });
        fragmentType = "pdf_to_images";

        //show the animation, initialize the buttons
        lottieAnimationView.setVisibility(View.VISIBLE);
        // Runs last because it needs both buttons found above and the MorphButtonHelper created in
        // onAttach.
        resetState();


        return view;
    }


    @Override
    public void onTaskFinished() {

    }

    @Override
    public void onProgressUpdate(String statusMessage) {
        // Progress text is sent through the handler as message 24, so messageText is changed on
        // the handler's thread whatever thread calls this.
        Message message = Message.obtain();
        message.what = 24;
        message.obj = statusMessage;
        handler.sendMessage(message);
    }

    public void setSupportActionBarBackgroup(Toolbar toolbar) {
        // The cast requires the host activity to be an AppCompatActivity.
        toolbar.setBackgroundColor(Color.WHITE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }


    public ActionBar getSupportActionBar() {
        // Returns the bar installed by setSupportActionBarBackgroup when that method has already
        // been called on the same activity.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
