/*
 * Drives the real MainActivity under Robolectric over four LitePal DocFile rows and two PNG pages,
 * switches to the second bottom tab, and checks what DocFragment lists and how its selection mode,
 * the activity's operation card, popups and launched intents behave. setUp writes the files and
 * rows before building the activity, so the fragment's first load already sees them. Each test
 * reaches rows through row(), which idles the main looper so the RecyclerView has bound its
 * holders. The helpers read toasts, popups and the next started intent from Robolectric shadows,
 * and tearDown takes the activity to destroyed after every test.
 */
package com.peldevo.pdfedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;
import com.peldevo.pdfedit.bean.PicFile;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.activity.ImagesPreviewActivity;
import com.peldevo.pdfedit.mvvm.fragment.DocFragment;
import com.peldevo.pdfedit.mvvm.fragment.PDFReviewFragment;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.pdfedit.utils.DateUtil;
import com.peldevo.pdfedit.view.ExportCommentPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Files tab (DocFragment with MainActivity's operation card) over three saved documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTabTest {
    /**
     * Robolectric's application; its files dir holds the source PDF and PNGs written in setUp.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private DocFragment docs;
    /**
     * Rows saved in setUp, kept for their ids and paths, which tests compare with the database,
     * the adapter and launched intents.
     */
    private DocFile pdf, pics, scan;

    @Before
    public void setUp() throws Exception {
        // mkdirs' result is not checked, because the folder may already exist.
        File src = new File(app.getFilesDir(), "src");
        src.mkdirs();
        String pdfPath = new File(src, "report.pdf").getPath();
        // If the PDF could not be written, setUp fails here rather than later in a test that opens
        // it.
        assertTrue(CommonUtils.createPdfWithText("Files tab", pdfPath));
        String page1 = image(new File(src, "page_1.png"), Color.RED);
        String page2 = image(new File(src, "page_2.png"), Color.BLUE);
        // listed newest first: pdf, pics, scan; the state-0 row is not listed
        pdf = save("月度报告", HomeEnum.TXT_PDF, pdfPath, "1", 3000);
        // Modify times 3000, 2000 and 1000 fix the newest-first order: pdf at 0, pics at 1, scan
        // at 2.
        pics = save("报告图片", HomeEnum.PDF_PIC, page1, "1", 2000);
        scan = save("扫描件", HomeEnum.WORD_SCAN, page2, "1", 1000);
        // This draft has the newest time, 4000, so it would be row 0 if state "0" rows were
        // listed; the count of 3 in listsStateOneRowsNewestFirst rests on its absence.
        save("草稿", HomeEnum.WORD_SCAN, page2, "0", 4000);
        // Both PNGs become PicFile children of pics through setMid, which is why opening the pics
        // row previews two images.
        for (String page : Arrays.asList(page1, page2)) {
            PicFile picFile = new PicFile();
            picFile.setMid(pics.getId());
            picFile.setPath(page);
            picFile.save();
        }
        // Built after every save, so the Files tab loads all four rows on creation.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation)).selectTab(1);
        // Lets the tab switch create the fragment before main.docFragment is read.
        idle();
        docs = main.docFragment;
    }

    @After
    public void tearDown() {
        // Each test gets a fresh activity; this takes the previous one to destroyed.
        controller.pause().stop().destroy();
    }

    @Test
    public void listsStateOneRowsNewestFirst() {
        // Four rows saved, three listed: the state "0" draft is left out.
        assertEquals(3, docs.adapter.getItemCount());
        // scan has the oldest time, so it sits last.
        assertEquals("扫描件", docs.adapter.getData().get(2).getName());
        View first = row(0);
        assertEquals("月度报告", text(first, R.id.tv_name));
        assertEquals("文字转PDF", text(first, R.id.tv_type));
        // The date column is modify_time 3000 formatted with DateUtil's pattern, compared through
        // the same call so the time zone cancels out.
        assertEquals(DateUtil.getString(3000, "yyyy/MM/dd HH:mm:ss"), text(first, R.id.tv_data));
        assertEquals(View.GONE, docs.emptyView.getVisibility());
    }

    @Test // pull to refresh and empty state, "ref_file"
    public void reloadsOnPullAndOnRefFile() throws Exception {
        // Time 5000 is newer than every row, so after the reload it is expected at index 0.
        save("新文件", HomeEnum.WORD_SCAN, scan.getPath(), "1", 5000);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection calls
        // onRefresh directly instead of simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(docs.refreshLayout)).onRefresh();
        assertEquals("新文件", docs.adapter.getData().get(0).getName());
        assertEquals(4, docs.adapter.getItemCount());

        // With every row gone, the "ref_file" event must reload into the empty state. The
        // assertions follow post with no idle, so the reload has to have happened by the time post
        // returns.
        LitePal.deleteAll(DocFile.class);
        MessageEvent event = new MessageEvent();
        event.setMessage("ref_file");
        EventBus.getDefault().post(event);
        assertEquals(View.VISIBLE, docs.emptyView.getVisibility());
        assertEquals(View.GONE, docs.refreshLayout.getVisibility());
    }

    @Test
    public void tapOpensPdfInViewerShowingItsPages() {
        row(0).performClick();
        Intent intent = nextStarted();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        // Default 0 for a missing extra, so the extra must be present and be 40.
        assertEquals(40, intent.getIntExtra("key_fragment", 0));
        assertEquals(pdf.getPath(), intent.getStringExtra("key_url"));
        // Built from the captured intent, so the viewer reads the same key_url the list sent.
        ContentActivity viewer = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        PDFReviewFragment review = (PDFReviewFragment) viewer.getSupportFragmentManager().findFragmentById(R.id.content);
        // createPdfWithText wrote one page of text.
        assertEquals(1, review.pdfView.getPageCount());
    }

    @Test // page images and scans
    public void tapOpensImagesInPreview() {
        row(1).performClick();
        Intent intent = nextStarted();
        assertEquals(ImagesPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // Two paths, one per PicFile row whose mid is pics' id.
        assertEquals(2, intent.getStringArrayListExtra(ImagesPreviewActivity.KEY_IMAGES).size());
        ImagesPreviewActivity preview = Robolectric.buildActivity(ImagesPreviewActivity.class, intent).setup().get();
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        row(2).performClick();
        // scan has no PicFile rows, and its preview list is its own path alone.
        assertEquals(Collections.singletonList(scan.getPath()),
                nextStarted().getStringArrayListExtra(ImagesPreviewActivity.KEY_IMAGES));
    }

    @Test
    public void longPressSelectsAndBackLeavesSelection() {
        // A long press enters selection mode and ticks the pressed row.
        row(2).performLongClick();
        assertTrue(docs.adapter.getData().get(2).isChecked());
        assertEquals("已选择1个文件", docs.selectedCountText.getText().toString());
        assertEquals(View.VISIBLE, docs.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, main.operationCard.getVisibility());
        assertEquals(View.GONE, main.bottomNavigationBar.getVisibility());
        // scan is a WORD_SCAN row: export shows and share is gone.
        assertEquals(View.VISIBLE, main.exportButton.getVisibility());
        assertEquals(View.GONE, main.shareButton.getVisibility());

        // Back leaves selection mode, hides both bars and empties selectedFiles.
        main.onBackPressed();
        assertEquals(View.GONE, main.operationCard.getVisibility());
        assertEquals(View.GONE, docs.bottomBar.getVisibility());
        assertTrue(docs.selectedFiles.isEmpty());

        row(0).performLongClick(); // a text → PDF document is shared, not exported
        assertEquals(View.VISIBLE, main.shareButton.getVisibility());
        assertEquals(View.GONE, main.exportButton.getVisibility());
    }

    @Test
    public void tapTogglesAndSelectAllTogglesEveryRow() {
        row(1).performLongClick();
        // INVISIBLE rather than GONE, so the button keeps its place on the card.
        assertEquals(View.INVISIBLE, main.exportButton.getVisibility()); // page images: no export
        row(1).performClick();
        // Once selecting, a tap on the selected row unticks it, leaving zero selected while the
        // mode stays open.
        assertFalse(docs.adapter.getData().get(1).isChecked());
        assertEquals("已选择0个文件", docs.selectedCountText.getText().toString());
        row(0).performClick(); // the other rows ignore taps while selecting
        assertFalse(docs.adapter.getData().get(0).isChecked());
        // getNextStartedActivity consumes the queue, and no tap in this test started an activity,
        // so it is null.
        assertNull(nextStarted());

        // The first press ticks all three rows and flips the label, and the second unticks them
        // and flips it back.
        docs.selectAllButton.performClick();
        assertEquals("已选择3个文件", docs.selectedCountText.getText().toString());
        assertEquals("全不选", docs.selectAllText.getText().toString());
        docs.selectAllButton.performClick();
        assertEquals("已选择0个文件", docs.selectedCountText.getText().toString());
        assertEquals("全选", docs.selectAllText.getText().toString());
        // performClick returns true when the view has a click listener, so the header must have
        // one.
        assertTrue(docs.binding.listHeader.performClick());
    }

    @Test // a row that showed a text-recognition entry shows the check box again
    public void recycledRowShowsItsEntrysCheckBox() {
        // Row 0's holder is rebound first with a TEXT_GET entry, which hides the check box, then
        // with entry 1, which must show it again; binding has to set visibility both ways.
        RecyclerView.ViewHolder holder = docs.recyclerView.findViewHolderForAdapterPosition(0);
        docs.adapter.getData().get(0).setType(HomeEnum.TEXT_GET.getDescription());
        docs.adapter.onBindViewHolder((BaseViewHolder) holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.check_box).getVisibility());
        docs.adapter.onBindViewHolder((BaseViewHolder) holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.check_box).getVisibility());
    }

    @Test
    public void cancelLeavesSelectionMode() {
        row(0).performLongClick();
        // Cancel restores the bottom navigation and unticks the row.
        docs.cancelButton.performClick();
        assertEquals(View.GONE, main.operationCard.getVisibility());
        assertEquals(View.VISIBLE, main.bottomNavigationBar.getVisibility());
        assertEquals(View.GONE, docs.bottomBar.getVisibility());
        assertTrue(docs.selectedFiles.isEmpty());
        assertFalse(docs.adapter.getData().get(0).isChecked());
    }

    @Test
    public void cardButtonsWithoutSelectionOnlyToast() {
        row(0).performLongClick();
        // The second tap unticks the only selected row, so the card stays up with nothing
        // selected.
        row(0).performClick();
        for (View button : Arrays.asList(main.renameButton, main.exportButton, main.deleteButton, main.shareButton)) {
            // Cleared so toast() reads this button's toast and not the previous one's.
            ShadowToast.reset();
            button.performClick();
            assertEquals("请选择文件", toast());
        }
        // Even delete asked no confirmation.
        assertNull(popup(ConfirmPopupView.class));
    }

    @Test
    public void deleteAsksThenRemovesSelectedRows() {
        row(2).performLongClick();
        main.deleteButton.performClick();
        // Delete opens a confirm popup first, and nothing is removed until confirm is tapped.
        ConfirmPopupView confirm = popup(ConfirmPopupView.class);
        assertEquals("是否确定删除文档？", confirm.getContentTextView().getText().toString());
        confirm.getConfirmTextView().performClick();
        assertEquals("删除成功", toast());
        // LitePal.find gives null once the row is deleted.
        assertNull(LitePal.find(DocFile.class, scan.getId()));
        assertEquals(2, docs.adapter.getItemCount());
        assertEquals(View.GONE, main.operationCard.getVisibility());
    }

    @Test
    public void renameRefusesEmptyNameThenSaves() {
        row(2).performLongClick();
        main.renameButton.performClick();
        // Confirming with the input left empty is refused with a toast.
        popup(InputConfirmPopupView.class).getConfirmTextView().performClick();
        assertEquals("请输入名称", toast());
        // The refused rename left the database name unchanged.
        assertEquals("扫描件", LitePal.find(DocFile.class, scan.getId()).getName());

        // Selection survives the refusal, so the button opens a second input popup; popup()
        // returns that newest one.
        main.renameButton.performClick();
        InputConfirmPopupView input = popup(InputConfirmPopupView.class);
        input.getEditText().setText("合同扫描");
        input.getConfirmTextView().performClick();
        assertEquals("合同扫描", LitePal.find(DocFile.class, scan.getId()).getName());
        assertEquals("合同扫描", docs.adapter.getData().get(2).getName());
    }

    @Test
    public void exportCopiesCheckedDocumentsToOutputFolder() {
        row(2).performLongClick();
        // Select-all from one long-pressed row ticks all three rows for export.
        docs.selectAllButton.performClick();
        main.exportButton.performClick();
        ExportCommentPopup export = popup(ExportCommentPopup.class);
        RecyclerView list = export.findViewById(R.id.rv_export);
        // Lets the popup lay out its list before holders are looked up.
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        CheckBox box = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_box);
        // Marked pressed before the click, as a real touch leaves it.
        box.setPressed(true);
        box.performClick(); // leave the page images out
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        // Holder 0 is rebound with entry 1, now unticked; the box must follow the entry and not
        // the holder's previous state.
        list.getAdapter().onBindViewHolder(recycled, 1); // a recycled row shows the entry's own tick
        assertFalse(((CheckBox) recycled.itemView.findViewById(R.id.check_box)).isChecked());
        export.findViewById(R.id.tv_export).performClick();

        // The export folder, also used for the toast text and the file checks.
        File out = CommonUtils.createPdfPath(app);
        assertEquals("导出成功:" + out.getPath(), toast());
        // Each exported name is the document name plus its source's extension: report.pdf gives
        // 月度报告.pdf and page_2.png gives 扫描件.png.
        assertTrue(new File(out, "月度报告.pdf").isFile());
        assertTrue(new File(out, "扫描件.png").isFile());
        // The page-image entry unticked in the popup is not written.
        assertFalse(new File(out, "报告图片.png").exists());
    }

    @Test
    public void shareSendsFirstSelectedFileThroughChooser() {
        row(0).performLongClick();
        main.shareButton.performClick();
        // Share starts a chooser that wraps the ACTION_SEND intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the URI CommonUtils.getUri makes for the first selected file's path.
        assertEquals(CommonUtils.getUri(app, new File(pdf.getPath())), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Saves one DocFile with path and srcpath the same file, size from its length on disk, and
     * fails at once if LitePal does not save it.
     */
    private DocFile save(String name, HomeEnum type, String path, String state, long time) {
        DocFile file = new DocFile();
        file.setName(name);
        file.setType(type.getDescription());
        file.setPath(path);
        file.setSrcpath(path);
        file.setState(state);
        file.setModify_time(time);
        file.setSize(new File(path).length());
        assertTrue(file.save());
        return file;
    }

    /**
     * Writes a solid 120 by 160 PNG of the colour and returns its path; PNG is lossless, so the
     * quality 100 does not change it.
     */
    private static String image(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        // Advances the looper clock 300 ms, so callbacks posted with delays up to that run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private View row(int position) {
        idle();
        // The item view of the holder bound at that adapter position after layout.
        return docs.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Pops the oldest activity start not yet read, or null when none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        idle();
        // ToastUtils shows a Toast whose own view holds the text
        Toast toast = ShadowToast.getLatestToast();
        // A null toast gives null, so a missing toast fails an assertEquals on the expected text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The newest popup of this type shown over the main screen, or null. */
    private <T extends View> T popup(Class<T> type) {
        // Popups are added as children of the content view; scanning from the last child finds the
        // most recently added one.
        idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }
}
