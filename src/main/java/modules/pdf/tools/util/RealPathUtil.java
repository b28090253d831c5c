package modules.pdf.tools.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path: file:// Uris give their path; content:// Uris are copied
 * into the cache under their display name. Null when the Uri can't be read.
 */
public class RealPathUtil {
    /**
     * One shared instance that holds no state, so every caller of getInstance gets the same
     * object.
     */
    private static final RealPathUtil INSTANCE = new RealPathUtil();

    public static RealPathUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The checks run in order: a null Uri, then the file scheme, then the content scheme. When
     * both streams open, the result is always a path inside getCacheDir()/picked.
     */
    public String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        // Starts as the fallback name, which a display name from the provider then replaces.
        String name = uri.getLastPathSegment();
        // A null projection asks for every column. try-with-resources closes the cursor even when
        // query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column, and the
                // fallback name is kept in that case.
                if (index >= 0) name = cursor.getString(index);
            }
        } catch (RuntimeException ignored) {
            // no metadata: keep the last path segment
        }
        // mkdirs returns false when the folder already exists, so its result is not checked.
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        // getName() keeps only the last part of the name, so a display name "a/b.pdf" is written
        // as picked/b.pdf. A null name becomes "file". Two picks with the same name write to the
        // same file, and the later copy replaces the earlier one.
        File out = new File(dir, new File(name == null ? "file" : name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null, and the method then gives no path.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening, reading or writing gives null, just as an unreadable Uri
            // does.
            return null;
        }
    }
}
