/*
 * Shared singleton that builds MaterialDialog instances for the tool screens. The progress dialog
 * comes back built but not shown, while the overwrite question comes back as a Builder so callers
 * attach their own button callbacks before building and showing it.
 */
package app.pdf.core.util;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/** The tools' dialogs. */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** An indeterminate "please wait" dialog, not yet shown. */
    public MaterialDialog createProgressDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .content("请稍候…")
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    /** Asks whether to replace a file that already exists. */
    public MaterialDialog.Builder createOverwriteDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .title("文件已存在")
                .content("是否覆盖该文件？")
                .positiveText("确定")
                .negativeText("取消");
    }
}
