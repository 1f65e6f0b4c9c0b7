package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Part of the OkHttpUtils stand-in (see OkHttpUtils): a multipart form POST of the params and the
 * added files.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        // Every form goes out as multipart here, unlike OkHttpUtils, which sends a url-encoded
        // form when no file is added.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (int i = 0; i < files.size(); i++) {
            String type = URLConnection.guessContentTypeFromName(fileNames.get(i)[1]);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            body.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1], RequestBody.create(mediaType, files.get(i)));
        }
        // OkHttp refuses a multipart body without parts, so one empty part stands in; OkHttpUtils
        // would send an empty url-encoded form.
        if (params.isEmpty() && files.isEmpty()) {
            body.addFormDataPart("", "");
        }
        return new RequestCall(requestBuilder().post(body.build()).build(), id);
    }
}
