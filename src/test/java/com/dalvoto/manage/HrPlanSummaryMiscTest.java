package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The HR part of work plans and summaries, wages, the department and employee pickers, messages and Wi-Fi use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h4000dp")
public class HrPlanSummaryMiscTest {

    private final AppDriver d = new AppDriver();
    private DeptEvb dept;
    private ShareUserEvb people;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    /** Closes the test's screens, so that none of them (subscribed to EventBus) answers the next test's events. */
    @After
    public void closeScreens() {
        EventBus.getDefault().unregister(this);
        for (int i = 0; i < 30 && d.current() != null; i++) {
            d.current().finish();
            d.settle(20);
        }
    }

    @Subscribe
    public void on(DeptEvb event) {
        dept = event;
    }

    @Subscribe
    public void on(ShareUserEvb event) {
        people = event;
    }

    @Test
    public void theDepartmentPickerHandsOnTheDepartmentPicked() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectDeptListActivity.class).putExtra("role", "all"));
        assertTrue(d.waitFor(() -> listed("人事部") && listed("技术部")));
        d.click("right_bar_ll");
        assertEquals("请选择至少一个部门", d.latestToast());
        inRow("人事部", "item_share_select_iv");
        d.click("right_bar_ll");
        assertTrue(d.latestToast(), d.waitFor(() -> dept != null));
        assertEquals("2", dept.getDeptId());
        assertEquals("人事部", dept.getDeptName());
        assertEquals("1", dept.getType());
        assertFalse(d.current() instanceof SelectDeptListActivity);
    }

    @Test
    public void theDepartmentPickerOfAManagerSearchesByName() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectDeptListActivity.class).putExtra("role", "manage"));
        assertTrue(d.waitFor(() -> listed("财务部")));
        d.click("main_search_tv");
        assertEquals("请输入部门名称关键字", d.latestToast());
        d.type("main_key_et", "财务").click("main_search_tv");
        assertTrue(d.waitFor(() -> ((ViewGroup) d.view("search_ll")).getChildCount() == 1));
        assertEquals("财务部", ((TextView) d.view("search_ll").findViewById(R.id.item_share_name_tv)).getText().toString());
        d.view("search_ll").findViewById(R.id.item_share_select_iv).performClick();
        d.click("right_bar_ll");
        assertTrue(d.latestToast(), d.waitFor(() -> dept != null));
        assertEquals("3", dept.getDeptId());
        assertEquals("2", dept.getType());
    }

    @Test
    public void theEmployeePickerHandsOnThePeoplePicked() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectMuiltEmplListActivity.class)
                .putExtra("type", "-1").putExtra("role", "all").putExtra("isMulitSelect", true).putExtra("NUMBER", "7"));
        assertTrue(d.waitFor(() -> listed("张明") && listed("李四") && listed("人事部")));
        d.menu("张明");
        d.menu("李四");
        assertEquals("2人", d.text("selected_empls_tv"));
        d.click("select_empl_sumit_btn");
        assertTrue(d.waitFor(() -> people != null));
        assertEquals("1,2", people.getUserId());
        assertEquals("张明,李四", people.getUserName());
        assertEquals("7", people.getNumber());
    }

    @Test
    public void theSingleEmployeePickerFindsOneByName() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectMuiltEmplListActivity.class)
                .putExtra("type", "-1").putExtra("role", "all").putExtra("isMulitSelect", false).putExtra("NUMBER", "0"));
        assertTrue(d.waitFor(() -> listed("张明")));
        d.click("right_bar_ll");
        assertEquals("请您选择一个员工", d.latestToast());
        d.type("main_key_et", "李").click("main_search_tv");
        assertTrue(d.waitFor(() -> listed("李四") && !listed("张明")));
        d.menu("李四");
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> people != null));
        assertEquals("2", people.getUserId());
        assertEquals("李四", people.getUserName());
    }

    private boolean listed(String text) {
        return cell(d.current().getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view of the row that shows the text. */
    private void inRow(String text, String idName) {
        int id = d.current().getResources().getIdentifier(idName, "id", d.current().getPackageName());
        View v = cell(d.current().getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        d.settle(300);
    }

    private static TextView cell(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
