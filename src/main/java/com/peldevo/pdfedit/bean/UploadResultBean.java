/*
 * Read-only holder of an upload or processing reply: the status as a string, a url, and a long
 * index.
 */
package com.peldevo.pdfedit.bean;

/**
 * The online converter's reply to an upload or to a processing request:
 * {"STATUS": "0", "url": "...", "index": 12}. STATUS "0" means accepted.
 */
public class UploadResultBean {
    private String STATUS;
    private String url;
    private long index;

    public String getSTATUS() {
        return STATUS;
    }

    public String getUrl() {
        return url;
    }

    public long getIndex() {
        return index;
    }
}
