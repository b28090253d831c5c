/*
 * Exercises the Word-to-PDF screen against a local converter server. It writes a two-paragraph
 * .docx, maps the converter host's preference key to the server, opens ContentActivity with
 * key_fragment 41, and drives the file picker and the convert button. It then polls LitePal's
 * DocFile table until the converted PDF's row appears, checks the output-folder button's URI, and
 * reads the PDF's text back with PDFBox.
 */
package com.peldevo.pdfedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.utils.CommonUtils;
import com.peldevo.stub.ConverterServer;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordToPdfTest {

    @Test
    public void uploadsDocxToConverterAndSavesThePdf() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The converter server keeps its files under the cache dir and is stopped once polling
        // ends.
        ConverterServer server = ConverterServer.start(new File(dir, "converter"));
        // Mapping this key to the local origin sends the upload to the local server.
        SPUtils.getInstance().put("server:https://www.cleverpdf.com", server.origin());
        File docx = new File(dir, "letter.docx");
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText("Dear reader, this is the first paragraph.");
            document.createParagraph().createRun().setText("And here the second one ends the letter.");
            document.write(out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(ContentActivity.class,
                new Intent().putExtra("key_fragment", 41)).setup().get();

        // a choice that gives no readable file: the code's message, convert stays off
        activity.findViewById(R.id.bt_select_file).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A content URI that no provider answers gives no readable file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/x.docx")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(activity.getWindow().getDecorView(), activity.getString(R.string.invalid_path)));
        // Convert must stay disabled after a failed choice.
        assertTrue(!activity.findViewById(R.id.bt_convert_file).isEnabled());

        activity.findViewById(R.id.bt_select_file).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(docx)));
        activity.findViewById(R.id.bt_convert_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The in-progress text must show right after convert is clicked.
        assertTrue(hasText(activity.getWindow().getDecorView(), "正在转换，请稍后..."));
        List<DocFile> saved = LitePal.where("type = ?", HomeEnum.WORD_PDF.getDescription()).find(DocFile.class);
        // Up to 200 rounds of a 100 ms sleep plus 300 ms of looper time, about 20 s of real time.
        // The sleep gives the upload thread real time, and the idle runs the callbacks it posts.
        for (int i = 0; i < 200 && saved.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            saved = LitePal.where("type = ?", HomeEnum.WORD_PDF.getDescription()).find(DocFile.class);
        }
        server.stop();
        activity.findViewById(R.id.btn_outputfolder).performClick();
        // The output-folder button must open the PDF output directory, the same folder the saved
        // file must sit in below.
        assertEquals(CommonUtils.getUri(activity, CommonUtils.createPdfPath(activity)), shadowOf(activity).getNextStartedActivity().getData());

        assertEquals(1, saved.size());
        File pdf = new File(saved.get(0).getPath());
        assertEquals(CommonUtils.createPdfPath(activity), pdf.getParentFile());
        try (PDDocument document = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("Dear reader, this is the first paragraph.")
                    && text.contains("And here the second one ends the letter."));
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string; the first
     * match ends the search.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
