/*
 * Uses NetWorkHelper to POST one local file as a multipart form field named file. The string reply
 * or the error is passed on to the caller's ICallBack, on the main thread, because NetWorkHelper
 * delivers both there.
 */
package com.peldevo.pdfedit.utils;

import org.xutils.http.RequestParams;

import java.io.File;

/** Sends a file to a server as a multipart upload (field "file") and hands back the reply. */
public class FileDownloader {

    public void uploadFile(String path, String url, NetWorkHelper.ICallBack callBack) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(url);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        NetWorkHelper.getInstance().requestByXStringPost(params, new NetWorkHelper.ICallBackString() {
            @Override
            public void onResponse(String response) throws Exception {
                callBack.onCallBack(response);
            }

            @Override
            public void onError() {
                callBack.onError();
            }
        });
    }
}
