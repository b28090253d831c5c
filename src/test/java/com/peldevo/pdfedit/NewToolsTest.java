/*
 * Exercises PdfToolFragment's tools end to end under Robolectric: images to PDF, text to PDF, add
 * text, merge and split. startMain opens the Files tab once so DocFragment exists to list results,
 * then returns to the home tab whose cards start each tool in ContentActivity. Each test first
 * feeds the picker an unreadable content URI and expects the file_access_error snackbar, then real
 * files built with PdfBox or Bitmap. act taps the action and polls until the progress dialog
 * closes, pageTexts reads each page's text, and assertListed finds the written path in the Files
 * tab. The static fields and helpers are used by other test classes as well, so startMain resets
 * main and dir.
 */
package com.peldevo.pdfedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.fragment.PdfToolFragment;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Images → PDF, text → PDF, add text, merge and split, each from its home card (text → PDF by intent 21). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewToolsTest {
    /**
     * Static so the shared static helpers can reach them; startMain overwrites both each time.
     */
    static MainActivity main;
    static File dir;

    @Before
    public void setUp() {
        startMain();
    }

    /** Permission granted, MainActivity started with its Files tab made (it listens for "ref_file"). */
    static void startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PdfBox needs its resources loaded before documents are built or read.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation);
        // Tab 1 creates DocFragment, and tab 0 brings back the home cards that the tests click.
        bar.selectTab(1);
        idle();
        bar.selectTab(0);
        idle();
    }

    @Test
    public void imagesToPdfWritesAPagePerImage() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_rotate);
        // No provider answers this URI, so reading it fails.
        choose(tool, new Intent().setData(Uri.parse("content://nowhere/none")));
        assertEquals(tool.getString(R.string.file_access_error), snackbar(tool.activity));

        Intent two = new Intent();
        // Two clip items of different orientations, 300 by 200 and 200 by 300; the tool reads
        // every item of the clip.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(image("a.png", Color.RED, 300, 200)));
        clip.addItem(new ClipData.Item(Uri.fromFile(image("b.png", Color.BLUE, 200, 300))));
        two.setClipData(clip);
        choose(tool, two);
        String out = act(tool);
        // One page per image: two images, two pages.
        assertEquals(2, pageTexts(out).size());
        assertListed(out);
    }

    @Test
    public void textToPdfFromIntent21WritesTheText() throws Exception {
        // Started directly with key_fragment 21 instead of through a home card.
        Intent intent = new Intent(main, ContentActivity.class).putExtra("key_fragment", 21);
        PdfToolFragment tool = fragment(Robolectric.buildActivity(ContentActivity.class, intent).setup().get());
        choose(tool, new Intent().setData(Uri.parse("content://nowhere/none")));
        assertEquals(tool.getString(R.string.file_access_error), snackbar(tool.activity));

        File txt = new File(dir, "note.txt");
        Files.write(txt.toPath(), "Hello from a text file".getBytes(StandardCharsets.UTF_8));
        choose(tool, new Intent().setData(Uri.fromFile(txt)));
        String out = act(tool);
        assertTrue(pageTexts(out).get(0).contains("Hello from a text file"));
        assertListed(out);
    }

    @Test
    public void addTextAppendsThePages() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_merge);
        choose(tool, new Intent().setData(Uri.parse("content://nowhere/none")));
        assertEquals(tool.getString(R.string.file_access_error), snackbar(tool.activity));

        // Two pages in plus the appended text page gives three, with the original pages first.
        choose(tool, new Intent().setData(Uri.fromFile(pdf("two.pdf", "A1", "A2"))));
        tool.textInput.setText("Added words");
        String out = act(tool);
        List<String> pages = pageTexts(out);
        assertEquals(3, pages.size());
        assertEquals("A1", pages.get(0));
        assertTrue(pages.get(2).contains("Added words"));
        assertListed(out);
    }

    @Test
    public void mergeJoinsTheListInItsOrder() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_watermark);
        choose(tool, new Intent().setData(Uri.parse("content://nowhere/none")));
        assertEquals(tool.getString(R.string.file_access_error), snackbar(tool.activity));

        choose(tool, new Intent().setData(Uri.fromFile(pdf("two.pdf", "A1", "A2"))));
        choose(tool, new Intent().setData(Uri.fromFile(pdf("three.pdf", "B1", "B2", "B3"))));
        // the second row's "move to top" puts three.pdf first
        RecyclerView list = tool.itemsList;
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is three.pdf, chosen second; its move-to-top button reorders the list before
        // the merge.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.move_top_button).performClick();
        String out = act(tool);
        // The merge follows the list: three.pdf's three pages, then two.pdf's two.
        assertEquals(List.of("B1", "B2", "B3", "A1", "A2"), pageTexts(out));
        assertListed(out);
    }

    @Test
    public void splitWritesAPdfPerPage() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_note);
        choose(tool, new Intent().setData(Uri.parse("content://nowhere/none")));
        assertEquals(tool.getString(R.string.file_access_error), snackbar(tool.activity));

        choose(tool, new Intent().setData(Uri.fromFile(pdf("three.pdf", "B1", "B2", "B3"))));
        // act returns one path; the other pieces sit in the same folder named three_n.pdf, with n
        // counted from 1.
        String first = act(tool);
        for (int n = 1; n <= 3; n++) {
            String piece = new File(first).getParent() + "/three_" + n + ".pdf";
            assertEquals(List.of("B" + n), pageTexts(piece));
            assertListed(piece);
        }
    }

    // ---- shared with PageToolsTest, PdfToolsTest and ExcelToPdfTest

    static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the home card and shows the tool screen it starts. */
    static <T extends Fragment> T openCard(int cardId) {
        main.findViewById(cardId).performClick();
        // The card click started ContentActivity through main, so its intent is read from main's
        // shadow.
        Intent next = shadowOf(main).getNextStartedActivity();
        return fragment(Robolectric.buildActivity(ContentActivity.class, next).setup().get());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(ContentActivity activity) {
        idle();
        // Unchecked cast to whatever fragment type the caller assigns the result to.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps "select", and the picker answers with data. */
    static void choose(PdfToolFragment tool, Intent data) {
        choose(tool, tool.selectButton, data);
    }

    static void choose(Fragment tool, View select, Intent data) {
        select.performClick();
        // The picker request is taken from the activity's started-for-result queue, and
        // receiveResult answers with that same intent so the request code matches.
        ShadowActivity.IntentForResult picker = shadowOf(tool.getActivity()).getNextStartedActivityForResult();
        shadowOf(tool.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Taps the action and waits for its task; returns the path written (null when it failed). */
    static String act(PdfToolFragment tool) throws Exception {
        // Cleared first, so the wait cannot be satisfied by a dialog or path left from an earlier
        // act.
        tool.resultPath = null;
        tool.progressDialog = null;
        tool.actionButton.performClick();
        // Done means a dialog was created and has since been hidden.
        waitFor(() -> tool.progressDialog != null && !tool.progressDialog.isShowing());
        return tool.resultPath;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 600 passes of 25 ms, about 15 seconds, idling the main looper each pass so the
        // task's main-thread callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.call());
    }

    /** The text of the newest snackbar. */
    static String snackbar(Activity activity) {
        idle();
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // The last match in depth-first order is taken as the newest snackbar.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, List<TextView> found) {
        // Matched by the snackbar text id; the search goes on into children either way.
        if (view.getId() == R.id.snackbar_text) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The Files tab lists the path; returns its DocFile. */
    static DocFile assertListed(String path) {
        idle();
        for (DocFile file : main.docFragment.adapter.getData()) {
            if (path.equals(file.getPath())) return file;
        }
        // Fails the test naming the path when no listed row has it.
        throw new AssertionError(path + " not in the Files tab");
    }

    static File pdf(String name, String... pageTexts) throws IOException {
        return pdf(new File(dir, name), null, pageTexts);
    }

    /** A letter-size PDF with one line of text per page; password may be null. */
    static File pdf(File file, String password, String... pageTexts) throws IOException {
        // Each page is a default-size PDPage with one line in 48 point Helvetica Bold at (72,
        // 650); its content stream closes before the next page is added.
        try (PDDocument document = new PDDocument()) {
            for (String text : pageTexts) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA_BOLD, 48);
                    stream.newLineAtOffset(72, 650);
                    stream.showText(text);
                    stream.endText();
                }
            }
            if (password != null) {
                // The same password serves as owner and user password, with default permissions.
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    static File image(String name, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** Each page's text, trimmed. */
    static List<String> pageTexts(String path) throws IOException {
        // The loaded document is closed by the overload below.
        return pageTexts(PDDocument.load(new File(path)));
    }

    static List<String> pageTexts(PDDocument document) throws IOException {
        // try-with-resources closes the document handed in, whoever opened it.
        try (PDDocument doc = document) {
            List<String> texts = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 1; i <= doc.getNumberOfPages(); i++) {
                // Start and end set to the same 1-based page extract exactly one page per pass.
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                texts.add(stripper.getText(doc).trim());
            }
            return texts;
        }
    }
}
