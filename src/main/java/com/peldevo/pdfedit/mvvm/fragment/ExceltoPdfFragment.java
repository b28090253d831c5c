/*
 * Converts a spreadsheet workbook to PDF on its own layout, which must carry the view ids the base
 * class looks up. The picker offers only the two workbook MIME types, and onPathsChosen checks the
 * extension again. startAction renders the workbook with default RenderSaveOptions into the PDF
 * folder. On success this screen sets the message and the open button itself rather than calling
 * showResult, so no snackbar appears. A failure gives its own message.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.content.Intent;
import android.view.View;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.DocFileSaver;

import java.io.File;
import java.util.ArrayList;

import app.sheet.Document;
import app.sheet.RenderSaveOptions;

/** Excel → PDF: choose an .xls or .xlsx workbook and render its sheets to a PDF (app.sheet.Document). */
public class ExceltoPdfFragment extends PdfToolFragment {

    public static ExceltoPdfFragment newInstance() {
        return new ExceltoPdfFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_excel_to_pdf;
    }

    @Override
    protected int getTitle() {
        return R.string.excel_title;
    }

    @Override
    protected int getActionText() {
        return R.string.excel_convert;
    }

    @Override
    protected Intent getPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Only a workbook (.xls or .xlsx) is taken; anything else gives the screen's message. */
    @Override
    protected void onPathsChosen(ArrayList<String> paths) {
        String path = paths.get(0);
        // Lowercasing makes the check ignore case, so REPORT.XLSX passes.
        String name = path.toLowerCase();
        if (!name.endsWith(".xls") && !name.endsWith(".xlsx")) {
            showMessage(R.string.excel_not_workbook);
            // Clears sourcePath and resets the buttons, so an earlier choice does not stay loaded.
            resetState();
            return;
        }
        loadFile(path);
    }

    /** Opens the workbook with the spreadsheet library and renders its sheets to a PDF. */
    @Override
    protected void startAction() {
        String source = sourcePath;
        String name = new File(source).getName();
        // onPathsChosen ensures the name has a dot, so lastIndexOf never returns -1 here. Only the
        // last extension is replaced: Q1.sales.xlsx becomes <pdf folder>/Q1.sales.pdf.
        String out = CommonUtils.getPdfPath(activity) + "/" + name.substring(0, name.lastIndexOf('.')) + ".pdf";
        run(() -> {
            new Document(source).saveWithOptions(out, new RenderSaveOptions());
            return out;
        });
    }

    @Override
    protected void onFailed() {
        showMessage(R.string.excel_failed);
    }

    @Override
    protected void onResult(String path) {
        DocFileSaver.save(activity, sourcePath, path, HomeEnum.TABLE_PDF, getString(R.string.excel_record));
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.excel_done, path));
        openButton.setVisibility(View.VISIBLE);
        openButton.setOnClickListener(v -> openResult(path));
        // The choice is cleared after a success, so converting again needs a new pick.
        resetState();
    }
}
