/*
 * Robolectric tests of the file manager screen, ViewFilesFragment inside ContentActivity. setUp
 * writes three PDFs with PDFBox into the app's PDF folder: alpha with an A4 page holding a red
 * image and a Letter page, beta with one A5 page, and secret encrypted with a user password.
 * AsyncTask work runs inline, and idle() advances the main looper 300 ms, so each action has
 * finished before the next line runs. menu() picks a row's action by its label in the string
 * array, input() fills a MaterialDialog, and click and find search view trees by text.
 */
package com.peldevo.pdfedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.adapter.ViewFilesAdapter;
import com.peldevo.pdfedit.mvvm.fragment.ViewFilesFragment;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import doc.convert.app.util.FileInfoUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The file manager (home card 33): three PDFs in the output folder, alpha (2 pages, an image), beta, secret (encrypted). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileManagerTest {
    /**
     * setUp recreates these files for every test; the tests then check, delete and rename them
     * directly on disk.
     */
    private File dir, alpha, beta, secret;
    private ContentActivity activity;
    private ViewFilesFragment fragment;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs on the calling thread, so file work started through AsyncTask is
        // finished by the time the click or idle call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // PDFBox on Android needs its resource loader set up before any document is created or
        // loaded.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        dir = CommonUtils.createPdfPath(RuntimeEnvironment.getApplication());
        alpha = new File(dir, "alpha.pdf");
        beta = new File(dir, "beta.pdf");
        secret = new File(dir, "secret.pdf");
        try (PDDocument doc = new PDDocument()) {
            // The image goes only on this A4 first page, so image extraction yields one file, and
            // the Letter second page lets rearrange be checked by page width.
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            doc.addPage(new PDPage(PDRectangle.LETTER));
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                stream.drawImage(LosslessFactory.createFromImage(doc, bitmap), 50, 50, 80, 80);
            }
            doc.save(alpha);
        }
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(PDRectangle.A5));
            doc.save(beta);
        }
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            // The owner and user passwords make secret an encrypted file, which the list marks
            // with its lock icon.
            doc.protect(new StandardProtectionPolicy("owner", "user", new AccessPermission()));
            doc.save(secret);
        }
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        idle();
        // The fragment is looked up in the content container only after idle(), once its
        // transaction has run.
        fragment = (ViewFilesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void open() {
        // This builds the screen directly with its extras, without going through MainActivity's
        // home card.
        open(new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("key_fragment", 33).putExtra("bundle_data", 20));
    }

    private static void idle() {
        // 300 ms covers the posted work that most steps wait on; the delete tests idle for 5
        // seconds instead, so that a delete which is not undone takes effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private ViewFilesAdapter.FileViewHolder row(int position) {
        RecyclerView list = activity.findViewById(R.id.files_recycler_view);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // pass only positions within the current list.
        return (ViewFilesAdapter.FileViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the row's menu and picks the action, by its index in more_menu_items: 0 view, 1 delete,
     *  2 rename, 3 details, 4 share, 5 convert, 6 merge, 7 split, 8 extract images, 9 rearrange. */
    private void menu(int position, int action) {
        // Clicking the ripple layout's child view opens the row's menu dialog.
        row(position).rippleLayout.getChildView().performClick();
        // The label is taken from the string array by index, so the test follows the resource
        // text.
        String label = activity.getResources().getStringArray(R.array.more_menu_items)[action];
        // assertTrue catches a label that is missing from the dialog, where click would otherwise
        // fail silently.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
        idle();
    }

    /** Types into the latest MaterialDialog's input and presses OK. */
    private void input(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static boolean click(View v, String text) {
        // contentEquals needs the whole text to match, so click finds exact labels only, while
        // find matches any TextView whose text contains the string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The search is depth-first and stops at the first view whose click is performed.
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static int pages(File file) throws Exception {
        try (PDDocument doc = PDDocument.load(file)) {
            return doc.getNumberOfPages();
        }
    }

    @Test
    public void homeCardListsThePdfsSortedWithTheLockAndTheEmptyState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the home card starts ContentActivity through MainActivity; the captured intent
        // is then used to build it, so the extras the card really sets are the ones tested.
        main.findViewById(R.id.card_image).performClick();
        open(shadowOf(main).getNextStartedActivity());
        assertNotNull(fragment);
        // Under the default sorting, alpha is first and secret last.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("alpha.pdf", row(0).nameView.getText().toString());
        assertEquals("secret.pdf", row(2).nameView.getText().toString());
        // iconView is the lock: hidden for alpha, shown for the encrypted secret.
        assertEquals(View.GONE, row(0).iconView.getVisibility());
        assertEquals(View.VISIBLE, row(2).iconView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_status_view).getVisibility());

        // SORTING_INDEX 1: newest first
        alpha.setLastModified(System.currentTimeMillis() - 60000);
        // beta is stamped one minute after alpha, and secret keeps its time from setUp, which is
        // earlier than this moment, so newest first puts beta at row 0 once populateList reads the
        // folder again.
        beta.setLastModified(System.currentTimeMillis());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("SORTING_INDEX", 1).commit();
        fragment.populateList();
        idle();
        assertEquals("beta.pdf", row(0).nameView.getText().toString());

        // With all three files gone, the adapter is empty and the empty-status view is shown
        // instead.
        alpha.delete();
        beta.delete();
        secret.delete();
        fragment.populateList();
        idle();
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_status_view).getVisibility());
    }

    @Test
    public void viewDetailsAndShare() {
        open();
        // View opens another ContentActivity screen in the app and passes the file path in
        // key_url.
        menu(0, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(40, viewer.getIntExtra("key_fragment", 0));
        assertEquals(alpha.getPath(), viewer.getStringExtra("key_url"));

        menu(0, 3);
        // The expected text is built from the same string resource and FileInfoUtils formatters,
        // so the formatting of size and date is the same on both sides.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.files_details_content,
                alpha.getName(), alpha.getPath(), FileInfoUtils.getFormattedSize(alpha), FileInfoUtils.getFormattedDate(alpha))));

        menu(1, 4);
        // Share starts a chooser; the ACTION_SEND intent is the chooser's EXTRA_INTENT, and its
        // stream ends in beta.pdf because row 1 is beta.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("beta.pdf"));
    }

    @Test
    public void deleteWithUndoKeepsTheFileAndWithoutUndoRemovesIt() {
        open();
        menu(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming takes alpha out of the list at once; clicking Undo soon after leaves alpha on
        // disk and puts its row back.
        assertEquals(2, fragment.adapter.getItemCount());
        assertTrue(click(activity.findViewById(android.R.id.content), activity.getString(R.string.undo)));
        idle();
        assertTrue(alpha.exists());
        assertEquals(3, fragment.adapter.getItemCount());

        // After the undo the rows are back in their earlier order, so row 1 is beta; idling 5
        // seconds with no undo lets its delete go through.
        menu(1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(beta.exists());
        assertTrue(alpha.exists());
        assertEquals(2, fragment.adapter.getItemCount());
    }

    @Test
    public void renameRefusesAnEmptyNameAndAsksBeforeOverwriting() {
        open();
        menu(0, 2);
        // A name of only spaces is refused with an error shown on screen, and alpha is left in
        // place.
        input("  ");
        assertTrue(find(activity.findViewById(android.R.id.content), activity.getString(R.string.rename_null_text_error)));
        assertTrue(alpha.exists());

        menu(0, 2);
        // The name is typed without an extension, and the file gets .pdf; the renamed row stays at
        // position 0.
        input("gamma");
        assertFalse(alpha.exists());
        assertTrue(new File(dir, "gamma.pdf").exists());
        assertEquals("gamma.pdf", row(0).nameView.getText().toString());

        // gamma -> beta: beta exists, so the overwrite dialog asks first
        menu(0, 2);
        // beta.pdf already exists, so gamma.pdf stays as it is until the overwrite dialog is
        // confirmed; after that, gamma is gone and beta.pdf holds its content.
        input("beta");
        assertTrue(new File(dir, "gamma.pdf").exists());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(new File(dir, "gamma.pdf").exists());
        assertTrue(beta.exists());
    }

    @Test
    public void convertMergeSplitExtractAndRearrangeWriteTheirFiles() throws Exception {
        open();
        // Convert writes one JPEG for each of alpha's two pages, numbered from 1.
        menu(0, 5);
        assertTrue(new File(dir, "alpha_1.jpg").length() > 0);
        assertTrue(new File(dir, "alpha_2.jpg").length() > 0);

        menu(0, 6);
        // Merge lists the other files by name; picking beta adds its 1 page to alpha's 2 for 3
        // pages, and the new file shows as a fourth row.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "beta.pdf"));
        idle();
        assertEquals(3, pages(new File(dir, "alpha_merged.pdf")));
        assertEquals(4, fragment.adapter.getItemCount());

        // Split writes each of alpha's pages as its own one-page PDF.
        menu(0, 7);
        assertEquals(1, pages(new File(dir, "alpha_1.pdf")));
        assertEquals(1, pages(new File(dir, "alpha_2.pdf")));

        menu(0, 8);
        // Extract images writes the one image that was drawn on alpha's first page.
        assertTrue(new File(dir, "alpha_image1.png").length() > 0);

        menu(0, 9);
        // An order that repeats page 2 is refused and writes no file; 2,1 swaps the pages, so page
        // 0 of the result has the Letter width of alpha's second page.
        input("2,2");
        assertFalse(new File(dir, "alpha_rearranged.pdf").exists());
        menu(0, 9);
        input("2,1");
        try (PDDocument doc = PDDocument.load(new File(dir, "alpha_rearranged.pdf"))) {
            assertEquals(2, doc.getNumberOfPages());
            assertEquals(PDRectangle.LETTER.getWidth(), doc.getPage(0).getMediaBox().getWidth(), 0.1);
        }
    }

    @Test
    public void selectAllClearExportDeleteAndBack() {
        open();
        // Select all marks every row and shows the selection actions; clearing hides them again.
        activity.findViewById(R.id.select_all).performClick();
        idle();
        assertEquals(3, fragment.adapter.getSelectedPaths().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selection_actions).getVisibility());
        activity.findViewById(R.id.clear_selection).performClick();
        idle();
        assertFalse(fragment.adapter.hasSelection());
        assertEquals(View.GONE, activity.findViewById(R.id.selection_actions).getVisibility());

        // Checking one box directly starts a selection of one, which the activity title counts.
        row(1).checkBox.setChecked(true);
        assertEquals(activity.getString(R.string.files_selected, 1), activity.getTitle().toString());
        // Export copies the selected beta into the public Downloads folder under its own name.
        activity.findViewById(R.id.export_selected).performClick();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "beta.pdf").exists());
        // With a selection active, back only clears it; the last back press, with nothing
        // selected, finishes the activity.
        activity.onBackPressed();
        assertFalse(fragment.adapter.hasSelection());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.select_all).performClick();
        idle();
        activity.findViewById(R.id.delete_selected).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the whole selection also needs 5 seconds of looper time before all three files
        // are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(alpha.exists() || beta.exists() || secret.exists());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
