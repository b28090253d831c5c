/*
 * Use one instance per run: once it is executed, onPreExecute and onPostExecute, both on the main
 * thread, bracket the Callable run in doInBackground.
 */
package app.pdf.core.util;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

import app.pdf.core.callback.PdfCreationListener;

/**
 * Runs one PDF operation off the main thread and reports start and end to the listener: the work
 * returns the path it wrote, and a null result or an exception counts as failure.
 */
public class PdfOperationTask extends AsyncTask<Void, Void, String> {
    private final Callable<String> work;
    private final PdfCreationListener listener;

    public PdfOperationTask(Callable<String> work, PdfCreationListener listener) {
        this.work = work;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPDFCreationStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Any exception is printed and becomes null, so the listener gets success false and a null
        // path.
        try {
            return work.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        listener.onPDFCreated(path != null, path);
    }
}
