/*
 * Runs the PDF-to-images, invert and remove-duplicates tools from their home cards and checks what
 * they write. Every test works in the external storage root with read permission granted, and it
 * gets a fresh database instance for its own Robolectric application. Files are picked through
 * choose with the fragment's select button, and background work is awaited with waitFor. The
 * checks cover files on disk, LitePal document rows and the history rows read through
 * AppDatabase's DAO. Local helpers build letter-size PDFs, optionally password protected, and
 * render first pages to bitmaps for pixel checks.
 */
package com.peldevo.pdfedit;

import static com.peldevo.pdfedit.NewToolsTest.assertListed;
import static com.peldevo.pdfedit.NewToolsTest.choose;
import static com.peldevo.pdfedit.NewToolsTest.idle;
import static com.peldevo.pdfedit.NewToolsTest.openCard;
import static com.peldevo.pdfedit.NewToolsTest.pageTexts;
import static com.peldevo.pdfedit.NewToolsTest.snackbar;
import static com.peldevo.pdfedit.NewToolsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.PicFile;
import com.peldevo.pdfedit.database.AppDatabase;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.activity.ImagesPreviewActivity;
import com.peldevo.pdfedit.mvvm.adapter.FilesListAdapter;
import com.peldevo.pdfedit.mvvm.fragment.InvertPdfFragment;
import com.peldevo.pdfedit.mvvm.fragment.PDFReviewFragment;
import com.peldevo.pdfedit.mvvm.fragment.PdfToImageFragment;
import com.peldevo.pdfedit.mvvm.fragment.RemoveDuplicatePagesFragment;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import data.local.app.db.DbRecord;

