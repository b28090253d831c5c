/*
 * Tells whether a PDF file is encrypted by trying to open it with PDFBox without a password. The
 * constructor loads PDFBox resources, so an instance must exist before any check.
 */
package modules.pdf.tools.util;

import android.app.Activity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

public class PdfEncryptionHelper {
    public PdfEncryptionHelper(Activity activity) {
        PDFBoxResourceLoader.init(activity.getApplicationContext());
    }

    /** True when the PDF is encrypted (whether or not it opens without a password). */
    public boolean isEncrypted(String path) {
        try (PDDocument document = PDDocument.load(new File(path))) {
            return document.isEncrypted();
        } catch (InvalidPasswordException e) {
            // Opening fails when a password is needed, which still means the file is encrypted.
            return true;
        } catch (IOException e) {
            // A missing or unreadable file reports false.
            return false;
        }
    }
}
