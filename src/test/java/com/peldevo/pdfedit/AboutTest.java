/*
 * Robolectric tests of the About tab, the web pages it opens and the feedback form. setUp starts a
 * FeedbackServer on port 0 that records submissions in a cache file, and puts its origin into
 * SPUtils, so the submission test can find its text in that file. The about helper opens the third
 * bottom-navigation tab of MainActivity and keeps its controller so that tearDown can close it.
 * The toast helper runs the main looper and then reads the text of the latest Toast.
 */
package com.peldevo.pdfedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.blankj.utilcode.util.SPUtils;
import com.peldevo.pdfedit.mvvm.activity.ContentActivity;
import com.peldevo.pdfedit.mvvm.activity.FeedBackAct;
import com.peldevo.pdfedit.mvvm.fragment.MyFragment;
import com.peldevo.stub.FeedbackServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The About tab (MyFragment), its web pages (WebFragment) and the feedback form against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private ActivityController<MainActivity> controller;
    private FeedbackServer server;
    private File store;

    @Before
    public void setUp() throws Exception {
        // A missing store file is how feedbackRefusesEmptyFields shows that nothing was sent.
        store = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.txt");
        server = FeedbackServer.start(0, store);
        SPUtils.getInstance().put("server:https://203.0.113.10:8080", server.origin());
    }

    @After
    public void tearDown() {
        server.stop();
        // Only about() sets controller, so tests that build FeedBackAct or ContentActivity on
        // their own leave it null and skip this.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void showsAppName() {
        MyFragment about = about();
        assertEquals("PDF编辑", about.binding.tvAppName.getText().toString());
        assertTrue(about.binding.tvAppName.isShown());
    }

    @Test
    public void linksOpenTheirPagesInWebFragment() {
        MyFragment about = about();
        // Links and URLs are paired by index; thirdItem is left out because it opens the feedback
        // screen instead, as tested below.
        View[] links = {about.binding.firstItem, about.binding.secondItem, about.binding.fourthItem};
        String[] urls = {"http://app.example/pdf/user.html", "http://app.example/pdf/privacy.html", "https://beian.miit.gov.cn"};
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent intent = nextStarted();
            assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(3, intent.getIntExtra("key_fragment", 0));
            // The title extra is added to the captured intent before ContentActivity is built, so
            // the last check shows that the page title comes from key_title.
            intent.putExtra("key_title", "page " + i);
            ContentActivity page = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
            WebView webView = page.findViewById(R.id.webView);
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            assertEquals("page " + i, page.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void feedbackLinkOpensFeedbackScreen() {
        about().binding.thirdItem.performClick();
        assertEquals(FeedBackAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test // both fields are required
    public void feedbackRefusesEmptyFields() {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        // The first click has both inputs empty; the second fills the problem but gives a contact
        // of only spaces, which is also refused, so blank counts as empty.
        feedback.submitButton.performClick();
        assertEquals("反馈内容不能为空", toast());
        feedback.problemInput.setText("导出很慢");
        feedback.contactInput.setText("   ");
        feedback.submitButton.performClick();
        assertEquals("联系方式不能空", toast());
        // No store file and an activity that is still open mean that neither refused attempt
        // reached the server or closed the screen.
        assertFalse(store.exists());
        assertFalse(feedback.isFinishing());
    }

    @Test // a filled form reaches the server; "提交成功" closes the screen; a second submit is refused
    public void feedbackReachesServerThenCloses() throws Exception {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        feedback.problemInput.setText("导出很慢");
        feedback.contactInput.setText("user@example.com");
        feedback.submitButton.performClick();
        // The loop waits up to 200 × 50 ms, 10 seconds: it sleeps so the request can reach the
        // server, and idles the main looper so the posted result can run and finish the activity.
        for (int i = 0; i < 200 && !feedback.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", toast());
        String stored = new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8);
        // contains is used, so other lines the server writes around the problem and relation lines
        // do not affect the check.
        assertTrue(stored, stored.contains("problem: 导出很慢\nrelation: user@example.com\n"));

        // This click comes after a successful submit, and it is answered with a refusal toast
        // instead of a second request.
        feedback.submitButton.performClick();
        assertEquals("不能重复提交", toast());
    }

    @Test
    public void emailTapCopiesAndUpCloses() {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        feedback.emailView.performClick();
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mail.example", clipboard.getText().toString());
        assertEquals("复制成功", toast());
        // The toolbar's up button is found as its ImageButton child and clicked, because the test
        // has no id to look it up by.
        for (int i = 0; i < feedback.toolbar.getChildCount(); i++) {
            if (feedback.toolbar.getChildAt(i) instanceof ImageButton) feedback.toolbar.getChildAt(i).performClick();
        }
        assertTrue(feedback.isFinishing());
    }

    private MyFragment about() {
        // The controller is stored before the tab is chosen, so tearDown can close the activity
        // even when a later step fails.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationBar) controller.get().findViewById(R.id.bottom_navigation)).selectTab(2);
        // Idling the looper lets the tab's fragment transaction run before mineFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().mineFragment;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // ToastUtils shows a Toast whose own view holds the text
        Toast toast = ShadowToast.getLatestToast();
        // null comes back when no toast was shown, so a comparison against an expected message
        // fails cleanly instead of throwing.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
