/*
 * Read-only holder of a status poll reply. getSTATUS keeps the key's capitalisation and returns
 * the status as a string, not a number.
 */
package com.peldevo.pdfedit.bean;

/**
 * The online converter's reply to a status poll: {"STATUS": "0", "url": "..."}. The url stays
 * empty until the result is ready; then it is the result's path on the converter's host.
 */
public class ConversionBean {
    private String STATUS;
    private String url;

    public String getSTATUS() {
        return STATUS;
    }

    public String getUrl() {
        return url;
    }
}
