package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The meetings, the loan and reimbursement statistics and the workflow approvals of wages, transfers,
 * 360 evaluations, recruitment and custom reports, driven from the program's start against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaMeetingLoanWorkflowTest {

    private AppDriver d;

    @Before
    public void logIn() {
        d = new AppDriver();
        d.login();
    }

    /** Opens the 综合管理 menu (as the work page's 更多 does), then the entries in turn. */
    private void menu(String... entries) {
        d.open(new Intent(RuntimeEnvironment.getApplication(), ThreeMenuActivity.class).putExtra("funType", "0")
                .putExtra("id", "1108").putExtra("funName", "综合管理"));
        int[] row = {0};
        for (String entry : entries) {
            assertTrue(d.waitFor(() -> {
                if (shows(entry)) return true;
                ListView groups = (ListView) d.current().findViewById(R.id.three_meun_lv);
                if (groups != null && groups.getCount() > 0) groups.setSelection(row[0]++ % groups.getCount());
                d.settle(100);
                return false;
            }));
            d.menu(entry);
        }
    }

    private String screen() {
        return d.current().getClass().getSimpleName();
    }

    private boolean shows(String text) {
        return d.shownOrNull(text) != null;
    }

    /** Scrolls the first shown list down, as a finger would, until the text shows (the list loads its pages). */
    private void scrollUntil(String text) {
        assertTrue(d.waitFor(() -> {
            if (shows(text)) return true;
            RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        }));
    }

    /** Clicks the entry of the screen's menu (the popup under its title bar) that shows this text. */
    private void popup(String text) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(window.getContentView(), text).performClick();
        d.settle(300);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ meetings

    @Test
    public void meetingListPagesAndOpensTheMeetingPicked() {
        menu("会议列表");
        assertEquals("MeetingManagementListActivity", screen());
        scrollUntil("周一部门例会");
        d.menu("周一部门例会");
        assertEquals("MeetingDetailActivity", screen());
        assertTrue(d.waitFor(() -> d.text("meeting_title_tv").equals("周一部门例会")));
        assertEquals("张明,李四,王芳", d.text("participant_tv"));
        assertEquals("一号会议室", d.text("meeting_location_tv"));
    }
}
