package doc.convert.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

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
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The system picker for a PDF. */
    public Intent getFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
