// Stand-in for android-pdf-viewer 3.x (com.github.barteksc.pdfviewer), whose pdfium renderer cannot run here: only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
