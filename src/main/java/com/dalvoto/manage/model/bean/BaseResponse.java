package com.dalvoto.manage.model.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's answer envelope: code (200 ok, 103 token unknown or expired, others errors), the
 * message des, and data, kept as the raw JSON text of the "data" member (a plain string as its
 * text) so that screens can hand it to Gson themselves. Department and company lists also carry
 * their parent beside data; getString reads any other member of the answer.
 */
public class BaseResponse {

    private JsonObject json;
    private int code;
    private String des;
    private String data;

    /** Reads the envelope from the body of an answer. */
    public static BaseResponse parse(String body) {
        BaseResponse response = new BaseResponse();
        response.json = JsonParser.parseString(body).getAsJsonObject();
        response.code = response.json.has("code") ? response.json.get("code").getAsInt() : 0;
        response.des = response.text("des");
        response.data = response.text("data");
        return response;
    }

    private String text(String member) {
        JsonElement element = json.get(member);
        if (element == null || element.isJsonNull()) return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public String getData() {
        return data;
    }

    /** data parsed as the given bean. */
    public <T> T getDataBean(Class<T> type) {
        return new Gson().fromJson(data, type);
    }

    /** The member of that name as text; throws when the answer has no such member. */
    public String getString(String member) {
        return json.get(member).getAsString();
    }

    public String getParentDeptName() {
        return text("parentDeptName");
    }

    public String getParentDeptId() {
        return text("parentDeptId");
    }

    public String getParentCompanyName() {
        return text("parentCompanyName");
    }

    public String getParentCompanyID() {
        return text("parentCompanyID");
    }
}
