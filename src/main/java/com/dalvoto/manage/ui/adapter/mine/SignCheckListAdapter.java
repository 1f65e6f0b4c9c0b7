/*
 * Binds attendance clock-in entries for a day, one row per shift point, in one of two layouts.
 * Entries already checked, or with sign type 4, get a record card. That card shows sign time and
 * place, status badges, attached photos and a make-up punch link. Any other entry becomes the
 * current clock-in card, or just a title when no location type is given. The current card hands
 * its live views (time, location, button) to a `SignCheckListener`, which fills them in and
 * handles taps. So `setSignCheckListner` must be called before such a row is bound. Photos are
 * shown through the nested `AttachListAdapter`, and tapping one opens an image browser with the
 * whole file list.
 */
package com.dalvoto.manage.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.model.bean.hr.sign.SignWorkTime;
import com.dalvoto.manage.ui.activity.ImageBrowseActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SignCheckListAdapter extends BaseQuickAdapter<SignWorkTime, AutoBaseViewHolder> {
    Context context;
    private SignCheckListener listner;
    /**
     * Location mode chosen by the caller. Null switches current entries to a title-only row and
     * turns on photo display for record rows. "3" styles the button for field work, "1" hides the
     * relocate controls, and "0" resets the location text to its pending state.
     */
    String LocationType;

    public SignCheckListAdapter(Context context, String LocationType) {
        super(R.layout.item_common_sign_clock);
        this.context = context;
        this.LocationType = LocationType;
    }

    @Override
    protected void convert(AutoBaseViewHolder helper, SignWorkTime item) {

        // 初始化item四个按钮
        initItemView(helper);

        //TODO 当前签到点前面的
        if (item.getIsCheck().equals("1") || item.getSignType().equals("4")) {
            // Record rows are drawn whatever the value of `LocationType`. Only its null check
            // inside `initNotSignInDot` decides whether photos appear.
            initNotSignInDot(helper, item);
        } else {
            // With no location type, a current entry shows only its shift title. The time, address
            // and step line are hidden, so nothing is handed to the listener.
            if (LocationType == null) {
                helper.setVisible(R.id.item_sign_check_list_ll, true)
                        .setVisible(R.id.item_sign_check_ll, false)
                        .setText(R.id.item_check_list_clock_top_tv, item.getShName() + "时间" + item.getWorkDate())
                        .setVisible(R.id.item_check_list_time_tv, false)
                        .setVisible(R.id.ll_address, false)
                        .setVisible(R.id.step_line, false);

            } else {
                helper.setVisible(R.id.item_sign_check_list_ll, false)
                        .setVisible(R.id.item_sign_check_ll, true)
                        .setText(R.id.item_check_clock_tv, item.getShName() + "时间" + item.getWorkDate());
                //1：正常打卡 2：迟到打卡 3：早退打卡
                if (LocationType.equals("3")) {//外勤打卡
                    helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button_green)
                            .setText(R.id.item_check_detail_clock_btn, "外勤打卡");
                } else {
                    // The sign type is parsed as a number, so a non-numeric value throws
                    // `NumberFormatException`. Values outside 1, 2, 3 and 8 leave the button as
                    // last styled.
                    switch (Integer.parseInt(item.getSignType())) {
                        case 1:  //正常打卡
                        case 8:  //系统自动
                            helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button)
                                    .setText(R.id.item_check_detail_clock_btn, item.getShName() + "打卡");
                            break;
                        case 2: //迟到打卡
                            helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button_orgin)
                                    .setText(R.id.item_check_detail_clock_btn, "迟到打卡");
                            break;
                        case 3:  //早退打卡
                            helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button)
                                    .setText(R.id.item_check_detail_clock_btn, "早退打卡");
                            break;
                    }
                }
                //初始化当前签到点
                initSignInCurrentDot(helper, item);
            }
        }
    }

    //TODO 初始化四个按钮的显示全部默认为隐藏
    private void initItemView(AutoBaseViewHolder helper) {
        // Rows are recycled, so every badge and the badge container are hidden first. Each branch
        // then shows only what applies, and no badge from an earlier item survives.
        helper.setVisible(R.id.item_check_list_state_one_btn, false)
                .setVisible(R.id.item_check_list_state_two_btn, false)
                .setVisible(R.id.item_check_list_state_three_btn, false)
                .setVisible(R.id.item_check_list_state_four_btn, false)
                .setVisible(R.id.item_check_list_state_ll, false);
    }

    //TODO 初始化当前签到点
    private void initSignInCurrentDot(AutoBaseViewHolder helper, SignWorkTime item) {

        //WorkType为1时隐藏下方连线
        if (item.getWorkType().equals("1")) {
            // Alpha 0 makes the lower connecting line invisible while it still takes up layout
            // space, unlike `setVisible(false)`.
            helper.setAlpha(R.id.step_line_down, 0);
        } else {
            helper.setAlpha(R.id.step_line_down, 1f);
        }
        //1：正常打卡 2：迟到打卡 3：早退打卡 8:系统自动打卡
        if (LocationType.equals("3")) {//外勤打卡
            // This runs after the same styling in `convert`, so its choice wins. For sign type 3
            // the orange background set here is what the user sees.
            helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button_green)
                    .setText(R.id.item_check_detail_clock_btn, "外勤打卡");
        } else {
            switch (Integer.parseInt(item.getSignType())) {
                case 1: //正常打卡
                case 8: //系统自动打卡
                    helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button)
                            .setText(R.id.item_check_detail_clock_btn, item.getShName() + "打卡");
                    break;
                case 2: //迟到打卡
                    helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button_orgin)
                            .setText(R.id.item_check_detail_clock_btn, "迟到打卡");
                    break;
                case 3://早退打卡
                    helper.setBackgroundRes(R.id.item_check_btn_ll, R.mipmap.button_orgin)
                            .setText(R.id.item_check_detail_clock_btn, "早退打卡");
                    break;

            }
        }
        //TODO 1：实时的时间
        listner.changeTime((TextView) helper.getView(R.id.tv_current_time));
        //TODO 2：重新定位地点的按钮  LocationType 1：正常打卡    3：外勤打卡
        TextView view = helper.getView(R.id.tv_location_reset);
        // Only when `LocationType` is not "1" does the listener get the relocate view to wire up.
        if (LocationType.equals("1")) {
            helper.setVisible(R.id.tv_location_reset, false);
            helper.setVisible(R.id.tv_location_address, false);
        } else {
            listner.resetLocateon((TextView) helper.getView(R.id.tv_location_reset));
        }
        //TODO 3：定位的中间点
        //判断地址的逻辑框架，设置初始状态值为正在定位
        if (LocationType.equals("0")) {
            helper.setText(R.id.tv_location_point, "正在定位......")
                    .setText(R.id.tv_location_address, "")
                    .setBackgroundRes(R.id.iv_location_point, R.mipmap.gantanhao);

        }
        listner.locationPoint((ImageView) helper.getView(R.id.iv_location_point), (TextView) helper.getView(R.id.tv_location_point), (TextView) helper.getView(R.id.tv_location_address), (LinearLayout) helper.getView(R.id.item_check_btn_ll), (TextView) helper.getView(R.id.item_check_detail_clock_btn));
        (helper.getView(R.id.item_check_btn_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.signIn(item.getWorkDate(), item.getIntervalTime(), item.getWorkType(), item.getIsNextDay(), item.getShName());
            }
        });
        //TODO 回调给activity 代表当前签到条目
        listner.setSignIndot(item);

    }

    public void setSignCheckListner(SignCheckListener listner) {
        this.listner = listner;
    }

    public interface SignCheckListener {
        //TODO 签到按钮点击事件
        void signIn(String WorkDate, String IntervalTime, String WorkType, String IsNextDay, String shName);

        //TODO 重新定位
        void resetLocateon(TextView tvResetLocate);

        //TODO 时间
        void changeTime(TextView tvChangetTime);

        //TODO 定位
        void locationPoint(ImageView iv, TextView tvLocatePoint, TextView tvLocatingPlace, LinearLayout btn, TextView tvSignClockBtn);

        //TODO 传递给activity当前的签到点
        void setSignIndot(SignWorkTime signindot);

        //TODO 补卡详情
        void patchcardDetial(SignWorkTime item);

        //TODO 补卡
        void patchcard(SignWorkTime item);
    }

    /**
     * Draws a record card. It sets the title and the sign time and place, then the badges in
     * order: field-work badge in slot three, flexible-time badge in slot four, and the sign-type
     * status in slot one or two. Photos come next, then the make-up punch link text and its tap
     * routing.
     */
    private void initNotSignInDot(AutoBaseViewHolder helper, SignWorkTime item) {

        helper.setVisible(R.id.item_sign_check_list_ll, true)
                .setVisible(R.id.item_sign_check_ll, false)
                .setText(R.id.item_check_list_clock_top_tv, item.getShName() + "时间" + item.getWorkDate());
        //TODO 正常打卡    SignType：1：正常打卡 2：迟到打卡 3：早退打卡 4：未打卡   5  补卡
        if (item.getSignType().equals("1") || item.getSignType().equals("2") || item.getSignType().equals("3")) {
            helper.setVisible(R.id.item_check_list_time_tv, true)
                    .setVisible(R.id.ll_address, true)
                    .setText(R.id.item_check_list_time_tv, "打卡时间" + item.getSignTime())
                    .setText(R.id.item_check_list_address_tv, item.getSignAddr());
            //TODO  IsGoOut：： 0 不是  1 是
            switch (Integer.parseInt(item.getIsGoOut())) {
                case 0:
                    helper.setVisible(R.id.item_check_list_state_three_btn, false);
                    break;
                case 1:
                    helper.setVisible(R.id.item_check_list_state_three_btn, true)
                            .setBackgroundRes(R.id.item_check_list_state_three_btn, R.drawable.rounded_statistic_blue_bg)
                            .setText(R.id.item_check_list_state_three_btn, "外勤");
                    break;
            }


            //TODO 0为定位打卡，1为wifi打卡  2：考勤机考勤
            if(item.getDataSource().equals("2")){
                helper.setImageResource(R.id.iv_address,R.mipmap.kqj)
                        .setVisible(R.id.kqj_fl,true)
                        .setText(R.id.item_check_list_address_tv,"考勤机")
                        .setText(R.id.kqj_address_tv,"考勤机签到");
            }else {
                helper.setVisible(R.id.kqj_fl, false);
                switch (Integer.parseInt(item.getIsWifi())) {
                    case 0:
                        helper.setImageResource(R.id.iv_address, R.mipmap.dingwei);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_address, R.mipmap.wifi);
                        break;
                }
            }
        } else {
            helper.setVisible(R.id.item_check_list_time_tv, false)
                    .setVisible(R.id.ll_address, false)
                    .setVisible(R.id.item_check_list_state_three_btn, false);

        }

        //弹性异常 {IsEarlyOrLate}
        if (!item.getIsEarlyOrLate().equals("")) {
            switch (Integer.parseInt(item.getIsEarlyOrLate())) {
                case 1:

                    helper.setVisible(R.id.item_check_list_state_four_btn, true)
                            .setBackgroundRes(R.id.item_check_list_state_four_btn, R.drawable.rounded_signstate_red_bg)
                            .setText(R.id.item_check_list_state_four_btn, "弹性");
                    break;
                case 2:
                    helper.setVisible(R.id.item_check_list_state_four_btn, true)
                            .setBackgroundRes(R.id.item_check_list_state_four_btn, R.drawable.rounded_signstate_red_bg)
                            .setText(R.id.item_check_list_state_four_btn, "弹性");
                    break;
            }
        }

        //SignType：1：正常打卡 2：迟到打卡 3：早退打卡 4：未打卡 5：补卡
        switch (Integer.parseInt(item.getSignType())) {
            // Type 1 shows the green normal badge but leaves the badge container hidden, so no
            // make-up link appears.
            case 1://TODO 正常打卡
                helper.setVisible(R.id.item_check_list_state_one_btn, true)
                        .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_green_bg)
                        .setText(R.id.item_check_list_state_one_btn, "正常");
                break;
            case 2://TODO 迟到打卡
                // An `ApplyState` of "2" turns the late badge green and normal. Any other value
                // keeps the orange late badge. The container is made visible so the make-up link
                // can be tapped.
                if (!item.getApplyState().equals("2")) {
                    helper.setVisible(R.id.item_check_list_state_one_btn, true)
                            .setVisible(R.id.item_check_list_state_ll, true)
                            .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_origan_bg)
                            .setText(R.id.item_check_list_state_one_btn, "迟到");

                } else if (item.getApplyState().equals("2")) {
                    helper.setVisible(R.id.item_check_list_state_one_btn, true)
                            .setVisible(R.id.item_check_list_state_ll, true)
                            .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_green_bg)
                            .setText(R.id.item_check_list_state_one_btn, "正常");
                } else if (item.getApplyState().equals("3")) {
                    helper.setVisible(R.id.item_check_list_state_one_btn, true)
                            .setVisible(R.id.item_check_list_state_ll, true)
                            .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_origan_bg)
                            .setText(R.id.item_check_list_state_one_btn, "迟到");
                }
                break;
            case 3://TODO 早退打卡
                if (!item.getApplyState().equals("2")) {
                    helper.setVisible(R.id.item_check_list_state_one_btn, true)
                            .setVisible(R.id.item_check_list_state_ll, true)
                            .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_origan_bg)
                            .setText(R.id.item_check_list_state_one_btn, "早退");
                } else if (item.getApplyState().equals("2")) {

                    helper.setVisible(R.id.item_check_list_state_one_btn, true)
                            .setVisible(R.id.item_check_list_state_ll, true)
                            .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_green_bg)
                            .setText(R.id.item_check_list_state_one_btn, "正常");
                } else if (item.getApplyState().equals("3")) {
                    helper.setVisible(R.id.item_check_list_state_one_btn, true)
                            .setVisible(R.id.item_check_list_state_ll, true)
                            .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_origan_bg)
                            .setText(R.id.item_check_list_state_one_btn, "早退");
                }
                break;
            case 4://TODO 缺卡
                // A missed punch uses slot two instead of slot one, green when `ApplyState` is "2"
                // and orange otherwise.
                if (!item.getApplyState().equals("2")) {
                    helper.setVisible(R.id.item_check_list_state_ll, true)
                            .setVisible(R.id.item_check_list_state_two_btn, true)
                            .setBackgroundRes(R.id.item_check_list_state_two_btn, R.drawable.rounded_signstate_origan_bg)
                            .setText(R.id.item_check_list_state_two_btn, "缺卡");
                } else if (item.getApplyState().equals("2")) {

                    helper.setVisible(R.id.item_check_list_state_ll, true)
                            .setVisible(R.id.item_check_list_state_two_btn, true)
                            .setBackgroundRes(R.id.item_check_list_state_two_btn, R.drawable.rounded_signstate_green_bg)
                            .setText(R.id.item_check_list_state_two_btn, "正常");
                } else if (item.getApplyState().equals("3")) {
                    helper.setVisible(R.id.item_check_list_state_ll, true)
                            .setVisible(R.id.item_check_list_state_two_btn, true)
                            .setBackgroundRes(R.id.item_check_list_state_two_btn, R.drawable.rounded_signstate_origan_bg)
                            .setText(R.id.item_check_list_state_two_btn, "缺卡");
                }
                break;
            case 5://TODO 补卡
                // A make-up punch shows the work date as its time and a green normal badge. The
                // container stays hidden.
                helper.setVisible(R.id.item_check_list_time_tv, true)
                        .setText(R.id.item_check_list_time_tv, "打卡时间" + item.getWorkDate())
                        .setVisible(R.id.item_check_list_state_one_btn, true)
                        .setBackgroundRes(R.id.item_check_list_state_one_btn, R.drawable.rounded_signstate_green_bg)
                        .setText(R.id.item_check_list_state_one_btn, "正常");
                break;
        }
        // Photos are loaded only in the title-only mode, the one with no location type.
        if (LocationType == null) {
            showImageFiles(helper, item);
        }

        TextView view = helper.getView(R.id.item_check_list_partch_tv);
        //TODO 补卡详情             申请状态    1:审核中   2:通过    3:驳回
        if (item.getApplyState().equals("0") || item.getApplyState().equals("")) {
            view.setText("申请补卡>>");
        } else if (item.getApplyState().equals("1")) {
            view.setText("补卡 • 正在审批");
        } else if (item.getApplyState().equals("2")) {
            view.setText("已补卡 • 审批通过");
        } else if (item.getApplyState().equals("3")) {
            view.setText("补卡未通过");
        }
        (helper.getView(R.id.item_check_list_state_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps start a new application when none exists and open the details otherwise.
                if (item.getApplyState().equals("0") || item.getApplyState().equals("")) {
                    listner.patchcard(item);
                    return;
                }
                listner.patchcardDetial(item);
            }
        });
    }

    /**
     * 显示图片
     *
     * @param helper
     * @param item
     */
    private void showImageFiles(AutoBaseViewHolder helper, SignWorkTime item) {
        RecyclerView recyclerView = helper.getView(R.id.item_list_recycler);
        // The touch listener from the last bind is stored under this view's id as a tag key. It is
        // removed here because item-touch listeners pile up on a recycled `RecyclerView`, and one
        // tap would otherwise open several browsers.
        Object oldListener = recyclerView.getTag(R.id.item_list_recycler);
        if (oldListener instanceof RecyclerView.OnItemTouchListener) {
            recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldListener);
            recyclerView.setTag(R.id.item_list_recycler, null);
        }
        if (item.getFileList().size() != 0) {
            // The column count is the file count capped at 3. For example, 2 files give 2 columns,
            // and 5 files give 3 columns in two rows.
            if (item.getFileList().size() < 3) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, item.getFileList().size()));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
            AttachListAdapter adapter = new AttachListAdapter();
            adapter.setNewData(item.getFileList());
            recyclerView.setAdapter(adapter);
            OnItemClickListener touchListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putExtra("position", position);
                    // The browser receives the tapped index and the full file list as a JSON
                    // string.
                    intent.putExtra("imgs", GsonTools.createGsonString(item.getFileList()));
                    UIUtils.startActivity(intent);
                }
            };
            recyclerView.addOnItemTouchListener(touchListener);
            // The listener is stored so the next bind of this row can find and remove it.
            recyclerView.setTag(R.id.item_list_recycler, touchListener);
        } else {
            // An empty file list clears the adapter, so photos from the row's last item are not
            // shown.
            recyclerView.setAdapter(null);
        }
    }

    // 打卡或补卡照片 item适配器
    public class AttachListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {

        /**
         * Inner, non-static class so `convert` can use the outer adapter's `context` for Glide.
         */
        public AttachListAdapter() {
            super(R.layout.item_attach_pic);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {
            // The same error icon is used while loading and when loading fails.
            Glide.with(context).load(item.getFilePath())
                    .placeholder(R.mipmap.menu_error_icon)
                    .error(R.mipmap.menu_error_icon)
                    .into((ImageView) helper.getView(R.id.item_attach_iv));
        }
    }
}
