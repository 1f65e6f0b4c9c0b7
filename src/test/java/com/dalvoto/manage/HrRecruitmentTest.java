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
import android.widget.PopupWindow;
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
        for (String entry : new String[]{"简历管理", "面试管理", "招聘需求管理", "我参与的招聘活动"}) {
            for (int i = 0; !listed(entry) && i < groups.getCount(); i++) {
                groups.setSelection(i);
                d.settle(50);
            }
            assertTrue(entry, listed(entry));
        }
        cell(d.current().getWindow().getDecorView(), "面试管理").findViewById(R.id.delete_img).performClick();
        cell(d.current().getWindow().getDecorView(), "简历管理").findViewById(R.id.delete_img).performClick();
        d.click("right_bar_ll");
        AdapterView<?> grid = (AdapterView<?>) d.view("gv_lanuch_start");
        assertTrue(d.waitFor(() -> {
            grid.setSelection(grid.getCount() - 1);
            d.settle(50);
            return listed("面试管理") && listed("简历管理");
        }));
        d.menu("面试管理");
        for (int i = 6; i < LEAVES.length; i++) {
            String leaf = LEAVES[i][0];
            assertTrue(leaf, d.waitFor(() -> listed(leaf)));
        }
        d.back().menu("简历管理");
        for (int i = 0; i < 4; i++) {
            String leaf = LEAVES[i][0];
            assertTrue(leaf, d.waitFor(() -> listed(leaf)));
        }
        d.menu("简历库");
        assertTrue(on("getResumeList"));
        see("应聘者:孙丽", "应聘者:刘洋");
        assertEquals("应聘者:孙丽 性别:女 邀请状态: 已邀请 标签状态: 初选合格", d.line("item_two_left_tv"));
    }

    @Test
    public void theTalentPoolAndTheBlacklistListTheirResumesAndTheOnePickedOpens() {
        open("人才库");
        see("应聘者:吴静", "应聘者:周凯", "!陈晓");
        d.item(1);
        assertTrue(on("getResumeDetial"));
        see("吴静", "中部大学");
        open("黑名单");
        see("应聘者:郑浩", "!吴静");
    }

    @Test
    public void aResumeMovedToTheBlacklistLeavesTheLibrary() throws ReflectiveOperationException {
        open("简历库");
        search("刘洋");
        see("性别:男");
        d.item(1);
        assertTrue(on("getResumeDetial"));
        see("刘洋", "男");
        d.click("right_bar_ll");
        popup("btn_create_group").performClick();
        d.click("base_usual_confirm");
        assertTrue(on("getResumeList"));
        search("刘洋");
        see("!刘洋");
        open("黑名单");
        see("应聘者:刘洋");
    }

    @Test
    public void anInboxCandidateGoesToTheTalentPool() {
        open("应聘者收件箱");
        see("陈晓", "刘洋", "未处理");
        search("陈晓");
        d.item(1);
        assertTrue(on("getApplieEmailDetial") && d.waitFor(() -> "陈晓".equals(text("item_perinfo_four_double_left_tv_data"))));
        assertEquals("华东大学", d.text("item_perinfo_seven_double_left_tv_data"));
        d.click("button_talents").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "操作成功".equals(d.latestToast())));
        open("人才库");
        search("陈晓");
        see("应聘者:陈晓");
    }

    @Test
    public void anInboxCandidateIsInvitedOnceTheInterviewFormIsFilled() {
        open("应聘者收件箱");
        search("孙丽");
        d.item(1);
        assertTrue(on("getApplieEmailDetial") && d.waitFor(() -> "孙丽".equals(text("item_perinfo_four_double_left_tv_data"))));
        d.click("button_resumel").click("base_usual_confirm");
        assertTrue(on("TransferInInterviewActivity"));
        assertEquals("孙丽", d.text("name_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择面试部门", d.latestToast());
        d.click("interview_dept_tv");
        assertTrue(on("SelectMoreDeptListActivity"));
        see("技术部");
        inRow("技术部", "item_share_select_iv");
        d.click("right_bar_ll");
        assertTrue(on("TransferInInterviewActivity"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择面试职位", d.latestToast());
        d.click("interview_post_tv");
        assertTrue(d.waitFor(() -> dialogShows("软件工程师")));
        d.menu("软件工程师");
        ((TextView) d.view("interview_time_tv")).setText("2024-06-20 10:00");
        d.click("interview_type_tv");
        d.menu("线上面试");
        d.type("interview_address_et", "视频会议室");
        d.click("work_feedback_submit_btn");
        assertEquals("面试要求不能为空", d.latestToast());
        d.type("common_add_et", "准备作品集").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "已转入面试".equals(d.latestToast())));
        open("面试邀请");
        search("孙丽");
        see("孙丽", "软件工程师", "技术部");
        d.item(1);
        assertTrue(on("getInterviewMangeDetial"));
        see("视频会议室");
    }

    @Test
    public void aScoreIsStoredOnceTheFormHoldsResultScoreAndContent() throws ReflectiveOperationException {
        open("待我面试");
        see("周凯", "吴静", "!刘洋");
        search("周凯");
        d.item(1);
        assertTrue(on("getInterviewMangeMyWaitDetial"));
        see("周凯");
        d.click("right_bar_ll");
        popup("btn_add_friends").performClick();
        assertTrue(on("InterViewScoreAdd"));
        assertEquals("周凯", d.text("full_name_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择面试结果", d.latestToast());
        row("select1").performClick();
        assertTrue(d.waitFor(() -> dialogShows("面试通过")));
        d.menu("面试通过");
        d.click("work_feedback_submit_btn");
        assertEquals("请填写面试评分", d.latestToast());
        row("select2").setText("101");
        assertEquals("100.00", row("select2").getText().toString());
        row("select2").setText("86.5");
        d.click("work_feedback_submit_btn");
        assertEquals("面试内容不能为空", d.latestToast());
        d.type("common_add_et", "基础扎实").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "评分成功".equals(d.latestToast()) && d.current().getClass().getSimpleName().equals("getInterviewMangeMyWaitList")));
        see("吴静", "!周凯");
        open("面试成绩");
        search("周凯");
        see("周凯", "86.5");
        d.item(1);
        assertTrue(on("getInterviewMangeScoreDetial"));
        see("86.5");
        d.click("right_bar_ll");
        popup("btn_create_group").performClick();
        assertTrue(on("getInterviewMangeMonitoring"));
        see("周凯", "面试通过", "86.5");
    }

    @Test
    public void anOfferIsSentOnceTheFormIsFilledAndItsNoticeShows() throws ReflectiveOperationException {
        open("待发offer");
        see("孙丽", "刘洋", "!郑浩");
        search("孙丽");
        d.item(1);
        assertTrue(on("getInterviewMangeWaitOfferDetial"));
        see("孙丽");
        assertTrue(d.line("item_perinfo_seven_double_right_tv").contains("入职状态: 待发offer"));
        d.click("right_bar_ll");
        popup("btn_create_group").performClick();
        d.click("base_usual_confirm");
        assertTrue(on("SendOfferActivity") && d.waitFor(() -> "孙丽".equals(text("full_name_tv"))));
        assertEquals("财务部", d.text("full_dept_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择入职时间", d.latestToast());
        ((TextView) d.view("entry_time_tv")).setText("2024-07-15 09:00");
        d.type("company_address_et", "示例市财富路1号").click("work_feedback_submit_btn");
        assertEquals("入职要求不能为空", d.latestToast());
        d.type("common_add_et", "带学历证书").type("phone_et", "021-6666000").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "offer已发送".equals(d.latestToast()) && d.current().getClass().getSimpleName().equals("getInterviewMangeWaitOfferList")));
        see("刘洋", "!孙丽");
        open("已发offer");
        see("孙丽", "郑浩");
        search("孙丽");
        d.item(1);
        assertTrue(on("getInterviewMangeWaitOfferDetial"));
        see("孙丽");
        d.click("right_bar_ll");
        popup("btn_notice_details").performClick();
        assertTrue(on("EntryNoticeDetailsActivity") && d.waitFor(() -> "示例市财富路1号".equals(text("company_address_tv"))));
        assertEquals("带学历证书", d.text("entry_claim_tv"));
    }

    @Test
    public void aRecruitmentDemandOpensWithItsPositions() {
        open("招聘需求管理");
        see("王芳", "退回", "李四", "审批中", "赵强", "同意");
        d.item(1);
        assertTrue(on("getRecruitmentdemandMix"));
        see("招聘职位: 会计");
        assertEquals("性别要求: 不限 年龄要求: 25-40岁", d.line("item_three_left_tv"));
        assertEquals("ZP2024003", d.text("serialnum_tv"));
    }

    @Test
    public void anActivityOpensWithTheRequirementsItRecruitsFor() {
        open("我参与的招聘活动");
        see("申请费用: 3000", "申请费用: 8000", "申请费用: 5000");
        ((TextView) d.view("common_double_top_right_tv")).setText("人事部");
        ((TextView) d.view("common_double_top_right_tv")).setHint("2");
        search("");
        see("申请费用: 3000", "申请费用: 5000", "!申请费用: 8000");
        d.item(2);
        assertTrue(on("ApplyRecruitActivity"));
        see("活动费用: 5000", "招聘参与人: 李四,张明", "招聘地址: 华东大学体育馆");
        d.click("button_requir");
        assertTrue(on("getMyParticipationActivityDetial"));
        see("人事专员", "招聘主管", "会计", "!软件工程师");
    }

    @Test
    public void theInterviewRecordsNoticesAndMonitorOpenThePickedInterview() throws ReflectiveOperationException {
        open("面试记录");
        see("何伟", "郑浩", "!周凯");
        d.item(1);
        assertTrue(on("getInterviewMangeRecordDetial"));
        see("何伟", "55");
        open("面试通知");
        see("何伟", "!陈晓");
        d.item(1);
        assertTrue(on("getInterviewMangeDetial"));
        see("何伟");
        open("面试监控");
        see("何伟", "面试不通过");
        d.item(1);
        assertTrue(on("getInterviewMangeMonitoring"));
        see("何伟", "面试不通过");
        assertEquals("得分: 55 面试状态: 面试不通过", d.line("item_three_left_tv"));
    }

    @Test
    public void anInvitedCandidateIsMovedIntoTheInterviewsWaitingForMe() throws ReflectiveOperationException {
        open("面试邀请");
        search("陈晓");
        see("陈晓", "未处理");
        d.item(1);
        assertTrue(on("getInterviewMangeDetial"));
        see("总部三楼会议室", "携带简历和证书");
        d.click("right_bar_ll");
        popup("btn_add_friends").performClick();
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "已转入面试".equals(d.latestToast())));
        open("待我面试");
        search("陈晓");
        see("陈晓", "已接受");
    }

    @Test
    public void aResumeIsInvitedOnceTheInviteFormIsFilled() throws ReflectiveOperationException {
        open("简历库");
        search("孙丽");
        see("应聘者:孙丽", "已邀请");
        search("许婷");
        see("应聘者:许婷", "未邀请");
        d.item(1);
        assertTrue(on("getResumeDetial"));
        see("许婷");
        d.click("right_bar_ll");
        popup("btn_scan").performClick();
        assertTrue(on("InterviewInviteAdd"));
        d.click("work_feedback_submit_btn");
        assertEquals("面试部门不能为空", d.latestToast());
        row("select4").performClick();
        assertTrue(on("SelectDeptListActivity"));
        see("财务部");
        inRow("财务部", "item_share_select_iv");
        d.click("right_bar_ll");
        assertTrue(on("InterviewInviteAdd"));
        d.click("work_feedback_submit_btn");
        assertEquals("面试职位不能为空", d.latestToast());
        row("select5").performClick();
        assertTrue(d.waitFor(() -> dialogShows("会计")));
        d.menu("会计");
        row("select6").setText("2024-06-28 15:00");
        row("select7").performClick();
        assertTrue(d.waitFor(() -> dialogShows("线下面试")));
        d.menu("线下面试");
        ((TextView) d.view("infor_add_require_lay").findViewById(R.id.common_add_et)).setText("带证书原件");
        d.click("work_feedback_submit_btn");
        assertEquals("面试地址不能为空", d.latestToast());
        ((TextView) d.view("infor_add_addr_lay").findViewById(R.id.common_add_et)).setText("财务部会议室");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "面试邀请已发送".equals(d.latestToast())));
        open("简历库");
        search("许婷");
        see("已邀请", "邀约面试");
        open("面试邀请");
        search("许婷");
        see("许婷", "会计", "财务部", "未处理");
    }

    @Test
    public void aCandidateWithAnOfferTurnsIntoATrialEmployee() throws ReflectiveOperationException {
        open("已发offer");
        search("郑浩");
        d.item(1);
        assertTrue(on("getInterviewMangeWaitOfferDetial"));
        see("郑浩");
        d.click("right_bar_ll");
        popup("btn_start_chat").performClick();
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "已转入试用期".equals(d.latestToast())));
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplTryList"));
        search("郑浩");
        see("郑浩", "总经办");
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
        if (v instanceof TextView && !(v instanceof EditText)) {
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

    /** Waits until the screen shows each text and none marked "!", else fails with what it shows. */
    private void see(String... texts) {
        boolean seen = d.waitFor(() -> {
            String now = shown();
            for (String text : texts) {
                if (text.startsWith("!") ? now.contains(text.substring(1)) : !now.contains(text)) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(d.current().getClass().getSimpleName() + " shows " + shown(), seen);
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

    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && cell(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The input of an included form row (select1, …). */
    private EditText row(String include) {
        return (EditText) d.view(include).findViewById(R.id.common_input_top_r_right_et);
    }

    /** Clicks the view with this id in the list row that shows the text. */
    private void inRow(String text, String idName) {
        int id = d.current().getResources().getIdentifier(idName, "id", d.current().getPackageName());
        View v = cell(d.current().getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        d.settle(300);
    }

    /** A view of the screen's menu popup (its field popupWindow). */
    private View popup(String idName) throws ReflectiveOperationException {
        java.lang.reflect.Field field = d.current().getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        View content = ((PopupWindow) field.get(d.current())).getContentView();
        return content.findViewById(content.getResources().getIdentifier(idName, "id", d.current().getPackageName()));
    }

    private boolean on(String screen) {
        assertTrue("on " + d.current().getClass().getSimpleName() + ", not " + screen,
                d.waitFor(() -> d.current().getClass().getSimpleName().equals(screen)));
        return true;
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
