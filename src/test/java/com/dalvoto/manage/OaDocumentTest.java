package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The official document screens, from the work page's 公文管理 menu: the outgoing documents from draft
 * to archive, the incoming ones from their draft to issue and archive, and the statistics, against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaDocumentTest {

    private AppDriver d;

    @Before
    public void logIn() {
        d = new AppDriver();
        d.login();
    }

    /**
     * Opens 公文管理 from the work page's common apps, putting it there first unless an earlier test
     * did (管理, its add mark, 完成), then the screen.
     */
    private void open(String screen) {
        d.waitFor(() -> find(root(), "更多审批") != null);
        if (find(root(), "公文管理") == null) {
            d.menu("管理").click("right_bar_ll");
            View entry = find(d.view("expandableListView"), "公文管理");
            if (entry == null) {
                ListView groups = (ListView) d.view("expandableListView");
                groups.setSelection(groups.getCount() - 1);
                d.settle(300);
                entry = find(d.view("expandableListView"), "公文管理");
            }
            ((View) entry.getParent()).findViewById(R.id.delete_img).performClick();
            d.click("right_bar_ll");
            assertTrue(d.waitFor(() -> find(root(), "公文管理") != null));
        }
        d.menu("公文管理", screen);
    }

    private View root() {
        return d.current().getWindow().getDecorView();
    }

    private String screen() {
        return d.current().getClass().getSimpleName();
    }

    /** Searches the list for the text and opens the first row found. */
    private void openFound(String text) {
        d.type("common_double_bottom_key_et", text).click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> find(root(), text) != null || d.text("item_two_left_tv").contains(text)
                || d.text("item_one_left_tv").contains(text)));
        d.item(1);
    }

    /** Clicks the entry of the screen's menu (the popup under its title bar) that shows this text. */
    private void popup(String text) {
        d.click("right_bar_ll");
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

    // ------------------------------------------------------------------------------- outgoing

    @Test
    public void draftsOpenTheDocumentPicked() {
        open("拟文管理");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").startsWith("公文发文标题:")));
        String title = d.text("item_one_left_tv").substring("公文发文标题:".length());
        d.item(1);
        assertEquals("OfficialDocumentsDetailActivity", screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals(title)));
    }
}
