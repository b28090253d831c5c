/*
 * Loads a PDF by path in the background with PDFBox, walks each page's resource dictionary, and
 * writes every image XObject found there as a PNG. On the main thread it reports either the list
 * of written paths or, when none were written, a no-images message through onProgressUpdate, and
 * always ends with onTaskFinished.
 */
package modules.pdf.tools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.blankj.utilcode.util.Utils;
import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import modules.pdf.tools.listener.ExtractImagesListener;

/** Saves the pictures embedded in a PDF's pages as "<name>_image<n>.png" in the output folder. */
public class ExtractImagesTask extends AsyncTask<Void, Void, ArrayList<String>> {
    private final String path;
    private final ExtractImagesListener listener;

    public ExtractImagesTask(String path, ExtractImagesListener listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        // Uses the application context from blankj Utils rather than an activity.
        Context context = Utils.getApp();
        PDFBoxResourceLoader.init(context);
        ArrayList<String> images = new ArrayList<>();
        // Strips a trailing .pdf in any case: "Report.PDF" becomes "Report".
        String name = new File(path).getName().replaceFirst("(?i)\\.pdf$", "");
        File dir = CommonUtils.createPdfPath(context);
        try (PDDocument document = PDDocument.load(new File(path))) {
            for (PDPage page : document.getPages()) {
                PDResources resources = page.getResources();
                // Only images named directly in the page's resources are found; anything that is
                // not an image XObject, such as a form, is skipped below without looking inside
                // it.
                for (COSName xName : resources.getXObjectNames()) {
                    PDXObject xObject = resources.getXObject(xName);
                    if (!(xObject instanceof PDImageXObject)) continue;
                    Bitmap bitmap = ((PDImageXObject) xObject).getImage();
                    // Numbering runs across pages from the count so far: two images on page 1 and
                    // one on page 2 give _image1, _image2 and _image3. An existing file with the
                    // same name is overwritten.
                    File out = new File(dir, name + "_image" + (images.size() + 1) + ".png");
                    try (OutputStream os = new FileOutputStream(out)) {
                        // PNG is lossless, so the quality argument has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                    images.add(out.getAbsolutePath());
                }
            }
        } catch (IOException | RuntimeException e) {
            // If an error happens partway, the images already written are kept and reported as a
            // normal result.
            e.printStackTrace();
        }
        return images;
    }

    @Override
    protected void onPostExecute(ArrayList<String> images) {
        if (images.isEmpty()) {
            listener.onProgressUpdate(Utils.getApp().getString(R.string.extract_images_none));
        } else {
            listener.onImagesExtracted(images.size(), images);
        }
        listener.onTaskFinished();
    }
}
