/*
 * Singleton that fills a result screen's views from a task's output. It always shows the message,
 * then either hides the result layout and list, or shows them with a fresh adapter over the file
 * paths.
 */
package modules.pdf.tools.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.pdfedit.adapter.ExtractImagesAdapter;

import java.util.ArrayList;

/** Shows what a tool wrote: a message with the count and the list of files. */
public class ExtractResultHelper {
    private static final ExtractResultHelper INSTANCE = new ExtractResultHelper();

    public static ExtractResultHelper getInstance() {
        return INSTANCE;
    }

    /** exitCode is the number of files written; 0 or less means nothing was written. */
    public void showResult(Activity activity, int exitCode, ArrayList<String> files, TextView message,
                           LinearLayout resultLayout, RecyclerView list,
                           ExtractImagesAdapter.OnFileItemClickListener listener) {
        message.setVisibility(View.VISIBLE);
        // A non-positive count, a null list or an empty list each count as nothing written.
        if (exitCode <= 0 || files == null || files.isEmpty()) {
            message.setText("没有生成任何文件");
            resultLayout.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            return;
        }
        // The count shown is the list size, not exitCode.
        message.setText("已生成 " + files.size() + " 个文件");
        resultLayout.setVisibility(View.VISIBLE);
        list.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on every call, replacing any earlier result.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ExtractImagesAdapter(files, listener));
    }
}
