// Stand-in for android-pdf-viewer 3.x (com.github.barteksc.pdfviewer), whose pdfium renderer cannot run here: only the members this app calls.
package com.github.barteksc.pdfviewer.scroll;

/** Marker for a scroll handle; this stand-in draws none. */
public interface ScrollHandle {
}
