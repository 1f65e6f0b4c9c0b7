package com.dalvoto.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContentUris;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvoto.manage.entity.MenuEntity;
import com.haibin.calendarview.CalendarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.CompanyServer;

/**
 * Drives the app under Robolectric as a person would: starts it from the manifest's launcher, follows
 * the activities that it starts and finishes, types, clicks, opens menus and list items, and prints the
 * resumed screen. Used by the start command (StartProgram) and by the tests.
 */
public class AppDriver {

    private static CompanyServer server;

    /** The server replacement, one for the JVM: HttpManager keeps the address it read first. */
    public static synchronized String serverUrl() {
        if (server == null) {
            try {
                server = CompanyServer.start(Integer.getInteger("server.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("server replacement did not start", e);
            }
        }
        return server.baseUrl();
    }

    /** The code of the latest text message that the server replacement sent to the phone, as its owner reads it. */
    public static String sentCode(String phone) {
        String code = server.sentCode(phone);
        if (code == null) throw new IllegalStateException("no text message to " + phone);
        return code;
    }

    private static Application startedFor;

    /**
     * A driver for the running test. The first one of each test (Robolectric gives each test a new
     * application) starts the server replacement again from its seed data, and clears what a new process
     * would not hold: the requests still under way and ManageActivity's static list of the common apps
     * that it last showed.
     */
    public AppDriver() {
        serverUrl();
        if (startedFor == app()) return;
        startedFor = app();
        // Requests of the last test still under way would answer into this one (code 103 closes every screen).
        com.zhy.http.okhttp.OkHttpUtils.client().dispatcher().cancelAll();
        try {
            server.reset();
            java.lang.reflect.Field shown = Class.forName("com.dalvoto.manage.ui.activity.ManageActivity").getDeclaredField("indexSelect");
            shown.setAccessible(true);
            ((List<?>) shown.get(null)).clear();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("the server replacement did not start again", e);
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Object[]> forResult = new ArrayList<>();
    private int toasts;
    private PrintStream out;
    private File pngDir;
    private int shot;

    public AppDriver printTo(PrintStream out, File pngDir) {
        this.out = out;
        this.pngDir = pngDir;
        return this;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as the launcher. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
        return open(main.setClassName(app().getPackageName(), found.get(0).activityInfo.name));
    }

    /** Starts the app and logs in through the login screen's server field; answers whether the main pager opened. */
    public boolean login(String loginName, String passWord) {
        launch();
        click("button_ip").type("login_ip_et", serverUrl()).type("login_name_et", loginName).type("login_password_et", passWord);
        click("login_btn");
        return waitFor(() -> current() != null && current().getClass().getSimpleName().equals("PagerMainActivity"));
    }

    /** Logs in as the README's example user. */
    public AppDriver login() {
        if (!login("admin", "123456")) throw new IllegalStateException("login failed: " + latestToast());
        return this;
    }

    /** Opens a menu path by its shown entries, e.g. menu("审批管理", "请假"). */
    public AppDriver menu(String first, String... more) {
        menu(first);
        for (String text : more) menu(text);
        return this;
    }

    /** The shown text of a TextView by id name. */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The shown texts of the row that holds the view with this id name, in their order, e.g. "金额(元)： 600". */
    public String line(String idName) {
        ViewGroup row = (ViewGroup) view(idName).getParent();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) texts.add(((TextView) v).getText().toString().trim());
        }
        return String.join(" ", texts);
    }

    /** The shown text of a TextView by id name, or null while none shows. */
    public String textOrNull(String idName) {
        try {
            return text(idName);
        } catch (IllegalStateException notShown) {
            return null;
        }
    }

    /** The resumed screen's simple class name ("" with none). */
    public String screen() {
        return current() == null ? "" : current().getClass().getSimpleName();
    }

    /** Starts an activity by its intent, as Android does, on top of the current one. */
    public Activity open(Intent intent) {
        push(intent);
        settle(100);
        return current();
    }

    private void push(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // CLEAR_TOP: an instance of the class in the stack finishes with the activities above it, and a new one starts.
            for (int i = stack.size() - 1; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
                if (stack.get(i).get().getClass() != type) continue;
                for (ActivityController<? extends Activity> above : stack.subList(i, stack.size())) above.get().finish();
                break;
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity: " + intent.getComponent(), e);
        }
    }

    /** Opens the screen of the class name as a menu entry does (a plain intent), from the main pager, after a login with no screen. */
    public AppDriver openFromPager(String className) {
        if (current() == null) login();
        while (!screen().equals("PagerMainActivity")) back();
        open(new Intent().setClassName(app(), className));
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for about ms milliseconds of real time, following started and finished activities. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        step();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; answers the condition. A view not shown yet is a condition not met yet. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) return false;
            step();
        }
        return true;
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (IllegalStateException notShownYet) {
            return false;
        }
    }

