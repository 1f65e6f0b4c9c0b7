/*
 * Sends requests through a HookActivity's netHelper to a CompanyServer started for each test and
 * checks the order in which BaseActivity's hooks run, together with the toast the base class
 * raises. Each test starts a request with its own id, then awaitAfter runs the main looper until
 * the hook list holds the matching after entry. The hooks list is the state the tests read; its
 * toString order is what they assert, so the base class must call before, then response or error,
 * then after.
 */
package com.dalvoto.manage.ui.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.CompanyServer;

/** A request through a BaseActivity's NetHelper to the server replacement, and the paths of its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityRequestTest {

    /** A screen that notes the hooks it gets, and hands answers without code 200 to isNotTwohundred as the screens do. */
    public static class HookActivity extends BaseActivity {
        /**
         * Hooks in arrival order; the tests compare its toString.
         */
        final List<String> hooks = new ArrayList<>();
        /**
         * The last parsed answer, read after onAfter.
         */
        BaseResponse response;

        @Override
        protected int getLayoutId() {
            // Borrows an existing layout; initView leaves it as it is.
            return R.layout.base_loading_dialog;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void onBefore(Request request, int id) {
            hooks.add("before " + id);
        }

        @Override
        protected void onResponse(BaseResponse response, int id) {
            hooks.add("response " + id);
            this.response = response;
            // Codes other than 200 go to isNotTwohundred, whose toast the 103 test compares with
            // the answer's des.
            if (response.getCode() != 200) {
                isNotTwohundred(response);
            }
        }

        @Override
        protected void onError(Call call, Exception e, int id) {
            hooks.add("error " + id);
        }

        @Override
        protected void onAfter(int id) {
            hooks.add("after " + id);
        }

        @Override
        public void noNetWork() {
            // super runs first so the base class still raises its no-network toast; recording
            // afterwards puts noNetWork before error in the list.
            super.noNetWork();
            hooks.add("noNetWork");
        }
    }

    private CompanyServer server;
    private HookActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown.
        server = CompanyServer.start(0);
        activity = Robolectric.buildActivity(HookActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * For example, login/login becomes baseUrl plus /DalvoToHRServer/login/login.do.
     */
    private String url(String endpoint) {
        return server.baseUrl() + "/DalvoToHRServer/" + endpoint + ".do";
    }

    /** Runs the main looper until the request's onAfter arrives. */
    private void awaitAfter(int id) throws InterruptedException {
        // Idling runs the hooks posted to the main looper; the sleep gives the network thread
        // time. After 10 seconds the loop gives up, and the hook-list assertion then shows what
        // did arrive.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!activity.hooks.contains("after " + id) && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void switchNetworkOff() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the connectivity check finds no network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void loginAnswerReachesTheHooksParsed() throws Exception {
        // Passing a view lets postRequest disable it while the request runs and enable it again
        // once it is done.
        View button = new View(activity);
        Map<String, String> login = new HashMap<>();
        login.put("loginName", "admin");
        login.put("passWord", "123456");

        activity.netHelper.postRequest(1, url("login/login"), login, button);
        assertFalse("the button waits for the answer", button.isEnabled());
        awaitAfter(1);

        assertEquals("[before 1, response 1, after 1]", activity.hooks.toString());
        assertEquals(200, activity.response.getCode());
        JsonObject user = JsonParser.parseString(activity.response.getData()).getAsJsonObject();
        assertFalse(user.get("token").getAsString().isEmpty());
        assertTrue(button.isEnabled());
    }

    @Test
    public void unknownTokenAnswers103AndItsMessageIsShown() throws Exception {
        // An unknown token makes the server answer with code 103 instead of failing the call, so
        // the response hook still runs.
        activity.netHelper.getOrPostRequest(2, url("framework/getMeunListByToken") + "?token=none", null, null);
        awaitAfter(2);

        assertEquals("[before 2, response 2, after 2]", activity.hooks.toString());
        assertEquals(103, activity.response.getCode());
        assertEquals(activity.response.getDes(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestGoesToOnErrorWithTheErrorMessage() throws Exception {
        // A missing file fails at the HTTP level, so the request takes the onError path.
        activity.netHelper.getOrPostRequest(3, server.baseUrl() + "/files/none.png", null, null);
        awaitAfter(3);

        assertEquals("[before 3, error 3, after 3]", activity.hooks.toString());
        assertEquals(activity.getString(R.string.custom_error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkNothingIsSentAndALostNetworkCallsNoNetWork() throws Exception {
        // The server is stopped and the network switched off only after the request is sent, so
        // the failure finds no network and reports it before onError.
        server.stop();
        activity.netHelper.getOrPostRequest(4, url("login/getVerson"), null, null);
        switchNetworkOff();
        awaitAfter(4);
        assertEquals("[before 4, noNetWork, error 4, after 4]", activity.hooks.toString());
        assertEquals(activity.getString(R.string.custom_nonetwork_text), ShadowToast.getTextOfLatestToast());

        activity.hooks.clear();
        // With the network already off, the request is refused before onBefore: no hook runs, only
        // the toast appears again.
        activity.netHelper.getOrPostRequest(5, url("login/getVerson"), null, null);
        assertTrue("no request without a network", activity.hooks.isEmpty());
        assertEquals(activity.getString(R.string.custom_nonetwork_text), ShadowToast.getTextOfLatestToast());
    }
}
