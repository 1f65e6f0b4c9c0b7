/*
 * Shows the notice messages as a paged list by filling in the hooks of BaseListFragment: getUrl
 * builds each page's request address, getTotalPage and parseList read the JSON reply, and
 * getAdapter supplies the row adapter. The page count and the rows are each read by parsing the
 * whole reply into a NoticeMessageBean. Tapping a row opens MessageNoticeDetial with that
 * message's notice ID.
 */
package com.dalvoto.manage.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.hr.message.NoticeMessage;
import com.dalvoto.manage.model.bean.hr.message.NoticeMessageBean;
import com.dalvoto.manage.ui.activity.message.MessageNoticeDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseListFragment;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 主页的消息页：通知消息列表（未读的带标记），点击进入通知详情
 */
public class MsgFragment extends BaseListFragment {

    @Override
    public void lazyLoad() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MsgListAdapter();
    }

    @Override
    protected String getUrl() {
        // With no stored token the request is still sent, with an empty token value.
        String token = SPUtils.getString("token", "");
        // mPage is the page number kept by BaseListFragment; the token and page go in as query
        // parameters.
        return HttpManager.GETMESSAGELIST_URL + "?token=" + token + "&page=" + mPage;
    }

    @Override
    protected int getTotalPage(String data) {
        int total = GsonTools.changeGsonToBean(data, NoticeMessageBean.class).getTotal();
        // Rounds up so that a partly filled last page still counts: if PAGE_SIZE were 10, a total
        // of 25 gives (25 + 9) / 10 = 3 pages, and a total of 0 gives 0.
        return (total + NetHelper.PAGE_SIZE - 1) / NetHelper.PAGE_SIZE;
    }

    @Override
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, NoticeMessageBean.class).getList();
    }

    /**
     * Reloads on every resume, so a message read in the detail screen loses its unread mark.
     */
    @Override
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        Bundle bundle = new Bundle();
        // The row's NoticeMessage is read back from the adapter's data at the tapped position, and
        // the detail screen receives its ID under the key "id".
        bundle.putString("id", ((NoticeMessage) baseQuickAdapter.getData().get(position)).getNoticeID());
        startActivity(MessageNoticeDetial.class, bundle);
    }

    public class MsgListAdapter extends BaseQuickAdapter<NoticeMessage, AutoBaseViewHolder> {
        public MsgListAdapter() {
            super(R.layout.item_msg_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, NoticeMessage item) {
            // Title, sender name and creation time are shown as the server sends them.
            helper.setText(R.id.msg_title_tv, item.getNoticeTitle())
                    .setText(R.id.msg_user_tv, item.getEmployeeName())
                    .setText(R.id.msg_time_tv, item.getCreateTime());
            // Set for every row, so a recycled row never keeps another message's mark.
            helper.setVisible(R.id.msg_unread_iv, "0".equals(item.getIsConsult()));
        }
    }
}
