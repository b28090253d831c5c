/*
 * One screen for five PDF tools, chosen by the mode string in the arguments. getMode reads and
 * caches that string, and isPageMode and isPasswordMode decide which extra views initView shows: a
 * password box or a page list. In the page modes, pageImages and pageOrder are parallel lists that
 * the adapter callbacks edit together. startAction sends the remaining order of source page
 * indexes to rearrangePages. Each mode writes a copy named after the source with its own suffix.
 */
package com.peldevo.pdfedit.mvvm.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.mvvm.adapter.RearrangePdfAdapter;
import com.peldevo.pdfedit.utils.DocFileSaver;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import modules.pdf.tools.util.PdfEncryptionHelper;

/**
 * The page tools, one mode per "bundle_data" key: "Add password", "Remove password",
 * "Compress PDF", "Remove pages", "Reorder pages". Each writes a copy of the chosen PDF.
 */
public class RemovePagesFragment extends PdfToolFragment implements RearrangePdfAdapter.PageActionListener {
    public static final String ADD_PASSWORD = "Add password";
    public static final String REMOVE_PASSWORD = "Remove password";
    public static final String COMPRESS = "Compress PDF";
    public static final String REMOVE_PAGES = "Remove pages";
    public static final String REORDER_PAGES = "Reorder pages";

    /**
     * Read lazily by getMode; stays null when no arguments were given.
     */
    public String mode;
    /** The page list: a thumbnail per page and its 0-based index in the source, in the new order. */
    public ArrayList<Bitmap> pageImages = new ArrayList<>();
    public ArrayList<Integer> pageOrder = new ArrayList<>();
    public RearrangePdfAdapter adapter;
    /**
     * Set by the remove-password work when the password is refused, reset at each start, and read
     * by onFailed.
     */
    public boolean wrongPassword;

    public static RemovePagesFragment newInstance(String op) {
        RemovePagesFragment fragment = new RemovePagesFragment();
        Bundle args = new Bundle();
        args.putString("bundle_data", op);
        fragment.setArguments(args);
        return fragment;
    }

    public String getMode() {
        // The arguments are read once and cached in mode. A missing key gives the empty string,
        // which matches no mode and falls to the default in each switch.
        if (mode == null && getArguments() != null) {
            mode = getArguments().getString("bundle_data");
        }
        return mode == null ? "" : mode;
    }

    public boolean isPageMode() {
        return REMOVE_PAGES.equals(getMode()) || REORDER_PAGES.equals(getMode());
    }

    public boolean isPasswordMode() {
        return ADD_PASSWORD.equals(getMode()) || REMOVE_PASSWORD.equals(getMode());
    }

    @Override
    protected int getTitle() {
        switch (getMode()) {
            case ADD_PASSWORD:
                return R.string.add_password_title;
            case REMOVE_PASSWORD:
                return R.string.remove_password_title;
            case COMPRESS:
                return R.string.compress_title;
            case REMOVE_PAGES:
                return R.string.remove_pages_title;
            case REORDER_PAGES:
                return R.string.reorder_pages_title;
            default:
                return R.string.app_name;
        }
    }

    @Override
    protected void initView() {
        if (isPasswordMode()) {
            textInput.setVisibility(View.VISIBLE);
            textInput.setHint(R.string.pages_password_hint);
            textInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (isPageMode()) {
            adapter = new RearrangePdfAdapter(this, pageImages, activity);
            itemsList.setLayoutManager(new LinearLayoutManager(activity));
            itemsList.setAdapter(adapter);
            itemsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFile(String path) {
        super.loadFile(path);
        // Thumbnails are rendered on a new thread. The list is emptied first so the old file's
        // pages do not show meanwhile.
        if (isPageMode()) {
            showPages(new ArrayList<>());
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                ArrayList<Bitmap> bitmaps;
                try {
                    // A read error becomes a null result, which is handled on the main thread.
                    bitmaps = operations.renderPages(path, 0.3f);
                } catch (IOException e) {
                    bitmaps = null;
                }
                ArrayList<Bitmap> result = bitmaps;
                main.post(() -> {
                    // If another file was chosen, or the choice was cleared, while rendering ran,
                    // this stale result is dropped.
                    if (!path.equals(sourcePath)) {
                        return;
                    }
                    if (result == null) {
                        showMessage(R.string.file_access_error);
                        resetState();
                        return;
                    }
                    showPages(result);
                });
            }).start();
        }
    }

    /**
     * Only called in page modes, where initView created the adapter. Resets the order to the
     * identity, so three pages give [0,1,2]. Both lists start in step, and every edit must keep
     * them in step.
     */
    public void showPages(ArrayList<Bitmap> bitmaps) {
        pageImages = bitmaps;
        pageOrder = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            pageOrder.add(i);
        }
        adapter.setBitmaps(pageImages);
    }

