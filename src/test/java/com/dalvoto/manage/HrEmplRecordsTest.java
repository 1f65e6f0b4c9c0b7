package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.hr.empl.EmplInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The employee records part: HR files, the employee's own records, welfare, core talents and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HrEmplRecordsTest {

    private final AppDriver d = new AppDriver();

    // ------------------------------------------------------------------ helpers

    /** Puts a menu leaf among the work page's common apps (管理, its add mark, 完成) and opens it there. */
    private AppDriver openFromMenu(String funName) {
        d.login().menu("管理");
        d.click("right_bar_ll");
        View cell = cell(root(), funName);
        cell.findViewById(R.id.delete_img).performClick();
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> cell(root(), funName) != null));
        return d.menu(funName);
    }

    /** The HR file of employee 1 as 人事档案维护 opens it (records may be added), then one of its record lists. */
    private void openRecords(String row) {
        d.login();
        Intent file = new Intent(RuntimeEnvironment.getApplication(), EmplInfoDetailActivity.class);
        d.open(file.putExtra("id", "1").putExtra("isFile", "1"));
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("张明")));
        d.menu(row);
    }

    private View root() {
        return d.current().getWindow().getDecorView();
    }

    private static View cell(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cell(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of that id inside the group of that id (the groups repeat the same ids). */
    private View in(String group, String id) {
        View v = d.view(group).findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()));
        if (v == null) throw new IllegalStateException("no " + id + " in " + group);
        return v;
    }

    private void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private void tap(View v) {
        v.performClick();
        d.settle(300);
    }

    /** Opens a select field's dialog and picks an entry. */
    private void choose(View field, String entry) {
        tap(field);
        d.menu(entry);
    }

    /** Opens a date field's picker and takes the date it offers (today). */
    private void pickDate(View field) {
        tap(field);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle(300);
    }

    /** Sends a form and answers the toast that it shows. */
    private String submit(String button) {
        d.click(button);
        return d.latestToast();
    }

    private boolean listShows(String text) {
        return d.waitFor(() -> cell(root(), text) != null);
    }

    // ------------------------------------------------------------------ HR files

    @Test
    public void hrFileShowsAnEmployeeAndTheirEducation() {
        openFromMenu("人事档案查询");
        d.type("common_double_bottom_key_et", "E002").click("common_double_bottom_search_tv");
        assertTrue(listShows("李四"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("李四")));
        assertEquals("人事部", d.text("empl_no_tv"));
        d.menu("教育经历");
        assertTrue(listShows("学校:示例师范大学"));
        assertEquals(View.INVISIBLE, root().findViewById(R.id.right_bar_ll).getVisibility());
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("eduexp_detail_name_tv").equals("示例师范大学")));
        assertEquals("人力资源管理", d.text("eduexp_detail_major_tv"));
    }

    @Test
    public void educationFormChecksItsFieldsThenStoresTheRecord() {
        openRecords("教育经历");
        d.click("right_bar_ll");
        assertEquals("学校名称不能为空", submit("edu_add_submit_btn"));
        d.type("edu_add_title_et", "测试学院");
        type(in("edu_major_shoolsys_lay", "common_input_two_top_right_tv"), "化学");
        type(in("edu_major_shoolsys_lay", "common_input_two_bottom_right_tv"), "4");
        assertEquals("请选择毕业类型", submit("edu_add_submit_btn"));
        choose(in("edu_gratype_lay", "common_select_ll"), "毕业");
        choose(in("edu_edulevel_degree_lay", "common_select_two_top_ll"), "本科");
        choose(in("edu_edulevel_degree_lay", "common_select_two_bottom_ll"), "学士");
        choose(in("edu_ishigh_level_degree_lay", "common_select_two_top_ll"), "是");
        choose(in("edu_ishigh_level_degree_lay", "common_select_two_bottom_ll"), "是");
        pickDate(d.view("edu_add_starttime_tv"));
        assertEquals("请选择毕业日期", submit("edu_add_submit_btn"));
        pickDate(d.view("edu_add_endtime_tv"));
        d.click("edu_add_submit_btn");
        assertTrue(listShows("学校:测试学院"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("eduexp_detail_name_tv").equals("测试学院")));
        assertEquals("化学", d.text("eduexp_detail_major_tv"));
    }
}
