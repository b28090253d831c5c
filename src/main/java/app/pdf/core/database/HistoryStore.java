/*
 * addRecord stamps the current local time as yyyy-MM-dd HH:mm:ss text in the default locale. It
 * then inserts one DbRecord through the Room database's DAO on a new thread, so it returns at
 * once; an insert failure is thrown on that thread, not to the caller.
 */
package app.pdf.core.database;

import android.content.Context;

import com.peldevo.pdfedit.database.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import data.local.app.db.DbRecord;

/** Writes a history row for a file a tool produced; Room is written off the main thread. */
public class HistoryStore {
    private final Context context;

    public HistoryStore(Context context) {
        this.context = context;
    }

    public void addRecord(String filePath, String operationType) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        AppDatabase db = AppDatabase.getInstance(context);
        new Thread(() -> db.getDao().insertAll(new DbRecord(filePath, operationType, date))).start();
    }
}
