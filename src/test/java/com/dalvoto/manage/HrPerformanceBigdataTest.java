package com.dalvoto.manage;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The performance checks, the 360 reviews and the big-data analyses, from the menu of the main pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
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
        assertTrue(shows("管理"));
        d.menu("管理");
        d.click("right_bar_ll");
        cell(d.current().getWindow().getDecorView(), funName).findViewById(R.id.delete_img).performClick();
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> cell(d.current().getWindow().getDecorView(), funName) != null));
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

    @Test
    public void pendingChecksListAndOpenTheCheckPicked() {
        openMenu("绩效待办");
        assertTrue(shown(), shows("2024年第二季度绩效考核"));
        d.item(1);
        assertTrue(shown(), shows("自评阶段"));
        System.out.println(shown());
    }
}
