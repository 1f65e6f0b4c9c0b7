package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Part of the OkHttpUtils stand-in (see OkHttpUtils): what every builder holds, the url, the
 * headers, the tag and the request id that the callbacks get back.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        return new Request.Builder().url(url).tag(tag).headers(Headers.of(headers));
    }

    public abstract RequestCall build();
}
