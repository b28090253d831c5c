/*
 * A LitePal row that links one image file to its parent document. mid stores that DocFile's id,
 * and LitePal assigns id when the row is saved.
 */
package com.peldevo.pdfedit.bean;

import org.litepal.crud.LitePalSupport;

/** One page image of a PDF_PIC document; mid is the DocFile's id. */
public class PicFile extends LitePalSupport {
    private long id;
    private long mid;
    private String path;

    public long getId() {
        return id;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
