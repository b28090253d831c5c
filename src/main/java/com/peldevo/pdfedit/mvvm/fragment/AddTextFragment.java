/*
 * Adds a typed text to a copy of the chosen PDF. The screen shows the shared layout's text box
 * with four lines. startAction checks that a file is chosen and that the text is not blank, then
 * passes the source, the text and an output path to operations.addText inside run. onResult
 * records the output in the history and empties the box.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.view.View;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.utils.DocFileSaver;

/** Add text: choose a PDF, type a text, write a copy of the PDF with the text on pages added at its end. */
public class AddTextFragment extends PdfToolFragment {

    public static AddTextFragment newInstance() {
        return new AddTextFragment();
    }

    @Override
    protected int getTitle() {
        return R.string.add_text_title;
    }

    @Override
    protected void initView() {
        textInput.setVisibility(View.VISIBLE);
        textInput.setHint(R.string.add_text_hint);
        textInput.setMinLines(4);
    }

    @Override
    protected void startAction() {
        String source = sourcePath;
        if (source == null) {
            showMessage(R.string.file_access_error);
            return;
        }
        String text = textInput.getText().toString();
        // A text of only spaces or newlines counts as empty, but the untrimmed text is what gets
        // written.
        if (text.trim().isEmpty()) {
            showMessage(R.string.pages_no_text);
            return;
        }
        // For source /x/report.pdf, the name passed to outputPath is report_text.
        String out = DocFileSaver.outputPath(activity, baseName(source) + "_text");
        run(() -> {
            operations.addText(source, text, out);
            return out;
        });
    }

    @Override
    protected void onResult(String path) {
        DocFileSaver.save(activity, sourcePath, path, HomeEnum.TXT_PDF, getString(R.string.add_text_title));
        showResult(getString(R.string.pages_done, path), path);
        textInput.setText("");
    }
}
