/*
 * Configures the shared PDF tool screen for turning text into a PDF. The base class supplies the
 * buttons, text field, picker and run helper, and this subclass fills in the title, the picker
 * type and the steps. A picked file is read as UTF-8 into the text field, and typing alone can
 * also enable the action button. startAction picks an output path and hands run a task that writes
 * the PDF. onResult then records the file, shows it and clears the field.
 */
package com.peldevo.pdfedit.mvvm.fragment.text;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.mvvm.fragment.PdfToolFragment;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.DocFileSaver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Text → PDF: choose a text file (its text fills the field) or type the text, write it to a PDF. */
public class TextToPdfFragment extends PdfToolFragment {

    public static TextToPdfFragment newInstance() {
        return new TextToPdfFragment();
    }

    @Override
    protected int getTitle() {
        return R.string.text_title;
    }

    @Override
    protected int getActionText() {
        return R.string.pages_create;
    }

    @Override
    protected void initView() {
        textInput.setVisibility(View.VISIBLE);
        textInput.setHint(R.string.text_hint);
        textInput.setMinLines(6);
        // Typed text is enough to act on, with or without a file.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only on the first change that leaves text while the button is still off, so
                // later keystrokes don't repeat the morph; the select button keeps its current
                // label.
                if (s.length() > 0 && !actionButton.isEnabled()) {
                    morphHelper.setTextAndActivate(selectButton.getText().toString(), selectButton, actionButton);
                }
            }
        });
    }

    @Override
    public void resetState() {
        super.resetState();
        // After the base reset, the select button gets its own text-tool label back.
        selectButton.setText(R.string.text_select);
    }

    @Override
    protected Intent getPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only plain-text documents are offered, and CATEGORY_OPENABLE limits the choice to ones
        // that can be opened as a stream.
        intent.setType("text/plain");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    protected void onPathsChosen(ArrayList<String> paths) {
        // Only the first chosen path is used; a null read means the file could not be read, so the
        // screen is reset rather than left half-loaded.
        String text = FileIOUtils.readFile2String(paths.get(0), "UTF-8");
        if (text == null) {
            showMessage(R.string.file_access_error);
            resetState();
            return;
        }
        loadFile(paths.get(0));
        // Setting the text fires the watcher above, which can enable the action button.
        textInput.setText(text);
    }

    @Override
    protected void startAction() {
        String text = textInput.getText().toString();
        // Whitespace-only input is refused before any output path is reserved or file written.
        if (text.trim().isEmpty()) {
            showMessage(R.string.pages_no_text);
            return;
        }
        // With a source file the PDF takes its base name; otherwise the name is text_ plus a
        // yyyyMMdd_HHmmss stamp, with Locale.US keeping the digits ASCII. outputPath then adds
        // .pdf and a counter if the name is taken.
        String name = sourcePath != null ? baseName(sourcePath)
                : "text_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String out = DocFileSaver.outputPath(activity, name);
        // The task yields the output path when the PDF was written and null when writing failed.
        run(() -> CommonUtils.createPdfWithText(text, out) ? out : null);
    }

    @Override
    protected void onResult(String path) {
        DocFileSaver.save(activity, sourcePath, path, HomeEnum.TXT_PDF, getString(R.string.text_title));
        showResult(getString(R.string.pages_done, path), path);
        // Clearing the field after saving keeps the next run from starting with the same text.
        textInput.setText("");
    }
}