    @Override
    protected void startAction() {
        String source = sourcePath;
        if (source == null) {
            showMessage(R.string.file_access_error);
            return;
        }
        String password = textInput.getText().toString();
        // Cleared before each run so an earlier wrong password does not decide a later failure's
        // message.
        wrongPassword = false;
        switch (getMode()) {
            case ADD_PASSWORD: {
                if (password.isEmpty()) {
                    showMessage(R.string.password_empty);
                    return;
                }
                String out = DocFileSaver.outputPath(activity, baseName(source) + "_encrypted");
                run(() -> {
                    operations.addPassword(source, password, out);
                    return out;
                });
                break;
            }
            case REMOVE_PASSWORD: {
                if (password.isEmpty()) {
                    showMessage(R.string.password_empty);
                    return;
                }
                // An unencrypted file is refused before any work starts.
                if (!new PdfEncryptionHelper(activity).isEncrypted(source)) {
                    showMessage(R.string.pages_not_encrypted);
                    return;
                }
                String out = DocFileSaver.outputPath(activity, baseName(source) + "_decrypted");
                run(() -> {
                    try {
                        operations.removePassword(source, password, out);
                    } catch (InvalidPasswordException e) {
                        wrongPassword = true;
                        // The flag set here is what onFailed checks to choose the wrong-password
                        // message.
                        return null;
                    }
                    return out;
                });
                break;
            }
            case COMPRESS: {
                String out = DocFileSaver.outputPath(activity, baseName(source) + "_compressed");
                run(() -> {
                    operations.compress(source, out, 0.5f, 1200);
                    return out;
                });
                break;
            }
            case REMOVE_PAGES:
            case REORDER_PAGES: {
                // The order is empty once every page is deleted, or before the thumbnails have
                // arrived.
                if (pageOrder.isEmpty()) {
                    showMessage(R.string.pages_keep_one);
                    return;
                }
                // A copy, so edits made while the work runs cannot change it. For example,
                // deleting page 1 of three and then moving the last row up gives [2,0], which
                // writes the third page and then the first.
                ArrayList<Integer> order = new ArrayList<>(pageOrder);
                String suffix = REMOVE_PAGES.equals(getMode()) ? "_edited" : "_reordered";
                String out = DocFileSaver.outputPath(activity, baseName(source) + suffix);
                run(() -> {
                    operations.rearrangePages(source, order, out);
                    return out;
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onFailed() {
        if (wrongPassword) {
            showMessage(R.string.pages_password_wrong);
        } else {
            super.onFailed();
        }
    }

    @Override
    protected void onResult(String path) {
        DocFileSaver.save(activity, sourcePath, path, HomeEnum.WORD_PDF, getString(getTitle()));
        String message = getString(R.string.pages_done, path);
        if (COMPRESS.equals(getMode())) {
            // The message gives both sizes, read from the files on disk before showResult clears
            // the choice.
            message = getString(R.string.compress_done,
                    Formatter.formatShortFileSize(activity, new File(sourcePath).length()),
                    Formatter.formatShortFileSize(activity, new File(path).length()), path);
        }
        textInput.setText("");
        showResult(message, path);
        // After a result the page list is emptied, matching the cleared choice.
        if (isPageMode()) {
            showPages(new ArrayList<>());
        }
    }

    @Override
    public void onDelete(int position) {
        // Both lists drop the same index, so each remaining thumbnail keeps its source page
        // number.
        pageImages.remove(position);
        pageOrder.remove(position);
        adapter.setBitmaps(pageImages);
    }

    @Override
    public void onMoveDown(int position) {
        // Swaps with the next row in both lists; position must be below the last index, or swap
        // throws.
        Collections.swap(pageImages, position, position + 1);
        Collections.swap(pageOrder, position, position + 1);
        adapter.setBitmaps(pageImages);
    }

    @Override
    public void onMoveUp(int position) {
        // The mirror of onMoveDown; position must be at least 1.
        Collections.swap(pageImages, position, position - 1);
        Collections.swap(pageOrder, position, position - 1);
        adapter.setBitmaps(pageImages);
    }
}
