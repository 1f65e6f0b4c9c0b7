package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The office supplies screens, from the work page's 办公用品 menu: stock and warnings, borrowing with
 * its returns and their audit, receiving, repairs, scrapping, schedules and statistics, and the
 * borrow and receive approval forms, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaOfficesuppliesTest {

    private AppDriver d;

    @Before
    public void logIn() {
        d = new AppDriver();
        d.login();
    }

    private void open(String screen) {
        d.menu("办公用品", screen);
    }

    /** Searches the list for the text and opens the first row found. */
    private void openFound(String text) {
        d.type("common_double_bottom_key_et", text).click("common_double_bottom_search_tv");
        d.item(1);
    }

    private String screen() {
        return d.current().getClass().getSimpleName();
    }

    /** Clicks the entry of the screen's menu (the popup under its title bar) that shows this text. */
    private void popup(String text) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = find(window.getContentView(), text);
        entry.performClick();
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

    /** Opens the picker of a date field and accepts what it offers (the date, then the time when it asks). */
    private void pick(String field, int dialogs) {
        d.click(field);
        for (int i = 0; i < dialogs; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            d.settle(100);
        }
    }

    /** The employee picker's answer: it posts the chosen employee with the caller's number, then closes. */
    private void chooseEmployee(String field, String emplId, String name) {
        d.click(field);
        ShareUserEvb chosen = new ShareUserEvb();
        chosen.setNumber("0");
        chosen.setUserId(emplId);
        chosen.setUserName(name);
        EventBus.getDefault().post(chosen);
        d.back();
    }

    /** Adds a detail row and picks the supply of that row in the supplies list. */
    private void addSupply(int row, String amount) {
        d.click("add_line").click("dept_name_tv");
        assertEquals("SelectOfficeSupBaseInfoListActivity", screen());
        d.item(row).click("right_bar_ll");
        d.type("amount_et", amount);
    }

    // ------------------------------------------------------------------------------- borrowing

    @Test
    public void borrowListOpensTheBorrowPicked() {
        open("办公用品借用列表");
        String borrower = d.text("item_one_left_tv");
        d.item(1);
        assertEquals("OfficeSupBorrowDetailActivity", screen());
        assertEquals(borrower, d.text("item_perinfo_one_top_tv"));
        assertTrue(d.text("item_top_title_tv_data").startsWith("名称:"));
    }

    @Test
    public void borrowFormAsksForTheBorrowerThenSavesAndTheListShowsIt() {
        open("办公用品借用列表");
        d.click("right_bar_ll").click("work_look_evaluate_btn");
        assertEquals("请选择借用人", d.latestToast());

        chooseEmployee("borrow_person_tv", "4", "赵强");
        d.type("day_et", "2");
        pick("borrow_time_tv", 2);
        pick("return_time_tv", 2);
        d.click("work_look_evaluate_btn");
        assertEquals("请添加办公用品明细", d.latestToast());
        addSupply(1, "3");
        d.click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("借用人:赵强")));
        assertEquals("总借用数量:3", d.text("item_four_left_tv"));
        assertEquals("借用", d.text("approve_state_tv"));
    }

    @Test
    public void aBorrowDraftIsSubmitted() {
        open("办公用品借用列表");
        openFound("季度汇报");
        d.click("right_bar_ll");
        popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("借用")));
    }
}
