/*
 * A LitePal entity in which each saved document is one row. The row holds a name, two paths, a
 * modification time, a size, a state string and a type. LitePal fills id when the row is saved, so
 * id has only a getter.
 */
package com.peldevo.pdfedit.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/** A document the app produced, listed in the Files tab (rows with state 1). */
public class DocFile extends LitePalSupport {
    private long id;
    private String name;
    private String srcpath;
    private String path;
    private long modify_time;
    private long size;
    private String state;
    /**
     * Holds a HomeEnum description, so it matches the label shown for that kind of document.
     */
    private String type;
    /**
     * LitePal ignores checked and noneClick, so they live only in memory. Rows read back from the
     * database start with both flags false.
     */
    @Column(ignore = true)
    private boolean checked;
    @Column(ignore = true)
    private boolean noneClick;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrcpath() {
        return srcpath;
    }

    public void setSrcpath(String srcpath) {
        this.srcpath = srcpath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getModify_time() {
        return modify_time;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNoneClick() {
        return noneClick;
    }

    public void setNoneClick(boolean noneClick) {
        this.noneClick = noneClick;
    }
}
