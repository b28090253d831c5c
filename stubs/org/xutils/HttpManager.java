// Stand-in for xUtils3 (org.xutils), which no registry here serves: only the members this app calls.
package org.xutils;

import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Sends RequestParams over OkHttp. */
public class HttpManager {

    private final OkHttpClient client = new OkHttpClient();

    HttpManager() {
    }

    /**
     * Runs the request on the calling thread and returns the response body as a string.
     * GET and HEAD send every parameter in the query string; other methods send the body parameters
     * as a form, or as multipart/form-data when multipart is set or a parameter is a File.
     * A failed call or a non-2xx status throws IOException.
     */
    public String requestSync(HttpMethod method, RequestParams params) throws IOException {
        // xUtils's requestSync also takes the result class and throws Throwable; this one takes
        // none, always returns the body as a String and throws IOException.
        if (method == null) method = params.getMethod() == null ? HttpMethod.GET : params.getMethod();
        HttpUrl base = params.getUri() == null ? null : HttpUrl.parse(params.getUri());
        if (base == null) throw new IOException("bad uri: " + params.getUri());
        HttpUrl.Builder url = base.newBuilder();
        for (KeyValue kv : params.getQueryStringParams()) url.addQueryParameter(kv.key, str(kv.value));

        boolean bodyless = method == HttpMethod.GET || method == HttpMethod.HEAD;
        RequestBody body = null;
        if (bodyless) {
            for (KeyValue kv : params.getBodyParams()) {
                if (!(kv.value instanceof File)) url.addQueryParameter(kv.key, str(kv.value));
            }
        } else {
            boolean hasFile = false;
            for (KeyValue kv : params.getBodyParams()) hasFile |= kv.value instanceof File;
            if (params.isMultipart() || hasFile) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (KeyValue kv : params.getBodyParams()) {
                    if (kv.value instanceof File) {
                        File file = (File) kv.value;
                        multipart.addFormDataPart(kv.key, file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    } else {
                        multipart.addFormDataPart(kv.key, str(kv.value));
                    }
                }
                // OkHttp refuses an empty multipart body.
                body = params.getBodyParams().isEmpty() ? new FormBody.Builder().build() : multipart.build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (KeyValue kv : params.getBodyParams()) form.add(kv.key, str(kv.value));
                body = form.build();
            }
        }

        Request request = new Request.Builder().url(url.build()).method(method.name(), body).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + ": " + params.getUri());
            }
            return text;
        }
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
