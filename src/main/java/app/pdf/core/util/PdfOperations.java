/*
 * Wraps pdfbox-android for the tool screens. The constructor initialises the library with the
 * application context; each public method then loads its input from a path, builds or edits a
 * PDDocument and saves it, closing every document through try-with-resources. The private
 * renderPages helper drives the page list and the two pixel-based tools, inverting and duplicate
 * removal, which receive each rendered Bitmap through PageConsumer. outputPath names the copies
 * those two tools write into the app's output folder.
 */
package app.pdf.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The PDF operations of the tool screens, each reading and writing files by path (pdfbox-android).
 * Each throws IOException on failure; removePassword throws InvalidPasswordException (an
 * IOException) for a wrong password.
 */
public class PdfOperations {
    /**
     * Example: an A4 page of about 595 by 842 points renders at about 1190 by 1684 pixels, and
     * dividing by this scale gives the copy's page box back in points.
     */
    private static final float INVERT_SCALE = 2f; // 144 dpi

    private final Context context;

    public PdfOperations(Context context) {
        // Only the application context is kept, so an instance holds no Activity; the loader is
        // initialised on every construction, before any document is opened.
        this.context = context.getApplicationContext();
        PDFBoxResourceLoader.init(this.context);
    }

    /** One A4 page per image, the image fitted and centred; returns the page count. */
    public int imagesToPdf(List<String> images, String outPath) throws IOException {
        // Pages are added in list order; if any image fails to load, the exception leaves the
        // method before save, so nothing is written.
        try (PDDocument document = new PDDocument()) {
            for (String path : images) {
                PDImageXObject image = readImage(document, path);
                PDRectangle box = PDRectangle.A4;
                PDPage page = new PDPage(box);
                document.addPage(page);
                float margin = 20;
                // The image is scaled by the smaller ratio to fit A4 less a 20-point margin on
                // each side, which also enlarges small images. Example: a 1000 by 500 pixel image
                // gives min(555.28/1000, 801.89/500) ≈ 0.555 and is drawn at about 555 by 278
                // points, centred.
                float scale = Math.min((box.getWidth() - 2 * margin) / image.getWidth(),
                        (box.getHeight() - 2 * margin) / image.getHeight());
                float w = image.getWidth() * scale, h = image.getHeight() * scale;
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, (box.getWidth() - w) / 2, (box.getHeight() - h) / 2, w, h);
                }
            }
            document.save(new File(outPath));
            return document.getNumberOfPages();
        }
    }

    /** A JPEG file is embedded as it is; other images are decoded and embedded losslessly. */
    private PDImageXObject readImage(PDDocument document, String path) throws IOException {
        String name = path.toLowerCase();
        try (InputStream in = new FileInputStream(path)) {
            // The choice goes by the lower-cased extension alone.
            if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                return JPEGFactory.createFromStream(document, in);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, which becomes an IOException
            // naming the path.
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            return LosslessFactory.createFromImage(document, bitmap);
        }
    }

    /** The PDFs one after another, in the order given; returns the page count. */
    public int mergePdfs(List<String> paths, String outPath) throws IOException {
        PDFMergerUtility merger = new PDFMergerUtility();
        for (String path : paths) {
            merger.addSource(new File(path));
        }
        merger.setDestinationFileName(outPath);
        // The merge is held in main memory only, and the page count comes from loading the written
        // file again.
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        return getPageCount(outPath);
    }

    /** Each page as its own PDF, outDir/<name>_<n>.pdf (n from 1); returns the paths written. */
    public ArrayList<String> splitPdf(String path, String outDir) throws IOException {
        // Example: Report.PDF with three pages yields outDir/Report_1.pdf, Report_2.pdf and
        // Report_3.pdf; the suffix match ignores case.
        String name = new File(path).getName().replaceFirst("(?i)\\.pdf$", "");
        ArrayList<String> written = new ArrayList<>();
        try (PDDocument document = PDDocument.load(new File(path))) {
            // Splitter with its defaults gives one document per page; each piece is closed right
            // after it is saved.
            List<PDDocument> pieces = new Splitter().split(document);
            for (int i = 0; i < pieces.size(); i++) {
                String out = outDir + "/" + name + "_" + (i + 1) + ".pdf";
                try (PDDocument piece = pieces.get(i)) {
                    piece.save(new File(out));
                }
                written.add(out);
            }
        }
        return written;
    }

    /**
     * A copy holding the pages at the given 0-based indices in that order: a page left out is
     * removed. Returns the page count.
     */
    public int rearrangePages(String path, List<Integer> order, String outPath) throws IOException {
        try (PDDocument document = PDDocument.load(new File(path))) {
            List<PDPage> pages = new ArrayList<>();
            // Pages are copied into a list first, then removed, then re-added, so the page tree is
            // not changed while it is being iterated.
            for (PDPage page : document.getPages()) {
                // what a page inherits from the tree is set on it, since it leaves the tree below
                page.setMediaBox(page.getMediaBox());
                page.setCropBox(page.getCropBox());
                page.setResources(page.getResources());
                page.setRotation(page.getRotation());
                pages.add(page);
            }
            for (PDPage page : pages) {
                document.removePage(page);
            }
            // Example: order [2, 0] on a three-page PDF gives the old third page, then the first,
            // and drops the second, so 2 is returned. An index out of range throws before save, so
            // nothing is written.
            for (int index : order) {
                document.addPage(pages.get(index));
            }
            document.save(new File(outPath));
            return document.getNumberOfPages();
        }
    }

    /** A copy of the PDF with the text laid out on pages added at its end; returns the page count. */
    public int addText(String path, String text, String outPath) throws IOException {
        // The text goes through a temporary PDF in the cache dir, deleted in finally whether or
        // not layout or merging succeeds; the original comes first in the merge.
        File textPdf = File.createTempFile("text", ".pdf", context.getCacheDir());
        try {
            if (!CommonUtils.createPdfWithText(text, textPdf.getPath())) {
                throw new IOException("could not lay out the text");
            }
            List<String> parts = new ArrayList<>();
            parts.add(path);
            parts.add(textPdf.getPath());
            return mergePdfs(parts, outPath);
        } finally {
            textPdf.delete();
        }
    }

    /** An AES-128 encrypted copy that opens only with the password (owner and user). */
    public void addPassword(String path, String password, String outPath) throws IOException {
        try (PDDocument document = PDDocument.load(new File(path))) {
            // Owner and user passwords are the same and AccessPermission grants every right, so
            // whoever opens the copy has full rights.
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
            policy.setEncryptionKeyLength(128);
            document.protect(policy);
            document.save(new File(outPath));
        }
    }

    /** An unencrypted copy; a wrong password throws InvalidPasswordException. */
    public void removePassword(String path, String password, String outPath) throws IOException {
        try (PDDocument document = PDDocument.load(new File(path), password)) {
            // Loading with the password decrypts; setAllSecurityToBeRemoved makes save write the
            // copy with no encryption.
            document.setAllSecurityToBeRemoved(true);
            document.save(new File(outPath));
        }
    }

    /**
     * A copy whose images are re-encoded as JPEG at this quality (0-1), scaled down to at most
     * maxSide pixels a side; an image is replaced only when that makes it smaller. Returns the
     * size of the copy in bytes.
     */
    public long compress(String path, String outPath, float quality, int maxSide) throws IOException {
        try (PDDocument document = PDDocument.load(new File(path))) {
            for (PDPage page : document.getPages()) {
                compressImages(document, page.getResources(), quality, maxSide);
            }
            document.save(new File(outPath));
        }
        // The size is read from the saved file after the document is closed.
        return new File(outPath).length();
    }

    private void compressImages(PDDocument document, PDResources resources, float quality, int maxSide) throws IOException {
        // A page or form without resources has nothing to do.
        if (resources == null) return;
        for (COSName name : resources.getXObjectNames()) {
            PDXObject object = resources.getXObject(name);
            // Form XObjects are searched recursively, since their images are listed in the form's
            // own resources rather than the page's.
            if (object instanceof PDFormXObject) {
                compressImages(document, ((PDFormXObject) object).getResources(), quality, maxSide);
            } else if (object instanceof PDImageXObject) {
                PDImageXObject image = (PDImageXObject) object;
                Bitmap bitmap = image.getImage();
                // Example: maxSide 1024 and a 4000 by 3000 image give scale 0.256 and 1024 by 768
                // pixels; an image within maxSide keeps scale 1, and only its encoding changes.
                // Math.max(1, ...) keeps a very thin image at least one pixel wide.
                float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
                PDImageXObject jpeg = JPEGFactory.createFromImage(document, bitmap, quality);
                // The stored stream lengths are compared, so an image already smaller than its
                // JPEG form keeps its original encoding.
                if (jpeg.getCOSObject().getLength() < image.getCOSObject().getLength()) {
                    resources.put(name, jpeg);
                }
            }
        }
    }

    /**
     * Loads the whole document just to count its pages.
     */
    public int getPageCount(String path) throws IOException {
        try (PDDocument document = PDDocument.load(new File(path))) {
            return document.getNumberOfPages();
        }
    }

    /** Every page rendered at this scale (1 = 72 dpi), for page lists. */
    public ArrayList<Bitmap> renderPages(String path, float scale) throws IOException {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try (PDDocument document = PDDocument.load(new File(path))) {
            // Every page is kept in memory as a Bitmap; scale 0.5, for example, renders at 36 dpi.
            renderPages(document, scale, (index, page) -> bitmaps.add(page));
        }
        return bitmaps;
    }

    /** Hands each page, rendered at this scale (1 = 72 dpi), to the consumer in order. */
    private static void renderPages(PDDocument document, float scale, PageConsumer consumer) throws IOException {
        PDFRenderer renderer = new PDFRenderer(document);
        // Indices are 0-based, and pages go to the consumer in order, one render at a time.
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            consumer.accept(i, renderer.renderImage(i, scale));
        }
    }

    /**
     * Lets the lambdas below throw IOException, which the java.util.function interfaces do not
     * declare.
     */
    private interface PageConsumer {
        void accept(int index, Bitmap page) throws IOException;
    }

    /** The copy's path in the output folder: the PDF's name without ".pdf", then the suffix. */
    public static String outputPath(Context context, String path, String suffix) {
        // Example: /x/Report.PDF with suffix _inverted.pdf becomes Report_inverted.pdf in the
        // output folder; a name without .pdf just gets the suffix appended.
        String name = new File(path).getName().replaceFirst("(?i)\\.pdf$", "");
        return new File(CommonUtils.getPdfPath(context), name + suffix).getAbsolutePath();
    }

    /**
     * Writes "<name>_inverted.pdf" into the output folder: every page is rendered, its colours are
     * inverted, and the picture becomes a page of the copy, the same size as the original page.
     * Returns the path written.
     */
    public String invertColors(String path) throws IOException {
        String outPath = outputPath(context, path, "_inverted.pdf");
        try (PDDocument document = PDDocument.load(new File(path)); PDDocument inverted = new PDDocument()) {
            renderPages(document, INVERT_SCALE, (index, page) -> {
                int width = page.getWidth(), height = page.getHeight();
                int[] pixels = new int[width * height];
                page.getPixels(pixels, 0, width, 0, 0, width, height);
                // The rendered bitmap is recycled as soon as its pixels are copied, so only the
                // pixel array and the new bitmap are held.
                page.recycle();
                // XOR with 0x00FFFFFF flips only the red, green and blue bytes; the alpha byte
                // stays as rendered.
                for (int p = 0; p < pixels.length; p++) {
                    pixels[p] ^= 0x00FFFFFF; // each colour channel c becomes 255 - c
                }
                Bitmap negative = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                // The negative is marked opaque before LosslessFactory embeds it.
                negative.setHasAlpha(false);
                // Dividing by INVERT_SCALE turns the pixel size back into points, so each new page
                // matches the original's size. The copy holds only pictures of the pages, so its
                // text can no longer be selected.
                PDRectangle box = new PDRectangle(width / INVERT_SCALE, height / INVERT_SCALE);
                PDPage newPage = new PDPage(box);
                inverted.addPage(newPage);
                PDImageXObject image = LosslessFactory.createFromImage(inverted, negative);
                try (PDPageContentStream stream = new PDPageContentStream(inverted, newPage)) {
                    stream.drawImage(image, 0, 0, box.getWidth(), box.getHeight());
                }
                negative.recycle();
            });
            // The copy is saved only after every page is done, with both documents still open.
            inverted.save(new File(outPath));
        }
        return outPath;
    }

    /**
     * Writes "<name>_no_duplicates.pdf" into the output folder: a copy that keeps the first of pages
     * which look the same (same size and the same pixels when rendered at 72 dpi) and drops the
     * repeats. Returns the path written.
     */
    public String removeDuplicatePages(String path) throws IOException {
        String outPath = outputPath(context, path, "_no_duplicates.pdf");
        try (PDDocument document = PDDocument.load(new File(path))) {
            // seen.add returns false for a fingerprint already present, so the first page with a
            // given look is kept and later ones are collected. Example: if page 3 renders exactly
            // like page 1, page 3 is dropped.
            Set<String> seen = new HashSet<>();
            List<PDPage> repeats = new ArrayList<>();
            renderPages(document, 1f, (index, page) -> {
                if (!seen.add(fingerprint(page))) {
                    repeats.add(document.getPage(index));
                }
            });
            // Pages are removed only after rendering ends, since removing them during it would
            // shift the indices still to be rendered.
            for (PDPage page : repeats) {
                document.removePage(page);
            }
            document.save(new File(outPath));
        }
        return outPath;
    }

    private static String fingerprint(Bitmap page) {
        int width = page.getWidth(), height = page.getHeight();
        int[] pixels = new int[width * height];
        page.getPixels(pixels, 0, width, 0, 0, width, height);
        page.recycle();
        // Width and height fill the first 8 bytes, and asIntBuffer starts at that position, so the
        // pixels follow them; two pages with the same pixel values but different shapes therefore
        // hash differently.
        ByteBuffer buffer = ByteBuffer.allocate(4 * pixels.length + 8).putInt(width).putInt(height);
        buffer.asIntBuffer().put(pixels);
        try {
            // The 32-byte SHA-256 digest becomes a 64-character lowercase hex key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(buffer.array());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
