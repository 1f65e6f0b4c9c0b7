package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recruitment part: resumes, the inbox, interviews and their scores, offers, demands and activities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2400dp")
public class HrRecruitmentTest {

    private final AppDriver d = new AppDriver();

    /** Closes the test's screens, so that none of them (subscribed to EventBus) answers the next test's events. */
    @After
    public void closeScreens() {
        for (int i = 0; i < 30 && d.current() != null; i++) {
            d.current().finish();
            d.settle(20);
        }
    }

    @Test
    public void theMenuOffersTheScreensOfThePart() {
        d.login().click("main_viewpager_work_ll");
        assertTrue(d.waitFor(() -> ((AdapterView<?>) d.view("gv_lanuch_start")).getCount() > 0));
        d.menu("管理");
        d.click("right_bar_ll");
        AdapterView<?> groups = (AdapterView<?>) first(d.current().getWindow().getDecorView(), ExpandableListView.class);
        for (String[] leaf : LEAVES) {
            for (int i = 0; !listed(leaf[0]) && i < groups.getCount(); i++) {
                groups.setSelection(i);
                d.settle(50);
            }
            assertTrue(leaf[0], listed(leaf[0]));
        }
        cell(d.current().getWindow().getDecorView(), "简历库").findViewById(R.id.delete_img).performClick();
        d.click("right_bar_ll");
        AdapterView<?> grid = (AdapterView<?>) d.view("gv_lanuch_start");
        assertTrue(d.waitFor(() -> {
            grid.setSelection(grid.getCount() - 1);
            d.settle(50);
            return listed("简历库");
        }));
        d.menu("简历库");
        assertTrue(on("getResumeList"));
        assertTrue(sees("应聘者:孙丽") && has("应聘者:刘洋") && !has("周凯"));
    }

    // ---------------------------------------------------------------- helpers

    private static final String[][] LEAVES = {{"简历库", "getResumeList"}, {"人才库", "gettalentList"}, {"黑名单", "getblackList"},
            {"应聘者收件箱", "getApplieEmailList"}, {"招聘需求管理", "getRecruitmentdemandMain"},
            {"我参与的招聘活动", "getMyParticipationActivityList"}, {"面试邀请", "getInterviewMangeList"},
            {"面试通知", "getInterviewMangeNoticeList"}, {"待我面试", "getInterviewMangeMyWaitList"},
            {"面试成绩", "getInterviewMangeScoreList"}, {"面试记录", "getInterviewMangeRecordList"},
            {"面试监控", "getInterviewMangeMonitoringList"}, {"待发offer", "getInterviewMangeWaitOfferList"},
            {"已发offer", "getInterviewMangeSendOfferList"}};

    /** Opens the menu leaf's screen as its menu entry does (a plain intent), from the main pager after a login. */
    private AppDriver open(String funName) {
        if (d.current() == null) {
            d.login();
        }
        while (!d.current().getClass().getSimpleName().equals("PagerMainActivity")) {
            d.back();
        }
        for (String[] leaf : LEAVES) {
            if (leaf[0].equals(funName)) {
                d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.Recruitment." + leaf[1]));
            }
        }
        return d;
    }

    private void search(String key) {
        d.type("common_double_bottom_key_et", key).click("common_double_bottom_search_tv");
        d.settle(300);
    }

    private boolean listed(String text) {
        return cell(d.current().getWindow().getDecorView(), text) != null;
    }

    private boolean shows(String text) {
        return d.waitFor(() -> listed(text));
    }

    /** The texts of the shown views of the current screen, one string. */
    private String shown() {
        StringBuilder out = new StringBuilder();
        collect(d.current().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private boolean has(String text) {
        return shown().contains(text);
    }

    /** Waits until the screen shows the text, else fails with what it shows. */
    private boolean sees(String text) {
        assertTrue(d.current().getClass().getSimpleName() + " shows " + shown(), d.waitFor(() -> has(text)));
        return true;
    }

    private String text(String idName) {
        try {
            return d.text(idName);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private boolean on(String screen) {
        return d.waitFor(() -> d.current().getClass().getSimpleName().equals(screen));
    }

    /** The parent of the shown text (not an input) that holds the text. */
    private static View cell(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cell(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
