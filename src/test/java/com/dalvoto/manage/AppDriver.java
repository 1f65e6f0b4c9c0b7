package com.dalvoto.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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

    private static Application startedFor;

    /**
     * A driver for the running test. The first one of each test (Robolectric gives each test a new
     * application) starts the server replacement again from its seed data, and clears what a new process
     * would not hold: ManageActivity's static list of the common apps that it last showed.
     */
    public AppDriver() {
        serverUrl();
        if (startedFor == app()) return;
        startedFor = app();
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

    /** Starts an activity by its intent, as Android does, on top of the current one. */
    public Activity open(Intent intent) {
        push(intent);
        settle(100);
        return current();
    }

    private void push(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such activity: " + intent.getComponent(), e);
        }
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

    /** Runs the main looper until the condition holds or ten seconds pass; answers the condition. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            step();
        }
        return true;
    }

    private void step() {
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
                print("(leaves the app: " + next.getAction() + " " + next.getDataString() + ")");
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

    private final java.util.Map<Activity, Object[]> requests = new java.util.HashMap<>();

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

    /** The shown view with this id name, in the top dialog or the current screen. */
    public View view(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        for (View root : roots()) {
            View found = find(root, v -> v.getId() == id && v.isShown());
            if (found != null) return found;
        }
        throw new IllegalStateException("no shown view " + idName + " on " + current().getClass().getSimpleName());
    }

    public AppDriver type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return this;
    }

    public AppDriver click(String idName) {
        click(view(idName));
        return this;
    }

    /** Clicks the shown text (a menu entry, a tab, a row) as a finger would. */
    public AppDriver menu(String text) {
        click(shown(text));
        return this;
    }

    /** The shown TextView with this text. */
    public View shown(String text) {
        View label = shownOrNull(text);
        if (label == null) throw new IllegalStateException("no shown entry " + text);
        return label;
    }

    public View shownOrNull(String text) {
        for (View root : roots()) {
            View label = find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
            if (label != null) return label;
        }
        return null;
    }

    /** Clicks row n (from 1) of the first shown list. */
    public AppDriver item(int n) {
        View list = null;
        for (View root : roots()) {
            list = find(root, v -> v.isShown() && (v instanceof RecyclerView || v instanceof AdapterView));
            if (list != null) break;
        }
        if (list == null) throw new IllegalStateException("no shown list");
        View row = ((ViewGroup) list).getChildAt(n - 1);
        if (row == null) throw new IllegalStateException("the list has no row " + n);
        click(row);
        return this;
    }

    public AppDriver back() {
        current().onBackPressed();
        settle(300);
        return this;
    }

    private void click(View v) {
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
            if (parent instanceof RecyclerView) {
                tap(parent, target);
                break;
            }
            target = parent;
        }
        if (target == null) v.performClick();
        settle(300);
    }

    private static void tap(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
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
        if (!v.isShown()) return;
        String name = "";
        if (v.getId() != View.NO_ID) {
            try {
                if (res.getResourcePackageName(v.getId()).equals(app().getPackageName())) name = res.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                name = "";
            }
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
