/*
 * Reorders a PDF's pages. It reads the page count through PdfOperations, prefills a dialog with
 * the current order, validates the typed order with parseOrder, and hands the rewrite to
 * PdfTools.run, which records the new file in history and reloads the list. If the count cannot be
 * read, an error snackbar is shown and no dialog opens.
 */
package doc.convert.app.util;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldevo.pdfedit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.pdf.core.util.PdfOperations;
import doc.convert.app.interfaces.DatasetChangeListener;
import modules.pdf.tools.util.SnackbarHelper;

/** Page order from the file manager (PdfOperations); the result goes to the output folder. */
public class PageTools {
    private final Activity activity;
    private final PdfOperations operations;

    public PageTools(Activity activity) {
        this.activity = activity;
        operations = new PdfOperations(activity);
    }

    /**
     * Asks for the new order ("3,1,2", prefilled with the present one; a page left out is dropped)
     * and writes "<name>_rearranged.pdf".
     */
    public void rearrangePages(String path, DatasetChangeListener listener) {
        int pageCount;
        try {
            pageCount = operations.getPageCount(path);
        } catch (IOException e) {
            SnackbarHelper.getInstance().showSnackbar(activity, R.string.error_msg);
            return;
        }
        StringBuilder order = new StringBuilder();
        for (int i = 1; i <= pageCount; i++) {
            // Builds the current order, for example "1,2,3" for 3 pages; a 0-page file gives an
            // empty prefill.
            order.append(i == 1 ? "" : ",").append(i);
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.files_rearrange_title)
                .content(R.string.files_rearrange_content)
                .input(null, order, (dialog, input) -> {
                    // pageCount was read before the dialog opened, so input is checked against the
                    // file as it was then.
                    List<Integer> pages = parseOrder(input.toString(), pageCount);
                    if (pages == null) {
                        SnackbarHelper.getInstance().showSnackbar(activity, R.string.files_rearrange_invalid);
                        return;
                    }
                    String output = PdfOperations.outputPath(activity, path, "_rearranged.pdf");
                    PdfTools.run(activity, () -> {
                        operations.rearrangePages(path, pages, output);
                        // Returning the recorded path makes it the task's result.
                        return PdfTools.record(activity, output, R.string.files_op_rearranged);
                    }, R.string.files_rearranged, listener);
                })
                .show();
    }

    /** The 0-based pages of a list of 1-based page numbers, or null if one is out of range or repeated. */
    static List<Integer> parseOrder(String text, int pageCount) {
        List<Integer> pages = new ArrayList<>();
        // String.split drops trailing empty pieces, so "1,2," parses as pages 1 and 2. Empty input
        // or a leading comma yields "", which fails parseInt and returns null.
        for (String part : text.split(",")) {
            int page;
            try {
                // Spaces around numbers are allowed: "3, 1,2" with 3 pages gives [2, 0, 1].
                page = Integer.parseInt(part.trim()) - 1;
            } catch (NumberFormatException e) {
                return null;
            }
            // Rejects 0 (which becomes -1), numbers past the count, and repeats; for example,
            // "1,1" fails on the second 0.
            if (page < 0 || page >= pageCount || pages.contains(page)) {
                return null;
            }
            pages.add(page);
        }
        return pages;
    }
}
