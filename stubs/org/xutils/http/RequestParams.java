// Stand-in for xUtils3 (org.xutils), which no registry here serves: only the members this app calls.
package org.xutils.http;

import org.xutils.common.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A request: uri, method (GET unless set), query-string and body parameters, multipart flag. */
public class RequestParams {

    private String uri;
    private HttpMethod method = HttpMethod.GET;
    private boolean multipart;
    private final List<KeyValue> bodyParams = new ArrayList<>();
    private final List<KeyValue> queryStringParams = new ArrayList<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new KeyValue(name, value));
    }

    /** A file part; requests carrying one are sent as multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        bodyParams.add(new KeyValue(name, file));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new KeyValue(name, value));
    }

    public List<KeyValue> getBodyParams() {
        return bodyParams;
    }

    public List<KeyValue> getQueryStringParams() {
        return queryStringParams;
    }
}