/** PDF → images, invert colours and remove duplicate pages, each from its home card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PdfToolsTest {
    /**
     * External storage root, set in setUp; every source PDF is written here.
     */
    File dir;

    @Before
    public void setUp() {
        // Granted before startMain so the screens start with storage read access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDatabase.instance = null; // one database per test's application
        dir = Environment.getExternalStorageDirectory(); // where the invert screen's list looks
        NewToolsTest.startMain();
    }

    @Test
    public void pdfToImagesWritesAnImagePerPageAndListsThem() throws Exception {
        PdfToImageFragment tool = openCard(R.id.card_protect);
        // A content URI with no provider behind it can't be opened, so the fragment shows the
        // access error; the second choice then replaces it.
        choose(tool, tool.selectButton, new Intent().setData(Uri.parse("content://nowhere/none")));
        assertEquals(tool.getString(R.string.file_access_error), snackbar(tool.getActivity()));

        choose(tool, tool.selectButton, new Intent().setData(Uri.fromFile(pdf("three.pdf", null, "P1", "P2", "P3"))));
        tool.convertButton.performClick();
        waitFor(() -> tool.resultLayout.getVisibility() == View.VISIBLE);
        // One JPEG per page, named after the source with a 1-based page suffix: three_1.jpg to
        // three_3.jpg.
        assertEquals(3, tool.selectedPaths.size());
        assertEquals(3, tool.fileListView.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            String image = tool.selectedPaths.get(i);
            assertTrue(image.endsWith("three_" + (i + 1) + ".jpg"));
            assertEquals(1224, BitmapFactory.decodeStream(new FileInputStream(image)).getWidth()); // 612 pt at 144 dpi
        }
        // assertListed returns the document row of the first image; its id keys the three PicFile
        // rows, one per page.
        DocFile doc = assertListed(tool.selectedPaths.get(0));
        assertEquals(3, LitePal.where("mid = ?", "" + doc.getId()).find(PicFile.class).size());
        assertHistory(tool.getString(R.string.pdf_to_images_record));

        // Each button below starts one activity, and getNextStartedActivity consumes them in
        // order, so each check must follow its own click.
        ShadowActivity screen = shadowOf(tool.getActivity());
        tool.previewButton.performClick();
        assertEquals(tool.selectedPaths, screen.getNextStartedActivity().getStringArrayListExtra(ImagesPreviewActivity.KEY_IMAGES));
        tool.shareButton.performClick();
        // Share and open both arrive wrapped in an outer intent, so the real one is read from
        // EXTRA_INTENT.
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        tool.fileListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", view.getType());
        tool.openFolderButton.performClick();
        assertEquals(Intent.ACTION_VIEW, screen.getNextStartedActivity().getAction());
    }

    @Test
    public void pdfToImagesAsksForThePassword() throws Exception {
        PdfToImageFragment tool = openCard(R.id.card_protect);
        choose(tool, tool.selectButton, new Intent().setData(Uri.fromFile(pdf("locked.pdf", "secret", "L1"))));
        // An empty answer is refused at once with a snackbar; a wrong one ends in the
        // wrong-password text in messageView, which arrives later and so is awaited with waitFor.
        password(tool, "");
        assertEquals(tool.getString(R.string.password_empty), snackbar(tool.getActivity()));
        password(tool, "wrong");
        waitFor(() -> tool.getString(R.string.pdf_to_images_wrong_password).contentEquals(tool.messageView.getText()));
        password(tool, "secret");
        waitFor(() -> tool.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals(1, tool.selectedPaths.size());
    }

    @Test
    public void invertFromTheDeviceListWritesTheNegativeAndOpensIt() throws Exception {
        File source = pdf("letter.pdf", null, "Black text");
        InvertPdfFragment tool = openCard(R.id.card_extract);
        // The device file list fills in the background. Expanding the bottom sheet and scrolling
        // to the source's row gives that row a view holder before its name is clicked.
        waitFor(() -> tool.recyclerView.getVisibility() == View.VISIBLE);
        tool.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        int row = ((FilesListAdapter) tool.recyclerView.getAdapter()).paths.indexOf(source.getAbsolutePath());
        tool.recyclerView.scrollToPosition(row);
        idle();
        tool.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.file_name).performClick();
        // Tapping the name makes that file the fragment's filePath.
        assertEquals(source.getAbsolutePath(), tool.filePath);

        tool.processButton.performClick();
        waitFor(() -> tool.openButton.getVisibility() == View.VISIBLE);
        assertEquals(tool.getString(R.string.inversion_complete_msg), snackbar(tool.getActivity()));
        tool.openButton.performClick();
        Intent viewer = shadowOf(tool.getActivity()).getNextStartedActivity();
        // The open button's intent carries key_fragment 40 and the output path in key_url; the
        // same intent is replayed into ContentActivity at the end.
        assertEquals(40, viewer.getIntExtra("key_fragment", 0));
        String out = viewer.getStringExtra("key_url");

        // Both first pages are rendered at scale 2. The source's darkest pixel marks a point of
        // text ink, and (5, 5) marks blank paper.
        Bitmap before = render(source.getPath()), after = render(out);
        int ink = darkest(before);
        // darkest returns a flat index, turned into a row of index / width and a column of index %
        // width; index 2450 in a 1224-wide bitmap is (2, 2).
        int x = ink % before.getWidth(), y = ink / before.getWidth();
        assertEquals(Color.WHITE, before.getPixel(5, 5));
        assertTrue(Color.red(after.getPixel(5, 5)) < 10); // white paper became black
        assertTrue(Color.red(before.getPixel(x, y)) < 20 && Color.red(after.getPixel(x, y)) > 235); // black ink became white
        assertHistory(tool.getString(R.string.action_invert_pdf));
        ContentActivity shown = Robolectric.buildActivity(ContentActivity.class, viewer).setup().get();
        idle();
        // Building ContentActivity from the open button's intent must show PDFReviewFragment in
        // its content container.
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PDFReviewFragment);
    }

    @Test
    public void removeDuplicatesDropsTheRepeatedPage() throws Exception {
        RemoveDuplicatePagesFragment tool = openCard(R.id.card_ocr);
        // The encrypted source can't be processed here, so removal ends with the error snackbar
        // once the progress dialog closes.
        choose(tool, tool.selectButton, new Intent().setData(Uri.fromFile(pdf("locked.pdf", "secret", "L1"))));
        tool.removeButton.performClick();
        waitFor(() -> !tool.progressDialog.isShowing());
        assertEquals(tool.getString(R.string.remove_duplicates_error), snackbar(tool.getActivity()));

        // The third page repeats the first, so only three pages, A, B and C in order, must remain.
        choose(tool, tool.selectButton, new Intent().setData(Uri.fromFile(pdf("repeat.pdf", null, "A", "B", "A", "C"))));
        tool.removeButton.performClick();
        waitFor(() -> tool.openResultButton.getVisibility() == View.VISIBLE);
        assertEquals(tool.getString(R.string.remove_duplicates_success), snackbar(tool.getActivity()));
        tool.openResultButton.performClick();
        String out = shadowOf(tool.getActivity()).getNextStartedActivity().getStringExtra("key_url");
        assertEquals(List.of("A", "B", "C"), pageTexts(out));
        assertHistory(tool.getString(R.string.remove_duplicates_record));
    }

    // ---- helpers (the shared ones are NewToolsTest's)

    /** Taps convert and answers the password dialog. */
    static void password(PdfToImageFragment tool, String text) {
        tool.convertButton.performClick();
        idle();
        // The convert click shows a MaterialDialog with an input field; after idle the latest
        // dialog is that one.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling after the positive button runs whatever work the click posted.
        idle();
    }

    /** A history row with this operation appears (it is written off the main thread). */
    static void assertHistory(String operation) throws Exception {
        // Each poll runs the DAO query on a new single-thread executor and waits for its answer
        // with get. A row only counts if its operation matches and the file it names exists.
        waitFor(() -> Executors.newSingleThreadExecutor().submit(() -> {
            for (DbRecord record : AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao().getAll()) {
                if (operation.equals(record.operationType) && new File(record.filePath).exists()) return true;
            }
            return false;
        }).get());
    }

    /** A letter-size PDF in dir with one line of text per page; password may be null. */
    File pdf(String name, String password, String... pageTexts) throws IOException {
        return NewToolsTest.pdf(new File(dir, name), password, pageTexts);
    }

    /**
     * Renders page 0 at scale 2, so a 612-point-wide letter page becomes a 1224-pixel-wide bitmap.
     */
    static Bitmap render(String path) throws IOException {
        try (PDDocument document = PDDocument.load(new File(path))) {
            return new PDFRenderer(document).renderImage(0, 2f);
        }
    }

    /**
     * Scans every pixel's red channel and returns the flat index of the darkest one, keeping the
     * earliest on ties; a bitmap without anything darker than pixel 0 gives 0.
     */
    static int darkest(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int best = 0;
        for (int i = 1; i < pixels.length; i++) {
            if (Color.red(pixels[i]) < Color.red(pixels[best])) best = i;
        }
        return best;
    }
}
