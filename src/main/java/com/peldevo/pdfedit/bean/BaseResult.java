/*
 * Holds a reply's status code and message. Only getters exist, so callers cannot change an
 * instance.
 */
package com.peldevo.pdfedit.bean;

/** A server's JSON reply: {"code": 200, "msg": "..."}. */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
