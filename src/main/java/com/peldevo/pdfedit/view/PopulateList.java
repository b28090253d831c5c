/*
 * An AsyncTask that gathers PDFs off the main thread and hands them to the list adapter on it.
 * doInBackground lists the files, sorts them, filters them by name and checks each remaining file
 * for encryption. onPostExecute installs the list, tells the listener whether to show the empty
 * state, and then reports that population is done. An AsyncTask runs only once, so each refresh,
 * query or order change needs a new instance.
 */
package com.peldevo.pdfedit.view;

import android.os.AsyncTask;

import com.peldevo.pdfedit.mvvm.adapter.ViewFilesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import doc.convert.app.interfaces.EmptyStateChangeListener;
import doc.convert.app.model.FileEntry;
import doc.convert.app.util.DirectoryUtils;
import modules.pdf.tools.util.PdfEncryptionHelper;

/**
 * Fills the file list in the background with the PDFs DirectoryUtils finds, sorted by
 * sortingOrder (0 name, 1 newest first, 2 largest first), and only names containing query when
 * it is not null.
 */
public class PopulateList extends AsyncTask<Void, Void, List<FileEntry>> {
    private final ViewFilesAdapter adapter;
    private final EmptyStateChangeListener listener;
    private final DirectoryUtils directoryUtils;
    private final int sortingOrder;
    private final String query;

    public PopulateList(ViewFilesAdapter adapter, EmptyStateChangeListener listener,
                        DirectoryUtils directoryUtils, int sortingOrder, String query) {
        this.adapter = adapter;
        this.listener = listener;
        this.directoryUtils = directoryUtils;
        this.sortingOrder = sortingOrder;
        this.query = query;
    }

    @Override
    protected List<FileEntry> doInBackground(Void... voids) {
        ArrayList<File> pdfs = directoryUtils.getPdfFiles();
        Comparator<File> order;
        // Any value other than 1 or 2 falls to name order without case, so b.pdf comes before
        // C.pdf.
        switch (sortingOrder) {
            case 1:
                // The arguments are swapped to sort in descending order, so the newest or largest
                // file comes first.
                order = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
                break;
            case 2:
                order = (a, b) -> Long.compare(b.length(), a.length());
                break;
            default:
                order = (a, b) -> a.getName().compareToIgnoreCase(b.getName());
                break;
        }
        // Files are sorted before filtering, and filtering keeps that order.
        Collections.sort(pdfs, order);
        PdfEncryptionHelper encryptionHelper = new PdfEncryptionHelper(adapter.activity);
        List<FileEntry> entries = new ArrayList<>();
        for (File pdf : pdfs) {
            // The query match is case-sensitive and runs on the whole file name, extension
            // included.
            if (query == null || pdf.getName().contains(query)) {
                // The encryption check runs only for files that pass the filter, on this
                // background thread.
                entries.add(new FileEntry(pdf, encryptionHelper.isEncrypted(pdf.getPath())));
            }
        }
        return entries;
    }

    @Override
    protected void onPostExecute(List<FileEntry> entries) {
        adapter.setFiles(entries);
        if (entries.isEmpty()) {
            listener.showEmptyState();
        } else {
            listener.hideEmptyState();
        }
        // onFilesPopulated is called in both cases, after the empty-state choice.
        listener.onFilesPopulated();
    }
}
