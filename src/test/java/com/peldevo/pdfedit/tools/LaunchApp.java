/*
 * Runs the app under Robolectric as a standalone program: main runs the single launch test through
 * JUnitCore and sets the exit code. launch builds the launcher intent from system properties,
 * points the app's feedback and converter hosts at local servers, and starts the activity. It then
 * works through a comma-separated script of clicks, file picks, waits and back presses. Every
 * start and click goes through follow, which advances the looper, moves into any activity the app
 * started and records it in SHOWN so back can return. At the end it prints the visible view tree
 * and writes the decor view as a PNG.
 */
package com.peldevo.pdfedit.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.peldevo.stub.ConverterServer;
import com.peldevo.stub.FeedbackServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity (MAIN/LAUNCHER in the manifest) under Robolectric, outside
 * the test suite, follows the activities it starts, prints the view tree and writes a screenshot.
 * Not named *Test: surefire skips it.
 *
 * <pre>mvn -q test-compile exec:exec@launch [-Dlaunch.clicks=card_protect,...] [-Dlaunch.intent=key_fragment=21]</pre>
 *
 * launch.clicks names views by id (or by their text, as text:文件) to click in turn, following
 * each activity a click starts; launch.intent adds int or string extras to the launcher intent,
 * and launch.activity (a class name) sends that intent to another of the app's activities.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the app's own Application (not the tests' TestPdfEditApplication); a phone-sized window: 720x1280 px
@Config(application = com.peldevo.pdfedit.PdfEditApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  public static void main(String[] args) {
    Result result = new JUnitCore().run(LaunchApp.class);
    // Failure traces go to stderr; the exit code is 0 only when the test passed.
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    // An explicit class name sends the same intent, with the extras added below, to another
    // activity.
    if (!System.getProperty("launch.activity", "").isBlank()) {
      intent.setClassName(context, System.getProperty("launch.activity"));
    }
    // Each comma-separated key=value becomes an extra: "key_fragment=21" puts the int 21, while
    // "name=abc" puts the string abc.
    for (String extra : System.getProperty("launch.intent", "").split(",")) {
      if (extra.isBlank()) continue;
      String[] kv = extra.split("=", 2);
      if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0].trim(), Integer.parseInt(kv[1]));
      else intent.putExtra(kv[0].trim(), kv[1]);
    }
    // Feedback stand-in (stubs/com/peldevo/stub) on a free 127.0.0.1 port; the app's feedback server points at it.
    FeedbackServer feedbackServer = FeedbackServer.start(0, new File("target/feedback.txt"));
    SPUtils.getInstance().put("server:https://203.0.113.10:8080", feedbackServer.origin());
    // Online-converter stand-in (WordToPdfFragment) likewise; storage permission granted for its file picker.
    ConverterServer converterServer = ConverterServer.start(new File("target/converter"));
    SPUtils.getInstance().put("server:https://www.cleverpdf.com", converterServer.origin());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Activity activity = start(intent);
    // Script entries run in order against the current activity, and each one may change which
    // activity is current.
    for (String name : System.getProperty("launch.clicks", "").split(",")) {
      if (name.isBlank()) continue;
      if (name.trim().startsWith("pick:")) { // answers the last activity started for a result with this file
        // The text after "pick:" is a file path, so "pick:target/a.pdf" answers the pending picker
        // with that file's absolute URI.
        File picked = new File(name.trim().substring(5));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
            Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked.getAbsoluteFile())));
        System.out.println("picked " + picked);
        activity = follow(activity);
        continue;
      }
      if (name.trim().startsWith("wait:")) { // lets background work (network, say) run for this many seconds
        // "wait:5" runs 50 rounds of a 100 ms sleep plus 100 ms of looper time, so background
        // threads and posted work both move on.
        long end = System.currentTimeMillis() + Long.parseLong(name.trim().substring(5)) * 1000;
        while (System.currentTimeMillis() < end) {
          Thread.sleep(100);
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        activity = follow(activity);
        continue;
      }
      if (name.trim().equals("back")) { // presses back; a finished activity gives way to the one that started it
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // SHOWN always keeps at least one entry, so back on the first activity leaves it current
        // even while it finishes.
        if (activity.isFinishing() && SHOWN.size() > 1) {
          SHOWN.pop();
          activity = SHOWN.peek();
        }
        System.out.println("back: showing " + activity.getClass().getName());
        continue;
      }
      // Any other entry is an id name or a "text:" label; one that matches no view ends the run.
      View target = find(activity, name.trim());
      if (target == null) throw new IllegalArgumentException("no view " + name);
      // performClick's return value is printed, showing whether a click listener took the click.
      System.out.println("click " + name.trim() + ": " + target.performClick());
      activity = follow(activity);
    }
    View root = activity.getWindow().getDecorView();
    System.out.println("Showing " + activity.getClass().getName() + " ("
        + context.getApplicationContext().getClass().getName() + ")");
    dump(root, "  ");
    // The bitmap is sized from the decor view's layout.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // launch.screenshot overrides the PNG path; missing parent folders are created first.
    File out = new File(System.getProperty("launch.screenshot", "target/launch.png"));
    if (out.getParentFile() != null) out.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("Screenshot " + out.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }

  /** The started activities, latest first. */
  private static final java.util.ArrayDeque<Activity> SHOWN = new java.util.ArrayDeque<>();

  /**
   * Resolves the intent's component to an activity class, builds it through setup, pushes it onto
   * SHOWN and follows on, so a chain of starts recurses through follow.
   */
  private static Activity start(Intent intent) throws Exception {
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("Started " + cls.getName());
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    SHOWN.push(activity);
    return follow(activity);
  }

  /** Lets posted work run (a welcome delay, say) and moves to any activity that was started. */
  private static Activity follow(Activity activity) throws Exception {
    // Three seconds of looper time cover posted delays such as a welcome screen's.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent next = shadowOf(activity).getNextStartedActivity();
    // Only intents for this package's own components are followed; a chooser, view or picker
    // intent leaves the current activity in place.
    if (next != null && next.getComponent() != null
        && next.getComponent().getPackageName().equals(activity.getPackageName())) {
      return start(next);
    }
    return activity;
  }

  private static View find(Activity activity, String name) {
    View root = activity.getWindow().getDecorView();
    if (name.startsWith("text:")) return byText(root, name.substring(5));
    // getIdentifier returns 0 for an unknown id name, which find turns into null.
    int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    return id == 0 ? null : root.findViewById(id);
  }

  private static View byText(View v, String text) {
    // Hidden views and their whole subtrees are skipped.
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      View clickable = v;
      // Walks up from the matching label to the nearest clickable ancestor, so the click reaches a
      // parent row that holds the listener; with none found the label itself is returned.
      while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
        clickable = (View) clickable.getParent();
      }
      return clickable != null && clickable.isClickable() ? clickable : v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = byText(g.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    // Only views with a positive id get a name; safeName turns a failed lookup into an empty name.
    String id = v.getId() > 0 ? safeName(v) : "";
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String safeName(View v) {
    try {
      return " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }
}
