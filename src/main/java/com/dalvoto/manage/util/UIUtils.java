/*
 * Helpers shared by the screens, most of them reading the application context from
 * BaseApplication. Choice dialogs show labels and write the chosen label into a TextView while
 * keeping its key in the same view's hint, optionally posting the choice on EventBus; the list
 * builders produce the DiaLogBean lists those dialogs take. Date helpers format with Locale.CHINA
 * and read text back through parse, which tries FORMATS in order. Date pickers start from the date
 * a view already shows. Amount helpers round half up and spell sums in capital numerals.
 */
package com.dalvoto.manage.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.DiaLogPositionBean;
import com.dalvoto.manage.model.bean.hr.empl.Position;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the screens: toasts, lists, pickers that write their choice into a text view (the
 * label as text, the key as hint), dates and amounts.
 */
public class UIUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Longest first: SimpleDateFormat accepts a text whose start matches, so a shorter pattern
     * tried first would read a yyyy-MM-dd HH:mm:ss text as a bare day and lose its time.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", DAY_TIME, DAY, "yyyy-MM", "yyyy"};

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String[] getStringArray(int id) {
        return getResource().getStringArray(id);
    }

    public static void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The application context is not an activity, so starting a screen from it needs the new-task
     * flag.
     */
    public static void startActivity(Intent intent) {
        getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @SuppressWarnings("unchecked")
    /**
     * The screen of a menu's androidUrl, e.g. "oa.ApproveFormCostDetail" under com.dalvoto.manage.ui.activity;
     * null (after a toast for an empty url) when there is none.
     */
    public static Class<?> menuClass(String url) {
        // Only null gets the toast; a name that matches no class returns null after printing the
        // stack trace.
        if (url == null) {
            showToast("导航页面为空");
            return null;
        }
        try {
            return Class.forName("com.dalvoto.manage.ui.activity." + url);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T extends View> T getView(View parent, int id) {
        // Unchecked cast: a T that doesn't match the view's real type fails with
        // ClassCastException where the result is used.
        return (T) parent.findViewById(id);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the system dimension isn't found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure gives an empty name.
            return "";
        }
    }

    ///////////////////////// lists

    public static void setRecyclerViewManager(Context context, RecyclerView recyclerView) {
        // Lays the items out vertically, one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public static void setRecyclerViewManager2(Context context, RecyclerView first, RecyclerView second) {
        setRecyclerViewManager(context, first);
        setRecyclerViewManager(context, second);
    }

    public static void setRecyclerViewManagers(Context context, RecyclerView first, RecyclerView second, RecyclerView third) {
        setRecyclerViewManager2(context, first, second);
        setRecyclerViewManager(context, third);
    }

    /** Makes a grid inside a scrolling page as tall as its rows of numColumns items. */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        // Only the first item of each row is measured, so each row is taken to be as tall as its
        // first item. For 7 items in 3 columns, items 0, 3 and 6 are measured and rows = (7+2)/3 =
        // 3, which adds two vertical spacings.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            // measure(0,0) passes UNSPECIFIED for both sides, so the item takes its natural size.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // With no items, rows is 0 and max keeps the spacing term from going negative.
        params.height = height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }

    /** Lets a multi-line text field inside a scroll view scroll its own text. */
    public static void cancelETAndSVSlideConflict(EditText editText, final int id) {
        editText.setOnTouchListener((v, event) -> {
            // The id must match and the text must be able to scroll; otherwise the scroll view
            // keeps the touch. Lifting the finger lets the parents take touches again. Returning
            // false lets the field still handle the touch itself.
            if (v.getId() == id && (v.canScrollVertically(1) || v.canScrollVertically(-1))) {
                v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
            }
            return false;
        });
    }

    ///////////////////////// text input

    /** Keeps a number field to two decimal places. */
    public static void addTextChanged(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                // For "12.345" the dot is at 2 with three decimals, so everything from index 5 is
                // deleted, leaving "12.34". The delete triggers this watcher again, which then
                // finds two decimals and stops.
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }

    /** Limits a field to max characters and says so when more are typed. */
    public static void setStrNum(final Context context, final int max, EditText editText) {
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
                // LengthFilter returns null when the input fits as typed, and otherwise the part
                // that fits (possibly empty), so the toast shows only when typing was cut.
                if (kept != null) {
                    showToast("最多输入" + max + "个字");
                }
                return kept;
            }
        }});
    }

    ///////////////////////// choices

    /**
     * A list of the values; the chosen one becomes the view's text and its key the view's hint.
     */
    public static void showSelectDialog(Context context, final List<DiaLogBean> list, final TextView textView) {
        showSelectDialog(context, list, textView, null);
    }

    /** As above; with a type, the choice is also posted as a DeptEvb of that type. */
    public static void showSelectDialog(Context context, final List<DiaLogBean> list, final TextView textView, final String type) {
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i).getValue();
        }
        new AlertDialog.Builder(context).setTitle("请选择").setItems(values, (dialog, which) -> {
            DiaLogBean chosen = list.get(which);
            // Once text is set the hint is not displayed, so the key is kept with the view without
            // showing.
            textView.setHint(chosen.getKey());
            textView.setText(chosen.getValue());
            // Without a type nothing is posted; with one, listeners get the type, the key as dept
            // id and the label as dept name.
            if (type != null) {
                DeptEvb event = new DeptEvb();
                event.setType(type);
                event.setDeptId(chosen.getKey());
                event.setDeptName(chosen.getValue());
                EventBus.getDefault().post(event);
            }
        }).show();
    }

    /** Positions to choose from; the chosen one's duty goes into dutyText. */
    public static void showSelectMutilDialog(Context context, List<DiaLogBean> list, final List<Position> positions,
                                             final TextView textView, final EditText dutyText) {
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i).getValue();
        }
        new AlertDialog.Builder(context).setTitle("请选择").setItems(values, (dialog, which) -> {
            // which indexes positions, not list, so both must hold the same positions in the same
            // order.
            Position position = positions.get(which);
            textView.setText(position.getText());
            textView.setHint(position.getValue());
            dutyText.setText(position.getDutyName());
        }).show();
    }

    /** Positions to choose from; the chosen one's name and id go into textView, its duty into dutyText. */
    public static void showSelectEmplDialog(Context context, final List<DiaLogPositionBean> list, final TextView textView,
                                            final EditText dutyText) {
        String[] values = new String[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i).getValue();
        }
        new AlertDialog.Builder(context).setTitle("请选择").setItems(values, (dialog, which) -> {
            DiaLogPositionBean chosen = list.get(which);
            textView.setText(chosen.getValue());
            textView.setHint(chosen.getKey());
            dutyText.setText(chosen.getDutyName());
        }).show();
    }

    private static List<DiaLogBean> dialog(String[] values, int firstKey) {
        List<DiaLogBean> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            // Each key is firstKey plus the index: with firstKey 1, labels "a" and "b" get keys
            // "1" and "2". Count is set to an empty string rather than left null.
            bean.setKey(String.valueOf(i + firstKey));
            bean.setValue(values[i]);
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /** The labels with their index as key, from 0. */
    public static List<DiaLogBean> customDiaLog(String[] values) {
        return dialog(values, 0);
    }

    /** The labels with their position as key, from 1. */
    public static List<DiaLogBean> getCustomDiaLog(String[] values) {
        return dialog(values, 1);
    }

    public static List<DiaLogBean> getsexDiaLog() {
        return dialog(new String[]{"男", "女"}, 0);
    }

    public static List<DiaLogBean> getMarryDiaLog() {
        // Keys start at 1: "1" for married, "2" for unmarried.
        return dialog(new String[]{"已婚", "未婚"}, 1);
    }

    public static List<DiaLogBean> getEducationDiaLog() {
        // Keys run from 0 to 6 in the order shown.
        return dialog(new String[]{"初中及以下", "高中", "中专", "大专", "本科", "硕士研究生", "博士研究生"}, 0);
    }

    /** Sign-in ranges in metres; the chosen text is the range sent. */
    public static List<DiaLogBean> getRangeDiaLog() {
        // Keys run from 0 to 4; the label is the number of metres.
        return dialog(new String[]{"100", "200", "300", "500", "1000"}, 0);
    }

    /** The list of a dictionary answer (a CountBeanList). */
    public static List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, CountBeanList.class).getList();
    }

    /** Dictionary entries (CountBean) as choices: key their value, label their text. */
    public static List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> dialogList = new ArrayList<>();
        for (Object item : list) {
            // Every item must be a CountBean, or ClassCastException is thrown.
            CountBean count = (CountBean) item;
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(count.getValue());
            bean.setValue(count.getText());
            bean.setCount("");
            dialogList.add(bean);
        }
        return dialogList;
    }

    /** Positions as choices: key the position id, label its name. */
    public static List<DiaLogBean> getDiaLog1(List<Position> list) {
        List<DiaLogBean> dialogList = new ArrayList<>();
        for (Position position : list) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(position.getValue());
            bean.setValue(position.getText());
            bean.setCount("");
            dialogList.add(bean);
        }
        return dialogList;
    }

    /** Colours of states 0 to 4; any other state is red. */
    public static int getStateColor(Context context, String state) {
        int[] colors = {R.color.yellow_text, R.color.brown_text, R.color.blued_text, R.color.orange_text, R.color.green_text};
        // A state that isn't a whole number throws NumberFormatException; "2" gives blued_text,
        // while "7" or "-1" give redd_text.
        int value = Integer.parseInt(state);
        return ContextCompat.getColor(context, value >= 0 && value < colors.length ? colors[value] : R.color.redd_text);
    }

    ///////////////////////// dates

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Reads a date in any of the app's formats, or null. */
    private static Date parse(String text) {
        if (text == null) return null;
        for (String pattern : FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient, so a text with month 13 fails this pattern instead of rolling into
                // the next year.
                format.setLenient(false);
                // The text is trimmed, and the first pattern that parses wins; later patterns are
                // not tried.
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static Calendar calendarOf(TextView textView) {
        Calendar calendar = Calendar.getInstance();
        Date shown = parse(textView.getText().toString());
        // Unreadable or empty text leaves the calendar at now, so the picker opens on today.
        if (shown != null) calendar.setTime(shown);
        return calendar;
    }

    private static void pickDate(Context context, final TextView textView, final String pattern) {
        final Calendar calendar = calendarOf(textView);
        new DatePickerDialog(context, (view, year, month, day) -> {
            // DatePickerDialog's month is 0-based like Calendar's, so it passes straight through.
            // The time of day left over from calendarOf simply doesn't appear in the patterns
            // without time.
            calendar.set(year, month, day);
            textView.setText(format(pattern, calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A day, as yyyy-MM-dd. */
    public static void showDateSelect(Context context, TextView textView) {
        pickDate(context, textView, DAY);
    }

    /** A day, as yyyy-MM-dd. */
    public static void showShiftSelect(Context context, TextView textView) {
        pickDate(context, textView, DAY);
    }

    public static void showYearMonthSelect(Context context, TextView textView) {
        pickDate(context, textView, "yyyy-MM");
    }

    public static void showYearSelect(Context context, TextView textView) {
        pickDate(context, textView, "yyyy");
    }

    /** A day and then a time, as yyyy-MM-dd HH:mm. */
    public static void showDateTimeSelect(final Context context, final TextView textView) {
        final Calendar calendar = calendarOf(textView);
        new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            // The time picker opens only after a day is chosen, in 24-hour mode, starting from the
            // shown or current time; cancelling it leaves the text unchanged.
            new TimePickerDialog(context, (timeView, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                textView.setText(format(DAY_TIME, calendar.getTime()));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Today: 1 as yyyy-MM, 2 as yyyy-MM-dd, otherwise yyyy. */
    public static String getCurDate(int type) {
        // Any type other than 1 or 2, such as 0, gives the year alone.
        return format(type == 2 ? DAY : type == 1 ? "yyyy-MM" : "yyyy", new Date());
    }

    public static String getDate(Date date) {
        return format(DAY_TIME, date);
    }

    public static String getDateNoTime(Date date) {
        return format(DAY, date);
    }

    /** Fills the range of the last months months up to today. */
    public static void getDateRang(TextView start, TextView end, int months) {
        Calendar calendar = Calendar.getInstance();
        // The end is written before the calendar moves back. With months 3, the start is the same
        // day three months earlier; Calendar moves to the month's last day when that day doesn't
        // exist, so the 31st minus one month into a 30-day month gives the 30th.
        end.setText(format(DAY, calendar.getTime()));
        calendar.add(Calendar.MONTH, -months);
        start.setText(format(DAY, calendar.getTime()));
    }

    /** Fills the range from the first of this month to today. */
    public static void getTimeRange(TextView start, TextView end) {
        Calendar calendar = Calendar.getInstance();
        end.setText(format(DAY, calendar.getTime()));
        // Runs after the end is written; the start keeps the end's year and month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        start.setText(format(DAY, calendar.getTime()));
    }

    /** "true" when the start is not after the end, else "false". */
    public static String comparetoTime(String start, String end) throws ParseException {
        // Unlike notAfter, an unreadable side is an error here rather than "false". Equal times
        // give "true".
        if (parse(start) == null) throw new ParseException(String.valueOf(start), 0);
        if (parse(end) == null) throw new ParseException(String.valueOf(end), 0);
        return String.valueOf(notAfter(start, end));
    }

    /** "true" when the start is not after the end, else "false". */
    public static String comparetocurteTime(String start, String end) throws ParseException {
        return comparetoTime(start, end);
    }

    /** Whether the start is not after the end (type 0 times, 1 days; both are read). */
    public static boolean TimeCompare(Context context, String start, String end, int type) {
        return notAfter(start, end);
    }

    private static boolean notAfter(String start, String end) {
        Date from = parse(start);
        Date to = parse(end);
        // Either side unreadable gives false, and equal moments give true. The two texts may use
        // different patterns: a day alone reads as its midnight, so "D" against "D 08:00" is true.
        return from != null && to != null && !from.after(to);
    }

    public static boolean isEffectiveDate(Date now, Date start, Date end) {
        // Both ends count as inside the range.
        return !now.before(start) && !now.after(end);
    }

    public static long dateToLongs(String date) {
        Date parsed = parse(date);
        // Milliseconds since 1970 UTC, or 0 when the text is unreadable.
        return parsed == null ? 0 : parsed.getTime();
    }

    /** A birthday as month and day, e.g. 05-20. */
    public static String date2TimeStamp(String date) {
        Date parsed = parse(date);
        // Unreadable text gives an empty string. Any app format with a month works: a yyyy-MM text
        // reads as the first of the month and gives "MM-01".
        return parsed == null ? "" : format("MM-dd", parsed);
    }

    /** Shows the current time in the view (type 0 with the day, otherwise the time alone). */
    public static void getNetTime(Activity activity, final TextView textView, int type) {
        // The time is taken on the calling thread and only setText runs on the UI thread, so this
        // can be called from a background thread.
        final String now = format(type == 0 ? "yyyy-MM-dd HH:mm:ss" : "HH:mm:ss", new Date());
        activity.runOnUiThread(() -> textView.setText(now));
    }

    ///////////////////////// amounts

    /** The amount with two decimals. */
    public static String calculateProfit(double amount) {
        DecimalFormat format = new DecimalFormat("0.00");
        // HALF_UP rounds a tie away from zero; 3 gives "3.00".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount);
    }

    /** An amount in capital Chinese numerals, as written on receipts. */
    public static String digitUppercase(String amount) {
        String[] digits = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        String[] fractions = {"角", "分"};
        String[][] units = {{"元", "万", "亿"}, {"", "拾", "佰", "仟"}};
        BigDecimal number;
        try {
            // Rounds half up to cents first; text that isn't a number, or null, gives "".
            number = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return "";
        }
        String head = number.signum() < 0 ? "负" : "";
        number = number.abs();
        StringBuilder text = new StringBuilder();
        // For 1005.30 the remainder is .30, which moved two places gives 30: that makes 叁角, and 零分
        // is stripped, so the fen place adds nothing.
        int cents = number.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        for (int i = 0; i < fractions.length; i++) {
            int digit = i == 0 ? cents / 10 : cents % 10;
            text.append((digits[digit] + fractions[i]).replaceAll("(零.)+", ""));
        }
        // With no jiao or fen the sum is whole, so it is marked 整.
        if (text.length() < 1) {
            text.append("整");
        }
        long integer = number.longValue();
        // Takes integer digits in groups of four from the right, with 拾, 佰 and 仟 inside each group
        // and 元, 万 or 亿 after it, for up to three groups. 1005 gives 壹仟零佰零拾伍元.
        for (int i = 0; i < units[0].length && integer > 0; i++) {
            StringBuilder part = new StringBuilder();
            for (int j = 0; j < units[1].length && integer > 0; j++) {
                part.insert(0, digits[(int) (integer % 10)] + units[1][j]);
                integer = integer / 10;
            }
            // Trailing zeros of a group are cut, and an emptied group becomes 零: for 100000 the
            // low group becomes 零元 and the next 壹拾万.
            text.insert(0, part.toString().replaceAll("(零.)*零$", "").replaceAll("^$", "零") + units[0][i]);
        }
        // Cleanup: 零元 after other zeros folds into 元 (壹拾万零元整 becomes 壹拾万元整), leading zero pairs
        // are removed, and remaining runs such as 零佰零拾 shrink to one 零, so 1005.30 gives 壹仟零伍元叁角.
        // A lone 整, the amount zero, becomes 零元整.
        return head + text.toString().replaceAll("(零.)*零元", "元").replaceFirst("^(零.)+", "")
                .replaceAll("(零.)+", "零").replaceAll("^整$", "零元整");
    }
}
