package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.AdapterView;

import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormMyWaitList;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The approval forms (part oa-approval-forms): each form from the menu, its approvers, its detail. */
@RunWith(RobolectricTestRunner.class)
public class OaApprovalFormsTest {

    private final AppDriver d = new AppDriver();

    /** Logs in and opens the work page's menu entries in turn. */
    private void menu(String... path) {
        d.login();
        d.click("main_viewpager_work_ll");
        d.waitFor(() -> ((AdapterView<?>) d.view("gv_lanuch_start")).getCount() > 0);
        d.menu(path[0], java.util.Arrays.copyOfRange(path, 1, path.length));
    }

    /** Presses the positive button of the dialog on top (a date or time picker, a question). */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        d.settle(100);
    }

    /** Picks today, and now, in the picker that the text opens. */
    private void pickDateTime(String idName) {
        d.click(idName);
        confirm();
        confirm();
    }

    /** Answers the approver question (code 219): picks the user for the node and sends the list. */
    private void chooseApprover(String name) {
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.appuserNode) != null));
        assertEquals("请选择审批人", d.latestToast());
        d.click("empl_et");
        assertTrue(d.waitFor(() -> d.current() instanceof SelectMuiltUserLists));
        d.type("main_key_et", name).click("main_search_tv");
        assertTrue(d.waitFor(() -> isShownText(name, "item_share_name_tv")));
        d.click("item_share_name_tv").click("right_bar_ll");
        assertTrue(d.waitFor(() -> !(d.current() instanceof SelectMuiltUserLists)));
        assertEquals(name, d.text("empl_et"));
        d.click("buttonPositive");
    }

    /** Whether the screen on top shows the text in a view with this id name. */
    private boolean isShownText(String text, String idName) {
        try {
            return text.equals(d.text(idName));
        } catch (IllegalStateException notShown) {
            return false;
        }
    }

    @Test
    public void aLeaveRequestGoesToTheChosenApproverWhoSeesItsDetail() {
        menu("请假申请");
        assertTrue(d.current() instanceof ApproveFormLeaveAdd);
        assertTrue(d.waitFor(() -> "张明".equals(d.text("empl_tv"))));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择开始时间", d.latestToast());

        pickDateTime("common_select_three_top_right_tv");
        pickDateTime("common_select_three_center_right_tv");
        d.type("day_et", "1.5");
        d.click("common_select_three_bottom_right_tv");
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        d.menu("病假");
        d.click("work_feedback_submit_btn");
        assertEquals("请假原因不能为空", d.latestToast());
        d.type("common_add_et", "复诊");
        d.click("work_feedback_submit_btn");
        chooseApprover("张明");
        assertTrue(d.waitFor(() -> !(d.current() instanceof ApproveFormLeaveAdd)));
        assertEquals("提交成功", d.latestToast());

        d.menu("我审批的");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormMyWaitList && "张明的请假申请".equals(d.text("item_top_title_tv_data"))));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormLeaveDetial && "复诊".equals(d.text("common_detail_muit_tv_data"))));
        assertEquals("病假", d.text("common_detail_one_left_tv"));
        assertEquals("1.5天", d.text("common_detail_four_left_tv"));
    }
}
