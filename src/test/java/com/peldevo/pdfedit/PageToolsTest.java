/*
 * Drives the page tools screen through its five modes, each opened from a different home card, and
 * checks the PDF each mode writes. Every test picks a source file through choose and sets input on
 * the fragment's text field or page list. It then runs act, which yields the output path, or null
 * when the tool refused. The output is loaded with PDFBox, its per-page text is compared, and
 * assertListed confirms the result appears in the app's document list.
 */
package com.peldevo.pdfedit;

import static com.peldevo.pdfedit.NewToolsTest.act;
import static com.peldevo.pdfedit.NewToolsTest.assertListed;
import static com.peldevo.pdfedit.NewToolsTest.choose;
import static com.peldevo.pdfedit.NewToolsTest.dir;
import static com.peldevo.pdfedit.NewToolsTest.openCard;
import static com.peldevo.pdfedit.NewToolsTest.pageTexts;
import static com.peldevo.pdfedit.NewToolsTest.pdf;
import static com.peldevo.pdfedit.NewToolsTest.snackbar;
import static com.peldevo.pdfedit.NewToolsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.pdfedit.mvvm.fragment.PdfToolFragment;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The five modes of the page tools screen (25), each from its home card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageToolsTest {
    /**
     * Page texts of the three-page sources built with pdf; output of a mode that keeps every page
     * in order must read back as exactly this list.
     */
    static final List<String> PAGES = List.of("P1", "P2", "P3");

    @Before
    public void setUp() {
        // Each test needs a freshly started main activity whose home cards openCard can tap.
        NewToolsTest.startMain();
    }

    @Test
    public void addPasswordWritesACopyThatNeedsIt() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_scan);
        choose(tool, new Intent().setData(Uri.fromFile(pdf("pages.pdf", "P1", "P2", "P3"))));
        // Clicking the action with an empty password field must be refused with a snackbar before
        // anything is written.
        tool.actionButton.performClick();
        assertEquals(tool.getString(R.string.password_empty), snackbar(tool.activity));

        tool.textInput.setText("secret");
        String out = act(tool);
        // Loading with no password must throw, so the copy needs the password just to open;
        // loading with it must give back all three pages.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(new File(out)).close());
        assertEquals(PAGES, pageTexts(PDDocument.load(new File(out), "secret")));
        assertListed(out);
    }

    @Test
    public void removePasswordRefusesAWrongOne() throws Exception {
        // The source needs the open password "open", so the attempt with "wrong" must yield no
        // output path and the wrong-password snackbar.
        File locked = pdf(new File(dir, "locked.pdf"), "open", "P1", "P2", "P3");
        PdfToolFragment tool = openCard(R.id.card_text);
        choose(tool, new Intent().setData(Uri.fromFile(locked)));
        tool.textInput.setText("wrong");
        assertEquals(null, act(tool));
        assertEquals(tool.getString(R.string.pages_password_wrong), snackbar(tool.activity));

        tool.textInput.setText("open");
        String out = act(tool);
        // The written copy must load with no password and report itself unencrypted.
        try (PDDocument document = PDDocument.load(new File(out))) {
            assertFalse(document.isEncrypted());
        }
        assertEquals(PAGES, pageTexts(out));
        assertListed(out);
    }

    @Test
    public void compressWritesASmallerCopy() throws Exception {
        File big = new File(dir, "big.pdf");
        try (PDDocument document = new PDDocument()) {
            // A 1600x1600 image saved losslessly, with a smooth gradient plus noise, gives a
            // source large enough that the compressed copy can be checked against half its size.
            Bitmap bitmap = Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888);
            Random random = new Random(1);
            for (int y = 0; y < 1600; y++) {
                for (int x = 0; x < 1600; x++) {
                    // Red rises with x/7 and green with y/7, so pixel (700, 350) gets red 100 and
                    // green 50, while blue is random below 64; the fixed seed makes every run
                    // build the same file.
                    bitmap.setPixel(x, y, 0xFF000000 | (x / 7 << 16) | (y / 7 << 8) | random.nextInt(64));
                }
            }
            PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                // Drawn at 600x600 points, so the page shows the 1600-pixel image scaled down.
                stream.drawImage(image, 0, 0, 600, 600);
            }
            document.save(big);
        }
        PdfToolFragment tool = openCard(R.id.card_split);
        choose(tool, new Intent().setData(Uri.fromFile(big)));
        String out = act(tool);
        // The copy must be under half the source's bytes, still hold one page, and the message
        // view must show the before→after arrow.
        assertTrue(new File(out).length() < big.length() / 2);
        assertEquals(1, pageTexts(out).size());
        assertTrue(tool.messageView.getText().toString().contains("→"));
        assertListed(out);
    }

    @Test
    public void removePagesDropsTheDeletedPage() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_crop);
        choose(tool, new Intent().setData(Uri.fromFile(pdf("pages.pdf", "P1", "P2", "P3"))));
        RecyclerView list = tool.itemsList;
        // Page rows load in the background; waitFor polls until all three are counted, and idle
        // lets layout create the view holder that position 1 needs before it is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        NewToolsTest.idle();
        // Deleting the row at position 1 removes the second page, P2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_page_button).performClick();
        String out = act(tool);
        assertEquals(List.of("P1", "P3"), pageTexts(out));
        assertListed(out);
    }

    @Test
    public void reorderPagesWritesTheNewOrder() throws Exception {
        PdfToolFragment tool = openCard(R.id.card_unlock);
        choose(tool, new Intent().setData(Uri.fromFile(pdf("pages.pdf", "P1", "P2", "P3"))));
        RecyclerView list = tool.itemsList;
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        NewToolsTest.idle();
        // Moving the row at position 1 down swaps P2 with P3.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.move_down_button).performClick();
        String out = act(tool);
        assertEquals(List.of("P1", "P3", "P2"), pageTexts(out));
        assertListed(out);
    }
}