    private void step() {
        download();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Robolectric keeps one list of the intents started for a result, whichever activity started
        // them: they are the resumed screen's, the one that a person acts on.
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while (current() != null && (started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            forResult.add(new Object[] {started.intent, started.requestCode, current()});
        }
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                if (!allow(next)) print("(leaves the app: " + next.getAction() + " " + next.getDataString() + ")");
                continue;
            }
            Object[] request = null;
            for (Object[] r : forResult) {
                if (((Intent) r[0]).filterEquals(next)) request = r;
            }
            forResult.remove(request);
            push(next);
            if (request != null) requests.put(current(), request);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                Object[] request = requests.remove(c.get());
                if (top && !stack.isEmpty()) {
                    ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                    if (request != null && request[2] == under.get()) deliverResult(c.get(), under.get(), (Integer) request[1]);
                    under.restart().start().resume();
                }
            }
        }
    }

    /**
     * Carries out the downloads that the app queued, as the device's download service does (Robolectric's
     * DownloadManager only keeps them): fetches each file to its destination, marks it done or failed and
     * tells the app's observers of its downloads.
     */
    private static void download() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (request.getStatus() != 0) continue;
            File file = new File(request.getDestination().getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                request.setTotalSize(size);
                request.setBytesSoFar(size);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            app().getContentResolver().notifyChange(ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), id), null);
        }
    }

    private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** Answers Android's permission question as a person who allows them: grants them and hands the answer to the screen in front, which asked. */
    private boolean allow(Intent question) {
        if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(question.getAction())) return false;
        String[] names = question.getStringArrayExtra(PERMISSION_NAMES);
        shadowOf(app()).grantPermissions(names);
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]); // all PERMISSION_GRANTED (0)
        shadowOf(current()).receiveResult(question, Activity.RESULT_OK, answer);
        print("(allows " + String.join(", ", names) + ")");
        return true;
    }

    private static void deliverResult(Activity child, Activity parent, int requestCode) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(parent, requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- finding and acting on views

    private static int id(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        return id;
    }

    /** The shown view with this id name, in the top dialog or the current screen; "name#n" is the n-th shown one (from 1). */
    public View view(String idName) {
        String[] named = idName.split("#", 2);
        List<View> shown = all(named[0]);
        int n = named.length > 1 ? Integer.parseInt(named[1]) : 1;
        if (shown.size() >= n) return shown.get(n - 1);
        throw new IllegalStateException("no shown view " + idName + " on " + current().getClass().getSimpleName());
    }

    /** The shown views with this id name, in the windows' and the screen's order. */
    public List<View> all(String idName) {
        int id = id(idName);
        List<View> shown = new ArrayList<>();
        for (View root : roots()) find(root, v -> v.getId() == id && onScreen(v) && !shown.add(v));
        return shown;
    }

    /** The view with this id name inside the shown group of that id name (included rows repeat the same ids). */
    public View view(String group, String idName) {
        View v = view(group).findViewById(id(idName));
        if (v == null) throw new IllegalStateException("no " + idName + " in " + group);
        return v;
    }

    /** Types into the field, focusing it first as a person's tap does (some forms keep what is typed only while it has the focus). */
    public AppDriver type(String idName, String text) {
        View field = view(idName);
        field.requestFocus();
        ((EditText) field).setText(text);
        return this;
    }

    public AppDriver click(String idName) {
        return click(view(idName));
    }

    /** Clicks the shown text (a menu entry, a tab, a row) as a finger would. */
    public AppDriver menu(String text) {
        View entry = shownOrNull(text);
        return click(entry != null ? entry : scrolledTo(text));
    }

    /** Scrolls each shown list, row by row as far as it lays out and loads its next pages, until the text shows. */
    private View scrolledTo(String text) {
        List<View> lists = new ArrayList<>();
        for (View root : roots()) find(root, v -> onScreen(v) && (v instanceof RecyclerView || v instanceof AdapterView) && !lists.add(v));
        for (View list : lists) {
            for (int i = 0; i < rows(list); i++) {
                if (rowAt(list, i) == null) continue;
                View entry = shownOrNull(text);
                if (entry != null) return entry;
                if (i == rows(list) - 1) more(list);
            }
        }
        return shown(text);
    }

    /** The shown TextView with this text. */
    public View shown(String text) {
        View label = shownOrNull(text);
        if (label == null) throw new IllegalStateException("no shown entry " + text);
        return label;
    }

    public View shownOrNull(String text) {
        for (View root : roots()) {
            View label = shownIn(root, text);
            if (label != null) return label;
        }
        return null;
    }

    /** The shown TextView with this text under the root, or null. */
    public static View shownIn(View root, String text) {
        return find(root, v -> v instanceof TextView && onScreen(v) && text.contentEquals(((TextView) v).getText()));
    }

    /** Whether the view shows: shown, and on the current page of each pager around it. */
    private static boolean onScreen(View v) {
        for (View page = v; page.getParent() instanceof View; page = (View) page.getParent()) {
            if (page.getParent() instanceof ViewPager && !((ViewPager.LayoutParams) page.getLayoutParams()).isDecor
                    && !Integer.valueOf(((ViewPager) page.getParent()).getCurrentItem()).equals(field(ViewPager.LayoutParams.class, "position", page.getLayoutParams()))) {
                return false;
            }
        }
        return v.isShown();
    }

    /** Whether a shown TextView has this text. */
    public boolean shows(String text) {
        return shownOrNull(text) != null;
    }

    /** Whether a shown text, not an input, is this text: a list's row or a label, not the search key typed for it. */
    public boolean listed(String text) {
        return label(v -> text.contentEquals(v.getText())) != null;
    }

    /** The shown text, not an input, that holds the part, or null. */
    public TextView holding(String part) {
        return label(v -> v.getText().toString().contains(part));
    }

    private TextView label(Predicate<TextView> match) {
        for (View root : roots()) {
            View label = find(root, v -> v instanceof TextView && !(v instanceof EditText) && v.isShown() && match.test((TextView) v));
            if (label != null) return (TextView) label;
        }
        return null;
    }

    /** The texts of the shown views under the root, inputs' too, each followed by '|'. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        find(root, v -> v instanceof TextView && v.isShown() && out.append(((TextView) v).getText()).append('|') == null);
        return out.toString();
    }

    /** The texts of the resumed screen's windows (as texts(root) gives them). */
    public String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) out.append(texts(root));
        return out.toString();
    }

    /** How many times the shown texts hold the part. */
    public int count(String part) {
        return texts().split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Waits until the shown texts hold each text and none marked "!", else fails with what the screen shows. */
    public void see(String... texts) {
        see(text -> texts().contains(text), texts);
    }

    /** As see, with the texts that are not inputs alone: a search key typed is no row found. */
    public void seeListed(String... texts) {
        see(text -> holding(text) != null, texts);
    }

    private void see(Predicate<String> shown, String... texts) {
        if (!waitFor(() -> {
            for (String text : texts) {
                boolean not = text.startsWith("!");
                if (shown.test(not ? text.substring(1) : text) == not) return false;
            }
            return true;
        })) throw new AssertionError(screen() + " shows " + texts());
    }

    /** The view with this id name in the nearest group around the shown text (not an input) that holds one: a list row's mark, a row's figure. */
    public View inRow(String text, String idName) {
        View row = label(v -> text.contentEquals(v.getText()));
        while (row != null && row.findViewById(id(idName)) == null) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        if (row == null) throw new IllegalStateException("no " + idName + " in a row of " + text);
        return row.findViewById(id(idName));
    }

    /** The input of an included form row (edit1, select3, …). */
    public EditText row(String include) {
        return (EditText) view(include, "common_input_top_r_right_et");
    }

    /** The first view of the type under the root, or null. */
    public static <T> T first(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** Scrolls the list (performance_list_recycler) down, as a finger would, until the condition holds (the list loads its pages); answers it. */
    public boolean scrollUntil(BooleanSupplier condition) {
        return waitFor(() -> {
            if (condition.getAsBoolean()) return true;
            RecyclerView list = (RecyclerView) view("performance_list_recycler");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
    }

    /** Clicks row n (from 1) of the first shown list. */
    public AppDriver item(int n) {
        View list = null;
        for (View root : roots()) {
            list = find(root, v -> onScreen(v) && (v instanceof RecyclerView || v instanceof AdapterView));
            if (list != null) break;
        }
        if (list == null) throw new IllegalStateException("no shown list");
        return item(list, n);
    }

    /** Clicks row n (from 1) of this list, scrolling it to the row, and to its next pages, as a person would. */
    public AppDriver item(View list, int n) {
        View row = rowAt(list, n - 1);
        while (n >= rows(list) && more(list)) row = rowAt(list, n - 1);
        if (row == null) throw new IllegalStateException("the list has no row " + n);
        return click(row);
    }

    /** How many rows the list holds now, a load-more footer included. */
    private static int rows(View list) {
        if (list instanceof AdapterView) return ((AdapterView<?>) list).getCount();
        if (!(list instanceof RecyclerView)) return ((ViewGroup) list).getChildCount();
        return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Scrolls the list to its last row, as a person does to see more, and waits while that row (a load-more footer) shows a spinner; answers whether rows came. */
    private boolean more(View list) {
        int before = rows(list);
        View last = before == 0 ? null : rowAt(list, before - 1);
        if (last == null) return false;
        waitFor(() -> rows(list) != before || find(last, v -> v instanceof ProgressBar && v.isShown()) == null);
        return rows(list) > before;
    }

    /** The laid-out row at this position of a list (or a layout), scrolled into the list when it lies beyond; null when the list has none. */
    private View rowAt(View list, int position) {
        if (list instanceof AdapterView) {
            AdapterView<?> rows = (AdapterView<?>) list;
            if (position >= rows.getCount()) return null;
            if (position < rows.getFirstVisiblePosition() || position > rows.getLastVisiblePosition()) {
                rows.setSelection(position);
                settle(50);
            }
            return rows.getChildAt(position - rows.getFirstVisiblePosition());
        }
        if (!(list instanceof RecyclerView)) {
            // a plain layout's child, scrolled into sight as a finger would (a day view's use)
            View child = ((ViewGroup) list).getChildAt(position);
            if (child != null) child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()), true);
            return child;
        }
        RecyclerView rows = (RecyclerView) list;
        if (rows.getLayoutManager() == null || rows.getAdapter() == null || position >= rows.getAdapter().getItemCount()) return null;
        if (rows.getLayoutManager().findViewByPosition(position) == null) {
            rows.scrollToPosition(position);
            settle(50);
        }
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** Searches a list screen: its key field, then its search button. */
    public AppDriver search(String key) {
        type("common_double_bottom_key_et", key).click("common_double_bottom_search_tv");
        settle(300);
        return this;
    }

    /** Opens a module's menu (ThreeMenuActivity, as the work page's "//" entries do), then its entries in turn, turning its groups' list to each. */
    public AppDriver moduleMenu(String id, String funName, String... entries) {
        open(new Intent().setClassName(app(), "com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity").putExtra("funType", "0")
                .putExtra("id", id).putExtra("funName", funName));
        int[] group = {0};
        for (String entry : entries) {
            if (!waitFor(() -> {
                if (shows(entry)) return true;
                ListView groups = (ListView) view("three_meun_lv");
                if (groups.getCount() > 0) groups.setSelection(group[0]++ % groups.getCount());
                return false;
            })) throw new IllegalStateException("no menu entry " + entry);
            menu(entry);
        }
        return this;
    }

    /** Shows the work page (its tab) once its common apps show. */
    public AppDriver work() {
        click("main_viewpager_work_ll");
        if (!waitFor(() -> ((AdapterView<?>) view("gv_lanuch_start")).getCount() > 0)) throw new IllegalStateException("the work page shows no common apps");
        return this;
    }

    /** Opens a menu entry from the work page's common apps, as a person does, putting it there first when it is not. */
    public AppDriver workApp(String funName, String... more) {
        work();
        if (!shows(funName)) addCommonApp(funName);
        return menu(funName, more);
    }

    /**
     * Puts a menu leaf among the work page's common apps as a person does (its tab, 管理, its add mark, 完成); "group/leaf" takes the
     * leaf from that group of the 管理 screen. A leaf already among them stays (the screen's back).
     */
    public AppDriver addCommonApp(String funName) {
        String group = funName.contains("/") ? funName.substring(0, funName.lastIndexOf('/')) : null;
        String leaf = funName.substring(funName.lastIndexOf('/') + 1);
        work().menu("管理").click("right_bar_ll");
        View entry = null, grid = null;
        ListView groups = (ListView) view("expandableListView");
        for (int i = 0; entry == null && i < groups.getCount(); i++) {
            groups.setSelection(i);
            settle(50);
            grid = groups.getChildAt(i - groups.getFirstVisiblePosition());
            if (grid instanceof GridView && (group == null || group.equals(((MenuEntity) groups.getItemAtPosition(i - 1)).getTitle()))) {
                entry = shownIn(grid, leaf);
            }
        }
        if (entry == null) throw new IllegalStateException("no menu entry " + funName);
        String menuId = ((MenuEntity) ((GridView) grid).getItemAtPosition(((GridView) grid).getPositionForView(entry))).getMenuId();
        AdapterView<?> chosen = (AdapterView<?>) view("gridview");
        for (int i = 0; i < chosen.getCount(); i++) {
            if (menuId.equals(((MenuEntity) chosen.getItemAtPosition(i)).getMenuId())) return click("left_bar_ll");
        }
        ((View) entry.getParent()).findViewById(id("delete_img")).performClick();
        click("right_bar_ll");
        AdapterView<?> apps = (AdapterView<?>) view("gv_lanuch_start");
        if (!waitFor(() -> {
            apps.setSelection(apps.getCount() - 1);
            return shownOrNull(leaf) != null;
        })) throw new IllegalStateException("not among the common apps: " + funName);
        return this;
    }

    /** Answers the approver question (code 219): picks the user for the node (SelectMuiltUserLists) and sends the list. */
    public AppDriver chooseApprover(String name) {
        if (!waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("appuserNode")) != null)
                || !"请选择审批人".equals(latestToast())) throw new IllegalStateException("no approver question: " + latestToast());
        click("empl_et");
        if (!waitFor(() -> screen().equals("SelectMuiltUserLists"))) throw new IllegalStateException("no user list: " + screen());
        type("main_key_et", name).click("main_search_tv");
        if (!waitFor(() -> name.equals(textOrNull("item_share_name_tv")))) throw new IllegalStateException("no user " + name);
        click("item_share_name_tv").click("right_bar_ll");
        if (!waitFor(() -> !screen().equals("SelectMuiltUserLists")) || !name.equals(text("empl_et"))) throw new IllegalStateException(name + " not chosen");
        return click("buttonPositive");
    }

    /** Clicks the entry with this id name in the menu that the title bar's button dropped down (the latest PopupWindow). */
    public AppDriver popupButton(String idName) {
        View entry = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id(idName));
        if (entry == null) throw new IllegalStateException("no " + idName + " in the drop-down menu");
        entry.performClick();
        settle(300);
        return this;
    }

    /** Clicks the entry with this text in that drop-down menu. */
    public AppDriver popup(String text) {
        View entry = shownIn(shadowOf(app()).getLatestPopupWindow().getContentView(), text);
        if (entry == null) throw new IllegalStateException("no entry " + text + " in the drop-down menu");
        entry.performClick();
        settle(300);
        return this;
    }

    /** Presses the positive button of the dialog on top (a date or time picker, a question), or its 确定 (a wheel picker). */
    public AppDriver confirm() {
        Dialog dialog = dialogs().isEmpty() ? ShadowDialog.getLatestDialog() : dialogs().get(0);
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            click(shownIn(dialog.getWindow().getDecorView(), "确定"));
        }
        settle(100);
        return this;
    }

    /** Sets the shown date picker to the day (month from 1): the top dialog's date picker or its wheels (year, month, day), else the screen's month calendar. */
    public AppDriver setDate(int year, int month, int day) {
        Dialog dialog = dialogs().isEmpty() ? null : dialogs().get(0);
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(year, month - 1, day);
        } else if (dialog != null) {
            wheels(dialog, 0, year, month, day);
        } else {
            View calendar = null;
            for (View root : roots()) if (calendar == null) calendar = find(root, v -> v instanceof CalendarView && v.isShown());
            if (calendar == null) throw new IllegalStateException("no date picker shows");
            ((CalendarView) calendar).scrollToCalendar(year, month, day);
        }
        settle(300);
        return this;
    }

    /** Sets the shown time picker: the top dialog's time picker or its wheels for the hour and minute (after year, month, day). */
    public AppDriver setTime(int hour, int minute) {
        if (dialogs().isEmpty()) throw new IllegalStateException("no time picker shows");
        Dialog dialog = dialogs().get(0);
        if (dialog instanceof TimePickerDialog) {
            ((TimePickerDialog) dialog).updateTime(hour, minute);
        } else {
            wheels(dialog, 3, hour, minute);
        }
        return this;
    }

    /** Turns the shown wheel that offers the entry by its shown text (a choice of an option picker) to it. */
    public AppDriver wheel(String entry) {
        List<View> wheels = new ArrayList<>();
        for (View root : roots()) find(root, v -> v instanceof NumberPicker && onScreen(v) && !wheels.add(v));
        for (View wheel : wheels) {
            NumberPicker picker = (NumberPicker) wheel;
            for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
                if (entry.equals(entry(picker, value))) {
                    picker.setValue(value);
                    return this;
                }
            }
        }
        throw new IllegalStateException("no wheel offers " + entry);
    }

    /** The text that the wheel shows for the value: its named entry, the formatter's text, or the number. */
    private static String entry(NumberPicker wheel, int value) {
        if (wheel.getDisplayedValues() != null) return wheel.getDisplayedValues()[value - wheel.getMinValue()];
        NumberPicker.Formatter format = (NumberPicker.Formatter) field(NumberPicker.class, "mFormatter", wheel);
        return format == null ? String.valueOf(value) : format.format(value);
    }

    /** A field that the widget keeps to itself (the page that a pager's child shows, a wheel's formatter). */
    private static Object field(Class<?> type, String name, Object of) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the dialog's wheels, from the one at index first, to the values. */
    private static void wheels(Dialog dialog, int first, int... values) {
        List<View> wheels = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), v -> v instanceof NumberPicker && !wheels.add(v));
        if (wheels.size() < first + values.length) throw new IllegalStateException("no such picker shows");
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(first + i)).setValue(values[i]);
    }

    /** Opens a field's picker and accepts what its dialogs offer (today; then now, when it asks for a time). */
    public AppDriver pick(View field, int dialogs) {
        click(field);
        for (int i = 0; i < dialogs; i++) confirm();
        return this;
    }

    public AppDriver pick(String idName, int dialogs) {
        return pick(view(idName), dialogs);
    }

    /** Opens a date field's picker and sets that day (month from 1); a time picker that follows keeps its time. */
    public AppDriver pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        confirm();
        if (ShadowDialog.getLatestDialog() instanceof TimePickerDialog && ShadowDialog.getLatestDialog().isShowing()) confirm();
        return this;
    }

    public AppDriver pickDate(String idName, int year, int month, int day) {
        return pickDate(view(idName), year, month, day);
    }

    /** Picks people in the employee picker that a field opened (SelectMuiltEmplListActivity): finds each by name, marks them, confirms. */
    public AppDriver chooseEmployees(String... names) {
        markEmployees(names).click("right_bar_ll");
        if (!waitFor(() -> !screen().equals("SelectMuiltEmplListActivity"))) throw new IllegalStateException("not chosen: " + latestToast());
        return this;
    }

    /** Finds each person by name in the employee picker and marks them (or takes a marked one away). */
    public AppDriver markEmployees(String... names) {
        if (!waitFor(() -> screen().equals("SelectMuiltEmplListActivity"))) throw new IllegalStateException("no employee picker: " + screen());
        for (String name : names) {
            type("main_key_et", name).click("main_search_tv");
            if (!waitFor(() -> name.equals(textOrNull("item_share_name_tv")))) throw new IllegalStateException("no employee " + name);
            click("item_share_name_tv");
        }
        return this;
    }

    /** Picks a department in the department picker that a field opened (SelectDeptListActivity, SelectMoreDeptListActivity): finds it by name, marks it, confirms. */
    public AppDriver chooseDept(String name) {
        if (!waitFor(() -> screen().matches("Select(More)?DeptListActivity"))) throw new IllegalStateException("no department picker: " + screen());
        String picker = screen();
        type("main_key_et", name).click("main_search_tv");
        if (!waitFor(() -> name.equals(textOrNull("item_share_name_tv")))) throw new IllegalStateException("no department " + name);
        click("item_share_select_iv").click("right_bar_ll");
        if (!waitFor(() -> !screen().equals(picker))) throw new IllegalStateException("not chosen: " + latestToast());
        return this;
    }

    /**
     * Finishes the screens, top first, so that none of them (subscribed to EventBus) answers the next test's events.
     * None is resumed on the way, as the screens of a task removed at once: a resumed screen would ask the server
     * again, and an answer after the next test's login (103) would close that test's screens.
     */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i);
            c.get().finish();
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    public AppDriver back() {
        current().onBackPressed();
        settle(300);
        return this;
    }

    /** Clicks the view as a finger would: a list's row as its item, else the view or the nearest clickable group around it. */
    public AppDriver click(View v) {
        View target = v;
        while (target != null) {
            ViewGroup parent = target.getParent() instanceof ViewGroup ? (ViewGroup) target.getParent() : null;
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                break;
            }
            if (target.isClickable()) {
                target.performClick();
                break;
            }
            if (parent instanceof RecyclerView) return tap(target);
            target = parent;
        }
        if (target == null) v.performClick();
        settle(300);
        return this;
    }

    /** Taps the view, in a row of the list that holds it, as a finger would. */
    public AppDriver tap(View target) {
        View list = (View) target.getParent();
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
        return this;
    }

    /** The windows that the resumed screen shows: its shown dialogs (the top one first), its shown drop-down menu, then its own. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == current()) roots.add(popup.getContentView().getRootView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The shown dialogs of the resumed screen, the top one first. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog dialog = all.get(i);
            if (dialog.isShowing() && current() != null && owner(dialog.getContext()) == current() && !shown.contains(dialog)) shown.add(dialog);
        }
        return shown;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private interface Match {
        boolean test(View v);
    }

    private static View find(View v, Match match) {
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- printing the screen

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Prints the resumed screen: its class, each shown view's id name and text, a new toast; writes a PNG. */
    public void show() {
        if (out == null) return;
        Activity a = current();
        print("== " + (a == null ? "(no screen)" : a.getClass().getName()));
        for (View root : roots()) describe(root, app().getResources());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (a != null && pngDir != null) png(a.getWindow().getDecorView());
    }

    private void describe(View v, Resources res) {
        if (!onScreen(v)) return;
        String name = "";
        if (v.getId() != View.NO_ID) {
            try {
                if (res.getResourcePackageName(v.getId()).equals(app().getPackageName())) name = res.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                name = "";
            }
        }
        if (v instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) v;
            List<String> entries = new ArrayList<>();
            for (int value = wheel.getMinValue(); value <= wheel.getMaxValue(); value++) entries.add(entry(wheel, value));
            boolean numbers = entries.get(0).startsWith(String.valueOf(wheel.getMinValue()));
            print("  wheel: " + entry(wheel, wheel.getValue()) + " of " + (numbers ? entries.get(0) + "…" + entries.get(entries.size() - 1) : String.join(" | ", entries)));
            return;
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        if (text.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) text = "[" + ((EditText) v).getHint() + "]";
        if (!name.isEmpty() || !text.isEmpty()) print("  " + (name.isEmpty() ? "-" : name) + (text.isEmpty() ? "" : ": " + text.replace('\n', ' ')));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), res);
        }
    }

    private void png(View root) {
        try {
            if (root.getWidth() == 0 || root.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            pngDir.mkdirs();
            File file = new File(pngDir, String.format("screen-%02d.png", ++shot));
            try (FileOutputStream png = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            print("  (picture: " + file.getPath() + ")");
        } catch (Throwable e) {
            print("  (no picture: " + e + ")");
        }
    }

    private void print(String line) {
        if (out != null) out.println(line);
    }
}
