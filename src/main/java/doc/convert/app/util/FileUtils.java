/*
 * File actions bound to one activity: a PDF picker intent, opening a path in ContentActivity,
 * sharing through the system chooser, a details dialog, copying to Downloads, and building one PDF
 * from image files with PDFBox. The PDFBox merge runs on the calling thread, saves under a
 * timestamp name in the output folder, and opens the result only after the save succeeds.
 * Output-folder lookups all go through CommonUtils.getPdfPath.
 */
package doc.convert.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.utils.CommonUtils;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import modules.pdf.tools.util.SnackbarHelper;

/** Choosing, opening and sharing the files the tools work on. */
public class FileUtils {
    private final Activity activity;

    public enum FileType {
        PDF
    }

    public FileUtils(Activity activity) {
        this.activity = activity;
    }

    /** The last part of a path. */
    public static String getFileName(String path) {
        // Returns the text after the last '/': "/a/b/c.pdf" gives "c.pdf". With no slash,
        // lastIndexOf is -1, so the whole string comes back.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The system picker for a PDF. */
    public Intent getFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /** Opens a PDF in the app's viewer. */
    public void openFile(String path, FileType type) {
        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra("key_fragment", 40);
        intent.putExtra("key_url", path);
        activity.startActivity(intent);
    }

    public void shareFiles(ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(CommonUtils.getUri(activity, file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(files.isEmpty() ? "*/*" : CommonUtils.mimeType(files.get(0)));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the URIs made by CommonUtils.getUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Puts the images into one new PDF in the output folder, one image a page, and opens it. */
    public void mergeFiles(ArrayList<File> files) {
        // PDFBox's Android resources must be loaded before any document is built.
        PDFBoxResourceLoader.init(activity);
        // The file is named by System.currentTimeMillis, so successive merges get new names.
        String path = CommonUtils.getPdfPath(activity) + "/" + System.currentTimeMillis() + ".pdf";
        try (PDDocument document = new PDDocument()) {
            for (File file : files) {
                PDImageXObject image = PDImageXObject.createFromFile(file.getPath(), document);
                // Page size equals the image size in pixels taken as PDF points, so the image
                // drawn at the origin at its natural size fills the page exactly.
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, 0, 0);
                }
            }
            document.save(path);
        } catch (IOException e) {
            // An unreadable image or a failed save ends here: the error is only logged, no file is
            // opened, and the document is closed by try-with-resources.
            e.printStackTrace();
            return;
        }
        openFile(path, FileType.PDF);
    }

    public void showFileDetails(File file) {
        // The details string receives four arguments in order: name, full path, formatted size and
        // formatted date.
        new MaterialDialog.Builder(activity)
                .title(R.string.files_details_title)
                .content(activity.getString(R.string.files_details_content, file.getName(), file.getPath(),
                        FileInfoUtils.getFormattedSize(file), FileInfoUtils.getFormattedDate(file)))
                .positiveText("确定")
                .show();
    }

    public void shareFile(File file) {
        CommonUtils.shareFileAndFolder(activity, file.getPath());
    }

    /** Whether a file of this name is in the output folder. */
    public boolean isFileExist(String fileName) {
        // Looks only in the output folder, not in the folder the file may have come from.
        return new File(CommonUtils.getPdfPath(activity), fileName).exists();
    }

    /** Copies the files to the public Download folder. */
    public void exportFiles(ArrayList<File> files) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Starts as true, so an empty list reports success.
        boolean copied = true;
        for (File file : files) {
            // &= keeps copying the remaining files after a failure, and any single failed copy
            // switches the message to the failure one.
            copied &= com.blankj.utilcode.util.FileUtils.copy(file, new File(dir, file.getName()));
        }
        SnackbarHelper.getInstance().showSnackbar(activity, copied ? R.string.files_exported : R.string.files_export_failed);
    }
}
