/*
 * Lists the attachments of one record, split into an image grid and a list of other files.
 * initView fills the title and content from the intent, requires a non-empty attachId and calls
 * getData, which requests LOOKATTACH_URL with that id and the saved token. onResponse passes a
 * successful reply to setAdapter. setAdapter moves image files into imgList for a three-column
 * grid and leaves the rest in fileList for a one-column list. Tapping an image opens
 * ImageBrowseActivity at that image, and tapping a file opens OfficePlayerActivity with its path
 * and name.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.FIleMsgBean;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.ui.OfficePlayerActivity;
import com.dalvoto.manage.ui.activity.ImageBrowseActivity;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看选择的附件列表，和预览图片
 */


public class LookAttachListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private RecyclerView list_img_recycler;
    private RecyclerView list_file_recycler;
    private TextView evaluateTitle_tv, evaluateContent_tv;
    private BaseQuickAdapter attachListAdapter;
    private BaseQuickAdapter attachFileListAdapter;
    private LinearLayout attach_fujian_title_ll;

    private String attachId = "";
    /**
     * Starts as every attachment in the reply. When the reply contains images, setAdapter leaves
     * only the non-image files here, and the file list and its click handler both index into it.
     */
    private List<FileMsg> fileList = new ArrayList<>();
    /**
     * Image attachments in reply order; the list is serialised to JSON for the image browser.
     */
    private List<FileMsg> imgList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_feedback_attachlist;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("附件详情");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        evaluateTitle_tv = (TextView) viewHelper.getView(R.id.apply_title);
        evaluateContent_tv = (TextView) viewHelper.getView(R.id.list_evaluate_title_tv);
        attach_fujian_title_ll = (LinearLayout) viewHelper.getView(R.id.attach_fujian_title_ll);

        list_img_recycler = (RecyclerView) viewHelper.getView(R.id.attach_list_img_recycler);
        list_file_recycler = (RecyclerView) viewHelper.getView(R.id.attach_list_recycler);
        // The file list uses a one-column grid. The image grid gets its layout manager later, in
        // setAdapter.
        list_file_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        Intent intent = getIntent();
        if (intent != null) {
            // getExtras() and the attachId extra must be non-null. An empty id shows an error
            // toast and closes the screen without sending a request.
            attachId = intent.getExtras().getString("attachId");
            if (!attachId.equals("")) {
                String title = intent.getExtras().getString("title");
                String content = intent.getExtras().getString("content");
                evaluateTitle_tv.setText(title);
                evaluateContent_tv.setText(content);
                getData();
            } else {
                UIUtils.showToast("传值错误");
                finish();
            }
        }
        attachListAdapter = new AttachListAdapter();
        //图片点击
        list_img_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped position plus all images as JSON, so the browser opens at the
                // tapped image and can swipe through the rest.
                Intent intent_pic = new Intent(LookAttachListActivity.this, ImageBrowseActivity.class);
                intent_pic.putExtra("position", position);
                intent_pic.putExtra("imgs", GsonTools.createGsonString(imgList));
                startActivity(intent_pic);
            }
        });


        attachFileListAdapter = new AttachFileListAdapter();
        //文档点击
        list_file_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent_file = new Intent(LookAttachListActivity.this, OfficePlayerActivity.class);
                // The position indexes fileList, which by now holds only the files shown in this
                // list.
                intent_file.putExtra("pathUrl", fileList.get(position).getFilePath());
                intent_file.putExtra("fileName", fileList.get(position).getFileName());
                startActivity(intent_file);
            }
        });
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }

    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1: {
                // Any code other than 200 shows the server's message and closes this screen. Code
                // 103 also closes every activity and opens the login screen.
                if (response.getCode() == 200) {
                    fileList = (List<FileMsg>) parseList(response.getData());
                    setAdapter();
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            }
        }

    }

    // 适配器
    private void setAdapter() {
        // An empty reply leaves both lists without adapters.
        if (fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                // An entry counts as an image when its extension contains "png" or "jpg", or
                // equals "jpeg". getFileExtensionName() must not be null.
                if (fileList.get(i).getFileExtensionName().contains("png") || fileList.get(i).getFileExtensionName().contains("jpg") || fileList.get(i).getFileExtensionName().equals("jpeg")) {
                    imgList.add(fileList.get(i));
                }
            }

            // With no images the grid is hidden, and every attachment appears in the file list.
            if (imgList.size() == 0) {
                list_img_recycler.setVisibility(View.GONE);
                attachFileListAdapter.setNewData(fileList);
                list_file_recycler.setAdapter(attachFileListAdapter);
            } else {
                // When every attachment is an image, the file section title and list are hidden.
                // For example, 3 images out of 3 files hide them, while 2 out of 3 leave one row
                // in the file list.
                if (fileList.size() == imgList.size()) {
                    attach_fujian_title_ll.setVisibility(View.GONE);
                    list_file_recycler.setVisibility(View.GONE);
                }
                list_img_recycler.setVisibility(View.VISIBLE);
                if (imgList.size() < 3) {
                    list_img_recycler.setLayoutManager(new GridLayoutManager(this, 3));
                } else {
                    list_img_recycler.setLayoutManager(new GridLayoutManager(this, 3));
                }


                attachListAdapter.setNewData(imgList);
                list_img_recycler.setAdapter(attachListAdapter);

                //相减
                fileList.removeAll(imgList);
                // By this point fileList no longer contains the images, so this list shows only
                // the non-image attachments.
                attachFileListAdapter.setNewData(fileList);
                list_file_recycler.setAdapter(attachFileListAdapter);
            }

        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String urlSSlist = HttpManager.LOOKATTACH_URL + "?" + "token=" + token
                + "&attachId=" + attachId;
        return urlSSlist;
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        // The reply is parsed as a FIleMsgBean, and its file list is returned.
        return GsonTools.changeGsonToBean(data, FIleMsgBean.class).getFilelist();
    }

    /**
     * Image grid cells: Glide loads each file path and shows menu_error_icon while loading and
     * when loading fails.
     */
    public class AttachListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {
        public AttachListAdapter() {
            super(R.layout.item_attach_pic);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {
            Glide.with(LookAttachListActivity.this).load(item.getFilePath()).placeholder(R.mipmap.menu_error_icon).error(R.mipmap.menu_error_icon).into((ImageView) helper.getView(R.id.item_attach_iv));
        }
    }

    /**
     * File rows show the file name, hide the row's icon and edit field, and show the insert text
     * view.
     */
    public class AttachFileListAdapter extends BaseQuickAdapter<FileMsg, AutoBaseViewHolder> {
        public AttachFileListAdapter() {
            super(R.layout.item_common_center);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {
            helper.setText(R.id.common_input_center_r_tv, item.getFileName());
            helper.setVisible(R.id.common_input_center_r_iv, false);
            helper.setVisible(R.id.common_input_center_r_right_et, false);
            helper.setTextColor(R.id.common_input_center_r_tv, getResources().getColor(R.color.text_color));
            helper.setVisible(R.id.common_input_center_r_insert_tv, true);
            // Rows are recycled, so the background is set on every bind. A row whose trimmed name
            // equals the last file's name gets the bottom-rounded background, and every other row
            // has its background cleared. If several files share the last file's name, all of them
            // get the rounded style.
            if (fileList.get(fileList.size() - 1).getFileName().trim().equals(item.getFileName().trim())) {
                helper.setBackgroundRes(R.id.common_input_center_r_ll, R.drawable.withe_bottom_radius_bg);
            } else {
                helper.getView(R.id.common_input_center_r_ll).setBackground(null);
            }
        }
    }
}
