package com.dalvoto.manage.manager.net;

import android.content.Context;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.util.DeviceUtil;
import com.dalvoto.manage.util.UIUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The callback that NetHelper hands every request to: parses the body into a BaseResponse, keeps
 * the view that started the request disabled while it runs, and reports a failed request (no
 * network, or a server that did not answer well) as a toast. Subclasses get the parsed answer in
 * onResponse.
 */
public abstract class StringCallBack extends Callback<BaseResponse> {

    protected Context context;
    private View clickView;

    public StringCallBack(Context context) {
        this.context = context;
    }

    /** The view that started the next request, or null. */
    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
        return BaseResponse.parse(response.body().string());
    }

    @Override
    public void onBefore(Request request, int id) {
        if (clickView != null) {
            clickView.setEnabled(false);
        }
    }

    @Override
    public void onAfter(int id) {
        if (clickView != null) {
            clickView.setEnabled(true);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (DeviceUtil.getNetworkType() == 0) {
            noNetWork();
        } else {
            UIUtils.showToast(context.getString(R.string.custom_error_text));
        }
    }

    /** A request failed without a network: shows the no-network message. */
    protected void noNetWork() {
        UIUtils.showToast(context.getString(R.string.custom_nonetwork_text));
    }
}
