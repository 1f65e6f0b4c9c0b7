/*
 * Wraps OkHttpUtils to send GET, JSON POST and multipart upload requests, and every result goes to
 * the single StringCallBack given to the constructor. Every method except the upload first runs
 * checkUrl. That check rejects blank or non-http URLs, and shows a toast when DeviceUtil reports
 * network type 0. Only after the check passes does a method store the clicked view on the callback
 * and build the call. GET and JSON POST calls carry RequestHeader.getHeaders(), the caller's id
 * and the context as tag. The JSON POST overloads differ only in how the body string is produced.
 */
package com.dalvoto.manage.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.net.RequestHeader;
import com.dalvoto.manage.manager.net.StringCallBack;
import com.dalvoto.manage.util.DeviceUtil;
import com.dalvoto.manage.util.UIUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class NetHelper {

    /** 请求每页默认最大条数 */
    public static final int PAGE_SIZE = 2;

    /**  http请求超时时间 */
    private int TIMEOUT = 7000;

    /**  http请求标志Id */
    public static final int ID_ONE = 1;
    /**
     * These ids go through .id(), so the shared callback receives them with each response and can
     * branch on which request answered.
     */
    public static final int ID_TWO = 2;
    public static final int ID_THREE = 3;
    public static final int ID_FOUR = 4;
    public static final int ID_FIVE = 5;
    public static final int ID_SIX = 6;

    private Context context;
    /**
     * One callback instance serves every request made through this helper, so each new call
     * overwrites its click view.
     */
    private StringCallBack callBack;

    /**
     * NetHelper 构造方法
     * @param context   Context
     * @param callBack  callBack
     */
    public NetHelper(Context context, StringCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     *  get 请求
     * @param id      http请求唯一标志id
     * @param url           接口地址
     * @param clickView     点击View
     */
    public void getRequest(final int id, String url, View clickView) {

        if (!checkUrl(url)) return;
        if (clickView != null) {
            // Both branches store the argument; passing null explicitly clears a view left over
            // from an earlier request on this shared callback.
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        GetBuilder builder = OkHttpUtils.get().url(url);
        // Tagging with the context groups the call so OkHttpUtils can cancel it by that tag; no
        // per-request timeouts are set on GET, as TIMEOUT is not applied here.
        builder.headers(RequestHeader.getHeaders()).id(id)
                .tag(context)
                .build()
                .execute(callBack);
    }


    /**
     *  post Json 请求 自定义TImeout
     * @param id      http请求唯一标志id
     * @param url           接口地址
     * @param clickView     点击View
     * @param params        {参数名，参数值} 二维数组
     */
    public void postRequest(final int id, String url, String[][] params, View clickView) {

        // The URL is checked before params is read, so a rejected URL returns without touching the
        // array.
        if (!checkUrl(url)) return;
        // Each row is {name, value}. Index 0 is the key and index 1 the value, and extra entries
        // are ignored. A row shorter than two throws ArrayIndexOutOfBoundsException, and a
        // repeated name keeps its last value. For {{"page","1"},{"size","2"}} the body is a JSON
        // object with page "1" and size "2", in HashMap order rather than array order.
        Map map = new HashMap();
        for (int i = 0; i < params.length; i++) {
            String[] paramArr = params[i];
            map.put(paramArr[0], paramArr[1]);
        }
        if (clickView != null) {
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        // Gson serialises the map into the body; an empty params array yields {}.
        PostStringBuilder builder = OkHttpUtils.postString().url(url)
                .mediaType(json)
                .headers(RequestHeader.getHeaders())
                .id(id)
                .tag(context)
                .content(new Gson().toJson(map));
        // TIMEOUT, 7000 passed as milliseconds, is applied separately to connect, read and write
        // on this call only.
        builder.build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(callBack);
    }


    /**
     *  post Json 请求  自定义TImeout
     * @param id      http请求唯一标志id
     * @param url           接口地址
     * @param jsonObj       jsonObj参数
     * @param clickView     点击View
     */
    public void postRequest(final int id, String url, JSONObject jsonObj, View clickView) {

        // The body is jsonObj.toString(), so a null jsonObj throws NullPointerException after the
        // URL check.
        if (!checkUrl(url)) return;
        if (clickView != null) {
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        PostStringBuilder builder = OkHttpUtils.postString().url(url)
                .mediaType(json)
                .headers(RequestHeader.getHeaders())
                .id(id)
                .tag(context)
                .content(jsonObj.toString());
        builder.build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(callBack);
    }

    /**
     *  post Json 请求  自定义TImeout
     * @param id      http请求唯一标志id
     * @param url           接口地址
     * @param map           jsonMap参数
     * @param clickView     点击View
     */
    public void postRequest(final int id, String url, Map map, View clickView) {

        // The raw Map is serialised by Gson using each value's runtime type, so nested maps or
        // lists become nested JSON.
        if (!checkUrl(url)) return;
        if (clickView != null) {
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        PostStringBuilder builder = OkHttpUtils.postString().url(url)
                .mediaType(json)
                .headers(RequestHeader.getHeaders())
                .id(id)
                .tag(context)
                .content(new Gson().toJson(map));
        builder.build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(callBack);
    }

    /**
     *  post Json 请求  自定义TImeout
     * @param id      http请求唯一标志id
     * @param url           接口地址
     * @param jsonStr       json字符串参数
     * @param clickView     点击View
     */
    public void postRequest(final int id, String url, String jsonStr, View clickView) {

        // jsonStr is sent unchanged with no validation, so it must already be valid JSON.
        if (!checkUrl(url)) return;
        if (clickView != null) {
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        PostStringBuilder builder = OkHttpUtils.postString().url(url)
                .mediaType(json)
                .headers(RequestHeader.getHeaders())
                .id(id)
                .tag(context)
                .content(jsonStr);
        builder.build()
                .connTimeOut(TIMEOUT)
                .readTimeOut(TIMEOUT)
                .writeTimeOut(TIMEOUT)
                .execute(callBack);
    }

    /**
     * The body is token and jsonStr joined with no separator, and no per-request timeouts are set,
     * unlike the other POST methods.
     */
    public void postRequestMenu(final int id, final String url, final String token, final String jsonStr, View clickView) {
        if (!checkUrl(url)) return;
        if (clickView != null) {
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        PostStringBuilder builder = OkHttpUtils.postString().url(url)
                .mediaType(json)
                .headers(RequestHeader.getHeaders())
                .id(id)
                .tag(context)
                .content(token + jsonStr);
        builder.build()
                .execute(callBack);
    }

    /**
     *  jsonStr 为空时 get 请求，否则 post Json 请求  自定义TImeout
     * @param id      http请求唯一标志id
     * @param url           接口地址
     * @param jsonStr       json字符串参数
     * @param clickView     点击View
     */
    public void getOrPostRequest(final int id, String url,String jsonStr,View clickView) {

        if (!checkUrl(url)) return;
        if (clickView != null) {
            callBack.setClickView(clickView);
        } else {
            callBack.setClickView(null);
        }
        // TextUtils.isEmpty is true for both null and "", and either sends a GET with no body and
        // no custom timeouts; any other string is posted as JSON with TIMEOUT applied.
        if (TextUtils.isEmpty(jsonStr)) {
            GetBuilder builder = OkHttpUtils.get().url(url);
            builder.headers(RequestHeader.getHeaders()).id(id)
                    .tag(context)
                    .build()
                    .execute(callBack);
        } else {
            MediaType json = MediaType.parse("application/json; charset=utf-8");
            PostStringBuilder builder = OkHttpUtils.postString().url(url)
                    .mediaType(json)
                    .headers(RequestHeader.getHeaders())
                    .id(id)
                    .tag(context)
                    .content(jsonStr);
            builder.build()
                    .connTimeOut(TIMEOUT)
                    .readTimeOut(TIMEOUT)
                    .writeTimeOut(TIMEOUT)
                    .execute(callBack);
        }

    }

    /**
     *  上传图片文件请求(可附带参数)
     *  @param url           接口地址
     *  @param param         参数map
     *  @param filePaths     文件路径list
     */
    public void upLoadImageToServer(String url, Map<String, String> param, ArrayList<String> filePaths) {

        // This method checks the network itself instead of calling checkUrl, so the URL is not
        // tested for blank or http, and it sets no id, context tag or RequestHeader headers.
        if (DeviceUtil.getNetworkType() != 0){
            Map headers = new HashMap();
            // Only this hand-built header map is sent with the upload.
            headers.put("Content-Disposition", "form-data;filename=enctype");
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(url);
            //添加文件参数
            if (filePaths != null) {
                // Parts are named by list position, mFile0, mFile1 and so on, and each keeps its
                // own file name.
                for (int i = 0; i < filePaths.size(); i++) {
                    File file=new File(filePaths.get(i));
                    // A missing file shows a toast and returns before build(), so none of the
                    // files or params are sent.
                    if (! file.exists() ) {
                        UIUtils.showToast("文件不存在，请修改文件路径");
                        return;
                    }
                    String fileName = file.getName();
                    builder.addFile("mFile"+i, fileName, file);
                }
            }
            //添加其他参数
            builder.params(param)
                    .headers(headers)
                    .build().connTimeOut(TIMEOUT)
                    .readTimeOut(TIMEOUT)
                    .writeTimeOut(TIMEOUT)
                    .execute(callBack);
        } else {
            UIUtils.showToast(context.getString(R.string.custom_nonetwork_text));
        }
    }

    /**
     * 检查请求地址及网络
     *
     * @param url  url
     * @return boolean
     */
    public boolean checkUrl(String url) {

        // Blank and non-http URLs return false with no toast; only the network case shows one.
        if (TextUtils.isEmpty(url)) return false;
        if (!url.startsWith("http")) return false;
        if (DeviceUtil.getNetworkType() == 0) {
            UIUtils.showToast(context.getString(R.string.custom_nonetwork_text));
            return false;
        }
        return true;
    }

}
