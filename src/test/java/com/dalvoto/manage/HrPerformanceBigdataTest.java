package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.activity.hr.performance.AddEvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.EvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.LeaderAddEvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.LeaderEvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforMyDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforMyListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The performance checks, the 360 reviews and the big-data analyses, from the menu of the main pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2400dp")
public class HrPerformanceBigdataTest {

    private final AppDriver d = new AppDriver();

    /** The texts of the shown views of the current screen, one string. */
    private String shown() {
        StringBuilder out = new StringBuilder();
        collect(d.current().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Logs in and opens a menu entry as a person does: puts it among the work page's common apps
     * (管理, its add mark, 完成), then taps it there; further names are tapped in turn.
     */
    private void openMenu(String funName, String... more) {
        d.login().click("main_viewpager_work_ll");
        assertTrue(d.waitFor(() -> ((AdapterView<?>) d.view("gv_lanuch_start")).getCount() > 0));
        if (cell(d.current().getWindow().getDecorView(), funName) == null) {
            d.menu("管理");
            d.click("right_bar_ll");
            cell(d.current().getWindow().getDecorView(), funName).findViewById(R.id.delete_img).performClick();
            d.click("right_bar_ll");
            assertTrue(d.waitFor(() -> cell(d.current().getWindow().getDecorView(), funName) != null));
        }
        d.menu(funName, more);
    }

    /** The cell (the parent of the shown text) that shows the text. */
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

    private boolean shows(String text) {
        return d.waitFor(() -> shown().contains(text));
    }

    /** Waits until the screen shows the text, else fails with what it shows. */
    private void see(String text) {
        assertTrue(d.current().getClass().getSimpleName() + " shows " + shown(), shows(text));
    }

    /** The shown views with this id name, in screen order. */
    private List<View> all(String idName) {
        int id = d.current().getResources().getIdentifier(idName, "id", d.current().getPackageName());
        List<View> found = new ArrayList<>();
        gather(d.current().getWindow().getDecorView(), id, found);
        return found;
    }

    private static void gather(View v, int id, List<View> found) {
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) gather(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    @Test
    public void pendingChecksListAndTheCheckPickedOpens() {
        openMenu("绩效待办");
        see("2024年第二季度绩效考核");
        see("2024年上半年绩效考核");
        d.item(1);
        assertEquals(PerforMyDetailActivity.class, d.current().getClass());
        see("考核名称: 2024年第二季度绩效考核");
        see("自评阶段");
    }

    @Test
    public void aSelfEvaluationNeedsItsTextThenItsListShowsIt() {
        openMenu("绩效待办");
        see("2024年第二季度绩效考核");
        d.item(1);
        see("自评明细");
        d.menu("自评明细");
        assertEquals(AddEvalScoreListActivity.class, d.current().getClass());
        see("工作态度");
        d.click("add_evalscore_save_btn");
        assertEquals("评分及评价内容不能为空", d.latestToast());

        List<View> scores = all("common_input_center_r_right_et");
        ((EditText) scores.get(0)).setText("52");
        ((EditText) scores.get(1)).setText("36.5");
        see("88.5分");
        d.type("common_add_et", "上半年完成招聘计划");
        d.click("add_evalscore_save_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof PerforMyListActivity));

        d.open(new Intent(d.current(), EvalScoreListActivity.class).putExtra("checkId", "2").putExtra("isSelfEval", "1"));
        see("自评得分:88.5");
        see("张明【总经办】");
    }

    @Test
    public void aLeaderScoresAPersonOfTheCheckAndTheListShowsTheScore() {
        openMenu("绩效待办");
        see("2024年上半年绩效考核");
        d.item(2);
        see("评分明细");
        d.menu("评分明细");
        assertEquals(LeaderEvalScoreListActivity.class, d.current().getClass());
        see("待评分");
        d.item(1);
        assertEquals(LeaderAddEvalScoreListActivity.class, d.current().getClass());
        see("李四");
        see("学习成长");
        d.click("add_evalscore_submit_btn");
        assertEquals("评分及评价内容不能为空", d.latestToast());

        List<View> scores = all("common_input_center_r_right_et");
        ((EditText) scores.get(0)).setText("45");
        ((EditText) scores.get(1)).setText("26");
        ((EditText) scores.get(2)).setText("25");
        assertEquals("20", ((EditText) scores.get(2)).getText().toString());
        d.type("common_add_et", "目标完成，协作良好");
        d.click("add_evalscore_submit_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof LeaderEvalScoreListActivity));
        see("91.0");
    }
}
