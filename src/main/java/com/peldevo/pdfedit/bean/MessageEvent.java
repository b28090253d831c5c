/*
 * A mutable event with no constructor arguments. Senders set the message key and whichever of
 * payload, type and docFile the receiver reads. Any field not set stays null or zero.
 */
package com.peldevo.pdfedit.bean;

/** The message posted on EventBus between the screens ("show_doc", "ref_file", ...). */
public class MessageEvent {
    private String message;
    private Object payload;
    private int type;
    private DocFile docFile;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DocFile getDocFile() {
        return docFile;
    }

    public void setDocFile(DocFile docFile) {
        this.docFile = docFile;
    }
}
