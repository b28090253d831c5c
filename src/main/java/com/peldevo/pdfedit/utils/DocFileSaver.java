/*
 * Picks a free output file name in the tools' folder, and once a tool has written its result,
 * stores a DocFile record for it. save then posts a refresh event over EventBus and adds a history
 * entry. outputPath belongs before writing and save after it, since save reads the file's size
 * from disk.
 */
package com.peldevo.pdfedit.utils;

import android.app.Activity;
import android.content.Context;

import com.peldevo.pdfedit.bean.DocFile;
import com.peldevo.pdfedit.bean.HomeEnum;
import com.peldevo.pdfedit.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.pdf.core.database.HistoryStore;

/** Where the tools put a result, and how they hand it to the Files tab and the history. */
public class DocFileSaver {

    /** name + ".pdf" in the output folder, with " (n)" added while such a file exists. */
    public static String outputPath(Context context, String name) {
        String dir = CommonUtils.getPdfPath(context);
        File file = new File(dir, name + ".pdf");
        // With report.pdf and report (1).pdf present, the loop tries report (1).pdf, then report
        // (2).pdf, and returns report (2).pdf.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, name + " (" + n + ").pdf");
        }
        return file.getPath();
    }

    /** Saves the result as a DocFile of the type (Files tab), posts "ref_file", records the history. */
    public static DocFile save(Activity activity, String srcPath, String outPath, HomeEnum type, String operation) {
        File file = new File(outPath);
        DocFile docFile = new DocFile();
        docFile.setName(file.getName());
        docFile.setSrcpath(srcPath);
        docFile.setPath(outPath);
        docFile.setModify_time(System.currentTimeMillis());
        // length() gives 0 for a file that doesn't exist, so save must follow the write.
        docFile.setSize(file.length());
        docFile.setState("1");
        docFile.setType(type.getDescription());
        docFile.save();
        MessageEvent event = new MessageEvent();
        event.setMessage("ref_file");
        EventBus.getDefault().post(event);
        new HistoryStore(activity).addRecord(outPath, operation);
        return docFile;
    }
}
