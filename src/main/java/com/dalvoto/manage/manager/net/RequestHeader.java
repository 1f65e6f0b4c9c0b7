package com.dalvoto.manage.manager.net;

import com.dalvoto.manage.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/** The headers of every request: the signed-in user's token. */
public class RequestHeader {

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", SPUtils.getString("token", ""));
        return headers;
    }
}
