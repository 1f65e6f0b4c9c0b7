package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The employee records part: HR files, the employee's own records, welfare, core talents and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HrEmplRecordsTest {

    private final AppDriver d = new AppDriver();

    /** Puts a menu leaf among the work page's common apps (管理, its add mark, 完成) and opens it there. */
    private AppDriver openFromMenu(String funName) {
        d.login().menu("管理");
        d.click("right_bar_ll");
        View cell = cell(d.current().getWindow().getDecorView(), funName);
        cell.findViewById(com.dalvoto.manage.R.id.delete_img).performClick();
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> shows(funName)));
        return d.menu(funName);
    }

    private boolean shows(String text) {
        return cell(d.current().getWindow().getDecorView(), text) != null;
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

    private void tryStep(String what, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            System.out.println("STEP FAILED " + what + ": " + t);
            t.printStackTrace(System.out);
        }
        d.settle(500);
        System.out.println(">> " + what);
        d.show();
    }

    @Test
    public void explore() {
        d.printTo(System.out, null);
        openFromMenu("人事档案查询");
        d.settle(1000);
        d.show();
        tryStep("search", () -> d.type("common_double_bottom_key_et", "E001").click("common_double_bottom_search_tv"));
        tryStep("item 1", () -> d.item(1));
        String[] recs = {"职称信息", "意外险", "职业病", "资格证书", "员工晋升", "员工降级", "教育经历", "家庭关系", "项目经历", "奖惩记录", "个人特长", "部门调动", "工作经验"};
        for (String r : recs) {
            String start = d.current().getClass().getSimpleName();
            tryStep("open " + r, () -> d.menu(r));
            tryStep("item 1 of " + r, () -> d.item(1));
            while (d.current() != null && !d.current().getClass().getSimpleName().equals(start)) d.back();
        }
    }
}
