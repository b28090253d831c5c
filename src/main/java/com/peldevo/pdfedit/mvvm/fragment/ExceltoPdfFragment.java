package com.peldevo.pdfedit.mvvm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.morphingbutton.MorphingButton;
import com.lxj.xpopup.XPopup;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.utils.AndPermissions;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.pdf.core.database.HistoryStore;
import app.sheet.Document;
import app.sheet.RenderSaveOptions;
import app.pdf.core.util.DialogHelper;
import modules.pdf.tools.util.MorphButtonHelper;
import modules.pdf.tools.util.RealPathUtil;
import modules.pdf.tools.util.SnackbarHelper;

/** Excel → PDF: choose an .xls or .xlsx workbook and render its sheets to a PDF (app.sheet.Document). */
public class ExceltoPdfFragment extends Fragment {
    public Activity activity;
    public MorphingButton selectButton;
    public MorphingButton convertButton;
    public TextView messageView;
    public Button openButton;
    public MorphButtonHelper morphHelper;
    public String sourcePath;

    public static ExceltoPdfFragment newInstance() {
        return new ExceltoPdfFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        morphHelper = new MorphButtonHelper(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excel_to_pdf, container, false);
        selectButton = view.findViewById(R.id.select_file);
        convertButton = view.findViewById(R.id.convert_button);
        messageView = view.findViewById(R.id.message_text);
        openButton = view.findViewById(R.id.view_result);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.excel_title);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        selectButton.setOnClickListener(v -> {
            if (AndPermissions.canWrite(activity)) {
                pickFile();
            } else {
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asConfirm("温馨提示", "选择本地文件需要文件读取权限是否授予权限？", "取消", "确定",
                                () -> AndPermissions.checkPermissions(activity, true), null, false).show();
            }
        });
        convertButton.setOnClickListener(v -> convert());
        resetState();
        return view;
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            loadFile(RealPathUtil.getInstance().getRealPath(getContext(), data.getData()));
        }
    }

    public void resetState() {
        sourcePath = null;
        morphHelper.resetButtons(selectButton, convertButton);
    }

    /** Only a workbook (.xls or .xlsx) is taken; anything else gives the screen's message. */
    public void loadFile(String path) {
        if (path == null) {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.file_access_error);
            resetState();
            return;
        }
        String name = path.toLowerCase();
        if (!name.endsWith(".xls") && !name.endsWith(".xlsx")) {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.excel_not_workbook);
            resetState();
            return;
        }
        sourcePath = path;
        openButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        morphHelper.setTextAndActivate(path, selectButton, convertButton);
    }

    public void convert() {
        String source = sourcePath;
        String name = new File(source).getName();
        String out = CommonUtils.getPdfPath(activity) + "/" + name.substring(0, name.lastIndexOf('.')) + ".pdf";
        MaterialDialog progress = DialogHelper.getInstance().createProgressDialog(activity);
        progress.show();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = convert(activity, source, out);
            main.post(() -> {
                progress.dismiss();
                if (ok) {
                    onConverted(source, out);
                } else {
                    SnackbarHelper.getInstance().showSnackbar(activity, R.string.excel_failed);
                }
            });
        }).start();
    }

    /** Opens the workbook with the spreadsheet library and renders its sheets to a PDF. */
    public static boolean convert(Context context, String source, String out) {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        try {
            new Document(source).saveWithOptions(out, new RenderSaveOptions());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onConverted(String source, String out) {
        File file = new File(out);
        DocFile docFile = new DocFile();
        docFile.setName(file.getName());
        docFile.setSrcpath(source);
        docFile.setPath(out);
        docFile.setModify_time(System.currentTimeMillis());
        docFile.setSize(file.length());
        docFile.setState("1");
        docFile.setType(HomeEnum.TABLE_PDF.getDescription());
        docFile.save();
        MessageEvent event = new MessageEvent();
        event.setMessage("ref_file");
        EventBus.getDefault().post(event);
        new HistoryStore(activity).addRecord(out, getString(R.string.excel_record));
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.excel_done, out));
        openButton.setVisibility(View.VISIBLE);
        openButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ContentActivity.class);
            intent.putExtra("key_fragment", 40);
            intent.putExtra("key_url", out);
            startActivity(intent);
        });
        resetState();
    }
}
