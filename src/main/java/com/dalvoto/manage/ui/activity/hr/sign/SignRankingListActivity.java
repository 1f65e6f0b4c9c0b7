/*
 * Shows a sign-in ranking for the type and title passed in the intent. initView reads the extras
 * and sets the colour and header date for the type, then sends the first request. After that,
 * every change to the date text, such as one made by the pickers opened in onClick, sends a new
 * request through a TextWatcher. getUrl builds each request from the stored token, that date and
 * the type. onResponse splits the returned groups into an optional own-rank row and the main list,
 * and setAdapterData fills both, colouring them from the shared textColor.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.sign.SignSort;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 签到排行
 * 传递type 0:按当天早到时间排序;1、2:按当月迟到次数排序
 */

public class SignRankingListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_radio_bg_ll)
    LinearLayout bottom_bar_ll;
    @BindView(R.id.bar_right_tv)
    TextView right_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;//标题名称
    @BindView(R.id.title_statistic_left)
    TextView title_statistic_left;
    @BindView(R.id.iv_dateText)
    ImageView iv_dateText;
    @BindView(R.id.sign_ranking_list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.statistic_haveheader_ll)
    LinearLayout statistic_haveheader_ll;//带日期标题排序
    @BindView(R.id.statistic_noheader_ll)
    LinearLayout statistic_noheader_ll;//不带日期标题排序
    @BindView(R.id.nodata_lay)
    RelativeLayout nodata_lay;//无数据
    @BindView(R.id.statistic_noheader_date_ll)
    LinearLayout header_date_ll;//日期事件监听
    @BindView(R.id.statistic_noheader_date_tv)
    TextView header_date_tv;//日期
    //本人排名
    @BindView(R.id.item_rank_num_tv)
    TextView rank_num_tv;
    @BindView(R.id.item_rank_name_tv)
    TextView rank_name_tv;
    @BindView(R.id.item_rank_time_tv)
    TextView rank_time_tv;
    @BindView(R.id.item_rank_header_iv)
    ImageView rank_header_iv;
    @BindView(R.id.item_rank_praise_iv)
    ImageView rank_praise_iv;
    @BindView(R.id.item_rank_praise_num_tv)
    TextView rank_praise_num_tv;
    @BindView(R.id.item_rank_zan_ll)
    LinearLayout rank_zan_ll;
    @BindView(R.id.item_rank_self)
    LinearLayout item_rank_self;
    /**
     * Set per type in initView and read by the own-rank row and by every list row, which copy it
     * into a local before graying ranks past 3.
     */
    private int textColor;
    /**
     * Comes from the "type" extra. It is compared with "0" in several places to choose between day
     * and month handling, and it is sent as the state query parameter.
     */
    private String type = "";
    private String textName = "";
    /**
     * A new instance replaces this one on each response that has list rows.
     */
    private BaseQuickAdapter chartDataListAdapter;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The intent must carry extras holding "type" and "textName". type must also be non-null,
        // because the switch below throws on a null string.
        type = intent.getExtras().getString("type");
        textName = intent.getExtras().getString("textName");
        statistic_haveheader_ll.setVisibility(View.GONE);
        statistic_noheader_ll.setVisibility(View.VISIBLE);
        title_tv.setText(textName);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll.setVisibility(View.GONE);
        header_date_ll.setOnClickListener(this);
        iv_dateText.setVisibility(View.GONE);
        String text = "";
        // The header date is written before the watcher is attached, so this first text does not
        // fire a request. The default case leaves the title text empty, uses gray and leaves the
        // date text unset.
        switch (type) {
            case "0":
                text = "按当天的早到时间排序";
                textColor =this.getResources().getColor(R.color.text_color_rank_green);
                header_date_tv.setText(UIUtils.getCurDate(2));
                break;
            case "1"://迟到
                text = "按当月的迟到次数排序";
                textColor =this.getResources().getColor(R.color.text_color_rank_blue);
                header_date_tv.setText(TimeUtil.getcurrentYearMonth());
                break;
            case "2":
                text = "按当月迟到的次数排序";
                textColor =this.getResources().getColor(R.color.text_color_rank_yellow);
                header_date_tv.setText(TimeUtil.getcurrentYearMonth());
                break;
            default:
                textColor =this.getResources().getColor(R.color.text_color_gray);
                break;
        }
        title_statistic_left.setText(text);
        // From here on, any change to header_date_tv reloads the ranking.
        header_date_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });
        // Both the own-rank row and the list stay hidden until the first response decides what to
        // show. The explicit getData call is needed because the watcher missed the initial date.
        goneView();//先不显示
        getData();
    }

    //显示
    private void vilibleView(boolean isSelf) {
        // The list is shown in both branches; only the own-rank row depends on isSelf.
        if (isSelf) {
            item_rank_self.setVisibility(View.VISIBLE);
            list_recycler.setVisibility(View.VISIBLE);
        } else {
            item_rank_self.setVisibility(View.GONE);
            list_recycler.setVisibility(View.VISIBLE);
        }
    }

    //消失
    private void goneView() {
        item_rank_self.setVisibility(View.GONE);
        list_recycler.setVisibility(View.GONE);
    }


    //设置Adapter
    private void setAdapterData(Context context, List<SignSort> firstList, List<SignSort> otherList) {
        boolean isNull = false;
        // Grays the own row when its rank is above 3: a sort of "5" gives gray, and "2" keeps the
        // type colour. getSort must hold an integer string here.
        boolean isNotTop3 = (firstList != null &&
                firstList.size() != 0 && Integer.
                parseInt(firstList.get(0).
                        getSort()) > 3);
        // A local colour, so the type's colour in the shared textColor field stays for the rows.
        int color = textColor;
        if (isNotTop3) {
            color =this.getResources().getColor(R.color.text_color_gray);
        }
        if (firstList != null && firstList.size() != 0) {
            rank_num_tv.setText(firstList.get(0).getSort());
            rank_name_tv.setText(firstList.get(0).getName());
            // Type "0" shows the sign-in time; other types show the count followed by 次, so a
            // count of 4 gives "4次".
            rank_time_tv.setText(type.equals("0") ? firstList.get(0).getSignInTime() : firstList.get(0).getCount() + "次");
            rank_time_tv.setTextColor(color);
            rank_num_tv.setTextColor(color);
            rank_zan_ll.setVisibility(View.GONE);
            // Only a non-empty picture path starts a load; otherwise the header image is left as
            // it was.
            if (!firstList.get(0).getPicturePath().isEmpty()) {
                Glide.with(SignRankingListActivity.this).load(firstList.get(0).getPicturePath()).asBitmap().centerCrop().placeholder(R.mipmap.menu_error_icon).error(R.mipmap.menu_error_icon).into(new BitmapImageViewTarget(rank_header_iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the loaded bitmap in a circular drawable so the avatar shows as a
                        // circle.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        rank_header_iv.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }

        } else {
            // With no own rank, no-data is set tentatively; rows in otherList below can cancel it.
            isNull = true;
        }
        // otherList must be non-null here. If it has rows, the no-data layout stays hidden even
        // when there is no own rank; if it has none, the list of an earlier date is hidden.
        if (otherList.size() > 0) {
            // A grid with one span, so the list lays out as a single column.
            list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
            chartDataListAdapter = new ChartDataListAdapter(this);
            chartDataListAdapter.setNewData(otherList);
            list_recycler.setAdapter(chartDataListAdapter);
            isNull = false;
        } else {
            list_recycler.setVisibility(View.GONE);
        }
        if (isNull) {
            nodata_lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends request code 1, which onResponse handles. getParameter supplies null, so every value
     * travels in the URL query.
     */
    public void getData() {
        // getUrl runs here and again on the next line, each time reading the current date text.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    /**
     * Binds each SignSort to an item_signtongji_list row with the same text and colour rules as
     * the own-rank row, but grays rows by layout position rather than by sort.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<SignSort, AutoBaseViewHolder> {
        Context context;

        public ChartDataListAdapter(Context context) {
            super(R.layout.item_signtongji_list);
            this.context = context;
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, SignSort chartInfo) {
            // For example, positions 0 to 3 keep the type colour and position 4 is gray.
            int position = helper.getLayoutPosition();
            // Rows after layout position 3 are gray; the shared textColor keeps the type's colour.
            boolean isNotTop3 = (position > 3);
            int color = textColor;
            if (isNotTop3) {
                color =SignRankingListActivity.this.getResources().getColor(R.color.text_color_gray);
            }
            helper.setText(R.id.item_rank_name_tv, chartInfo.getName())
                    .setText(R.id.item_rank_num_tv, chartInfo.getSort())
                    .setText(R.id.item_rank_time_tv, type.equals("0") ? chartInfo.getSignInTime() : chartInfo.getCount() + "次")
                    .setVisible(R.id.item_rank_zan_ll, false)
                    .setTextColor(R.id.item_rank_time_tv,color)
                    .setTextColor(R.id.item_rank_num_tv,color);
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.item_rank_header_iv);
            if (!chartInfo.getPicturePath().isEmpty()) {
                Glide.with(context).load(chartInfo.getPicturePath()).asBitmap().centerCrop().placeholder(R.mipmap.menu_error_icon).error(R.mipmap.menu_error_icon).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                // Clears any pending load for this recycled view and sets the default head image,
                // so a row without a picture never shows an earlier row's avatar.
                Glide.clear(imageView);
                imageView.setImageResource(R.mipmap.head_img_icon);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.statistic_noheader_date_ll:
                // Types other than "0" call showYearMonthSelect, matching the year-month text set
                // in initView; type "0" calls showShiftSelect. Each picker is given
                // header_date_tv, and any text written there fires the watcher's reload.
                if (!type.equals("0")) {
                    //年月选择
                    UIUtils.showYearMonthSelect(this, header_date_tv);
                } else {
                    //日期选择
                    UIUtils.showShiftSelect(this, header_date_tv);
                }
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Only request code 1 is handled, and getData is the only sender shown.
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                List<?> data = parseList(response.getData());
                // A missing or empty list shows the no-data layout and hides both the own-rank row
                // and the list.
                if (data != null && data.size() > 0) {
                    nodata_lay.setVisibility(View.GONE);
                    List<SignSort> firstList = null;
                    List<SignSort> otherList = null;
                    boolean isShowSelf = false;
                    //两组数据时第一组为本人排名
                    if (data.size() == 2) {
                        // These are unchecked casts; the element type comes from RankBean's
                        // List<List<SignSort>>. Two groups, as in [[own], [rows]], fill both
                        // parts; one group fills only the list.
                        firstList = (List<SignSort>) data.get(0);
                        otherList = (List<SignSort>) data.get(1);
                        isShowSelf = true;
                    } else {
                        otherList = (List<SignSort>) data.get(0);
                        isShowSelf = false;
                    }
                    vilibleView(isShowSelf);
                    setAdapterData(this, firstList, otherList);
                } else {
                    nodata_lay.setVisibility(View.VISIBLE);
                    item_rank_self.setVisibility(View.GONE);
                    list_recycler.setVisibility(View.GONE);
                }
            } else {
                // Every non-200 code goes to isNotTwohundred first, and code 103 also sends the
                // user to login.
                isNotTwohundred(response);
                //跳转登录
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // Closes all collected activities before starting LoginActivity and finishing
                    // this one.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    /**
     * For example, with type "1" the query reads ?token=<stored token>&day=<header date
     * text>&state=1&page=0. The token defaults to an empty string when none is stored.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String date = header_date_tv.getText().toString();
        String url = HttpManager.GET_EARLY_LATE_SORT + "?token=" + token + "&day=" + date + "&state=" + type + "&page=" + 0;
        return url;
    }

    /**
     * Parses the response data as a RankBean and returns its list of groups, each group being a
     * list of SignSort.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, RankBean.class).getList();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Turns off swipe-back for this screen.
        return false;
    }


    /**
     * Gson target for the response data: an outer list of groups, whose size onResponse uses to
     * tell whether an own-rank group is present.
     */
    public class RankBean {
        private List<List<SignSort>> list;

        public List<List<SignSort>> getList() {
            return list;
        }

        public void setList(List<List<SignSort>> list) {
            this.list = list;
        }
    }


    @Override
    protected int getLayoutId() {
        // The layout resource that holds every view bound above.
        return R.layout.activity_sign_ranking_list;
    }

    /**
     * Returning null means the request carries no separate parameters.
     */
    protected String getParameter() {
        return null;
    }
}
