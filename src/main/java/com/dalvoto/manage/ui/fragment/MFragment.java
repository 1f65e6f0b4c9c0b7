/*
 * Profile screen: it shows the signed-in employee's name, duty, leader, company and photo over a
 * wave animation, and links each row to another screen or action. initView registers with
 * EventBus, looks up the views, adds a TwoWave view sized to the screen, shows the cache size and
 * calls getEmplDetailData. The response with request code 1 fills employee, and initEmplData
 * copies its fields into the header; code 103 sends the user to login. EventBus events either
 * reload the profile or replace the company name. The subscription is removed in onDestroyView,
 * pairing it with the registration in initView.
 */
package com.dalvoto.manage.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.MyInforEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.OperationManualActivity;
import com.dalvoto.manage.ui.activity.mine.ActivityAbout;
import com.dalvoto.manage.ui.activity.mine.AddressListActivity;
import com.dalvoto.manage.ui.activity.mine.SignCheckActivity;
import com.dalvoto.manage.ui.activity.mine.SignLocationActivity;
import com.dalvoto.manage.ui.activity.mine.UpdateMyInforActivity;
import com.dalvoto.manage.ui.activity.mine.UpdatePwdActivity;
import com.dalvoto.manage.ui.activity.oa.ChangeCompanyListActivity;
import com.dalvoto.manage.ui.base.BaseFragment;
import com.dalvoto.manage.ui.view.MaveView;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.FileUtils;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TwoWave;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout loginOut_ll, update_pwd_ll, telphone_ll, about_ll, check_ll, operating_ll, outcheck_ll, updateinfor_ll, Change_company_ll;
    private ImageView header_iv;
    private TextView linkName_tv, tel_tv, leader;
    /**
     * Stays null until a 200 response. The photo and edit-info clicks do nothing while it is null.
     */
    private Employee employee = null;
    /**
     * Kept as a field so the confirm and cancel lambdas in clearCacheFile can dismiss the dialog
     * they belong to.
     */
    private UsualDialogger dialog2 = null;
    private MaveView mView;
    private LinearLayout topLayout;
    private LinearLayout rootView;
    private TwoWave waveView;
    private TextView title_tv, versionname, CompanyName;
    private LinearLayout title_bar_ll, left_bar_ll, right_bar_ll, clearcache_ll;
    private LinearLayout title_radio_bg_ll, communication_ll;

    //定义缓存大小的view
    private TextView fileseize_tv;

    //会话列表支持的会话类型。
    Conversation.ConversationType[] mConversationsTypes = {
            Conversation.ConversationType.PRIVATE,//单聊
            Conversation.ConversationType.GROUP,//群聊
            Conversation.ConversationType.PUBLIC_SERVICE,//公共服务号
            Conversation.ConversationType.APP_PUBLIC_SERVICE,//应用内公共服务号
            Conversation.ConversationType.SYSTEM,//系统消息
            Conversation.ConversationType.DISCUSSION//讨论组
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean getBar() {
        return true;
    }

    // 初始化
    @Override
    protected void initView() {
        /** evenbus注册 **/
        EventBus.getDefault().register(this);
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("我的");
        title_tv.setTextColor(getResources().getColor(R.color.white));
        versionname = (TextView) viewHelper.getView(R.id.versionname);
        // The version label starts empty on this screen.
        versionname.setText("");
        mView = (MaveView) viewHelper.getView(R.id.maveView);
        topLayout = (LinearLayout) viewHelper.getView(R.id.topLayout);
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        int screenWidth = display.getWidth(); // 屏幕宽度
        int screenHeight = display.getHeight();
        rootView = (LinearLayout) viewHelper.getView(R.id.wave_ll);
        // The wave view gets the full screen width and height, both as its own size and as the
        // layout params it is added to wave_ll with.
        waveView = new TwoWave(getActivity(), screenWidth, screenHeight);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                screenWidth, screenHeight);
        rootView.addView(waveView, p);
        CompanyName = (TextView) viewHelper.getView(R.id.CompanyName);
        loginOut_ll = (LinearLayout) viewHelper.getView(R.id.main_m_outlogin_ll);
        loginOut_ll.setOnClickListener(this);
        update_pwd_ll = (LinearLayout) viewHelper.getView(R.id.main_m_updatepwd_ll);
        update_pwd_ll.setOnClickListener(this);
        Change_company_ll = (LinearLayout) viewHelper.getView(R.id.main_m_changeCompany_ll);
        Change_company_ll.setOnClickListener(this);
        header_iv = (ImageView) viewHelper.getView(R.id.main_my_header_iv);
        header_iv.setOnClickListener(this);
        linkName_tv = (TextView) viewHelper.getView(R.id.main_my_linkname_tv);
        tel_tv = (TextView) viewHelper.getView(R.id.main_my_tel_tv);
        leader = (TextView) viewHelper.getView(R.id.leader);
        about_ll = (LinearLayout) viewHelper.getView(R.id.main_m_about_ll);
        about_ll.setOnClickListener(this);
        updateinfor_ll = (LinearLayout) viewHelper.getView(R.id.main_m_updateinfor_ll);
        updateinfor_ll.setOnClickListener(this);
        telphone_ll = (LinearLayout) viewHelper.getView(R.id.main_my_tel_ll);
        telphone_ll.setOnClickListener(this);
        check_ll = (LinearLayout) viewHelper.getView(R.id.main_my_check_ll);
        check_ll.setOnClickListener(this);
        outcheck_ll = (LinearLayout) viewHelper.getView(R.id.main_my_outcheck_ll);
        outcheck_ll.setOnClickListener(this);
        communication_ll = (LinearLayout) viewHelper.getView(R.id.main_my_communication_ll);
        communication_ll.setOnClickListener(this);//实时通讯
        fileseize_tv = (TextView) viewHelper.getView(R.id.main_m_filesize_tv);
        clearcache_ll = (LinearLayout) viewHelper.getView(R.id.main_m_clear_ll);
        clearcache_ll.setOnClickListener(this);//清除
        operating_ll = (LinearLayout) viewHelper.getView(R.id.main_m_operating_ll);
        operating_ll.setOnClickListener(this);
        // If reading the cache size throws, the label keeps its layout text and the rest of
        // initialisation still runs.
        try {
            fileseize_tv.setText(FileUtils.getFileSizeStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First profile load; later reloads come from the MyInforEvb event.
        getEmplDetailData();
    }

    // 获取布局id
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m;
    }

    // 加载数据
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        // Every clickable row registered in initView shares this listener, and the branch is
        // chosen by view id.
        switch (view.getId()) {
            case R.id.main_m_outlogin_ll:
                // Logging out clears the stored user data, closes tracked activities and starts
                // login, then kills this app's process.
                SPUtils.clearSpUser();
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                //结束整个项目
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.main_m_updatepwd_ll:
                startActivity(UpdatePwdActivity.class);
                break;
            case R.id.main_m_about_ll:
               startActivity(ActivityAbout.class);
                break;
            case R.id.main_my_header_iv:
                // The photo needs the loaded employee's picture path, so the click is ignored
                // until the profile arrives.
                if (employee == null) break;
                // Inflates a dialog showing the employee photo as a circle, with the default head
                // icon as placeholder and error image; tapping the dialog content cancels it.
                View photo_view = LayoutInflater.from(getContext()).inflate(
                        R.layout.dialog_photo, null);
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                ImageView large_image = (ImageView) photo_view.findViewById(R.id.large_image);
                GlideUtils.getInstance().LoadSupportv4FragmentCircleBitmap(this, employee.getPicturePath(), large_image, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                dialog.setView(photo_view);
                // A transparent window background makes only the photo layout visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                photo_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.main_m_updateinfor_ll:
                if (employee == null) break;
                Bundle bundle = new Bundle();
                // Passes the employee id to the edit screen under the key "id".
                bundle.putString("id", employee.getId());
                startActivity(UpdateMyInforActivity.class, bundle);
                break;
            case R.id.main_m_changeCompany_ll:
                // 切换单位
                startActivity(ChangeCompanyListActivity.class);
                break;
            case R.id.main_my_tel_ll:
                startActivity(AddressListActivity.class);
                break;
            case R.id.main_my_check_ll:
                // 签到记录
                startActivity(SignCheckActivity.class);
                break;
            case R.id.main_my_communication_ll:
                // This row only shows a toast and does not navigate anywhere.
                UIUtils.showToast("未授权");
                break;
            case R.id.main_my_outcheck_ll:
                // 外勤签到
                startActivity(SignLocationActivity.class);
                break;
            case R.id.main_m_clear_ll:
                //清除文件夹
                clearCacheFile();
                break;
            case R.id.main_m_operating_ll:
                //跳转到操作手册
                startActivity(OperationManualActivity.class);
                break;

            default:
                break;
        }
    }

    //弹出协议
    private void showDialog() {
        // Builds a dialog that shows the bundled agreement HTML from assets, with the app version
        // name above it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xieyi, null, false);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        TextView versionname = (TextView) view.findViewById(R.id.versionname);
        WebView web_view = (WebView) view.findViewById(R.id.web_view);
        web_view.loadUrl("file:///android_asset/agreement.html");
        versionname.setText(UIUtils.getAppVersionName(getActivity()));
        dialog.show();
    }

    /**
     * 获取用户详情
     */
    public void getEmplDetailData() {
        // Uses the same checkUrl guard as the menu request elsewhere; a rejected URL sends
        // nothing.
        if (!netHelper.checkUrl(getEmplDetailUrl())) {
            return;
        }
        // Request code 1 routes the answer to the profile branch of onResponse.
        netHelper.getOrPostRequest(1, getEmplDetailUrl(), getParameter(), null);
    }

    /**
     * 联系人详情的URL
     *
     * @return
     */
    protected String getEmplDetailUrl() {
        // The token is read from shared preferences and is empty if none is stored. The userId is
        // only written to the log.
        String mToken = SPUtils.getString("token", "");
        Log.e("id===========", SPUtils.getString("userId", ""));
        return HttpManager.GETEMPL_URL + "?token=" + mToken + "&id=";
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                // Parses the response data into an Employee and refreshes the header from it.
                employee = response.getDataBean(Employee.class);
                initEmplData();
            } else {
                // After isNotTwohundred, code 103 closes tracked activities and opens login; any
                // other code shows a network-error toast.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                } else {
                    UIUtils.showToast("网络错误");
                }
            }
        }
    }

    private void initEmplData() {
        if (employee != null) {
            // Each header text shows only when its value is non-empty and is hidden otherwise, so
            // empty fields take no space.
            if (!employee.getEmplName().equals("")) {
                linkName_tv.setVisibility(View.VISIBLE);
                linkName_tv.setText(employee.getEmplName());
                linkName_tv.setTextColor(UIUtils.getResource().getColor(
                        R.color.white));
            } else {
                linkName_tv.setVisibility(View.GONE);
            }
            if (!employee.getDutyName().equals("")) {
                tel_tv.setVisibility(View.VISIBLE);
                tel_tv.setText(employee.getDutyName());
                tel_tv.setTextColor(UIUtils.getResource().getColor(
                        R.color.white));
            } else {
                tel_tv.setVisibility(View.GONE);
            }
            if (!employee.getleaderName().equals("")) {
                leader.setVisibility(View.VISIBLE);
                // The leader name is shown after a fixed label prefix.
                leader.setText("直属领导: " + employee.getleaderName());
                leader.setTextColor(UIUtils.getResource().getColor(
                        R.color.white));
            } else {
                leader.setVisibility(View.GONE);
            }
            CompanyName.setText(employee.getCompanyName());
            // The photo loads only for a non-null, non-empty path; otherwise the header keeps the
            // image it already has.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadSupportv4FragmentCircleBitmap(this, employee.getPicturePath(), header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    /**
     * Asks for confirmation first. The positive button clears user data, closes tracked activities
     * and opens login; the negative button only closes the dialog.
     */
    private void outLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("提示");
        builder.setMessage("您确定要退出登录？");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtils.clearSpUser();
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void clearCacheFile() {
        // On confirm, the toast and the refresh of the size label depend on the value
        // FileUtils.deleteFile returns. Both buttons then dismiss dialog2.
        dialog2 = UsualDialogger.Builder(getActivity())
                .setTitle("提示")
                .setMessage("你确定要清除缓存吗?")
                .setOnConfirmClickListener("确定", v -> {
                    if (!FileUtils.deleteFile()) {
                        UIUtils.showToast("删除成功");
                        try {
                            fileseize_tv.setText(FileUtils.getFileSizeStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        UIUtils.showToast("没有缓存文件");
                    }
                    if (dialog2 != null) dialog2.dismiss();
                }).setOnCancelClickListener("取消", v ->
                {
                    if (dialog2 != null) dialog2.dismiss();
                }).build().shown();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in initView, so each new view registers
        // once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(MyInforEvb mEvb) {
        if (mEvb != null) {
            // Only events flagged for refresh trigger a new profile request.
            if (mEvb.isRefresh()) {
                getEmplDetailData();

            }
        }
    }

    @Subscribe
    public void getEventBus(DeptEvb dept) {
        // Only events of type "4" replace the displayed company name; other types are ignored.
        if (dept != null && dept.getType().equals("4")) {
            CompanyName.setText(dept.getDeptName());
        }
    }
}
