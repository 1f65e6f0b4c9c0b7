/*
 * Image gallery that reads a JSON list of FileMsg from the "imgs" extra and pages through their
 * file paths with MyViewPagerAdapter. It opens at the "position" extra and keeps a one-based
 * "current/total" label in step with the selected page. A static helper also writes a Bitmap as a
 * JPEG into a folder on external storage.
 */
package com.dalvoto.manage.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.ui.widget.AutoViewPager;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.MyViewPagerAdapter;
import com.dalvoto.manage.util.UIUtils;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends Activity implements ViewPager.OnPageChangeListener {

    private AutoViewPager search_viewpager;
    private ArrayList<String> imgStrList = new ArrayList<>();
    private List<FileMsg> newsBeanList;
    private TextView size;
    /**
     * The external storage root is resolved once, when the class loads. SAVE_REAL_PATH adds a
     * fixed subfolder to it.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/good/savePic";
    /**
     * Zero-based start page taken from the intent, defaulting to 0.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        position = getIntent().getIntExtra("position", 0);
        // The anonymous TypeToken subclass keeps the generic List<FileMsg> type, so Gson builds
        // FileMsg objects and not plain maps.
        newsBeanList = GsonTools.changeGsonToList(getIntent().getStringExtra("imgs"),
                new TypeToken<List<FileMsg>>() {
                }.getType());
        //初始化控件
        search_viewpager = (AutoViewPager) findViewById(R.id.imgs_viewpager);

        // With an empty list the pager gets no adapter and the label is never looked up, so only
        // the toast appears.
        if (newsBeanList.size() > 0) {
            for (int i = 0; i < newsBeanList.size(); i++) {
                imgStrList.add(newsBeanList.get(i).getFilePath());

            }
            MyViewPagerAdapter adapter = new MyViewPagerAdapter(this, imgStrList);
            search_viewpager.setAdapter(adapter);
            // Passing false jumps to the start page without a scroll animation. This must run
            // after setAdapter, because the pager has no pages before that.
            search_viewpager.setCurrentItem(position, false);
            search_viewpager.addOnPageChangeListener( this);
            search_viewpager.addOnPageChangeListener(this);

            size = (TextView) findViewById(R.id.imgs_size);
            // For example, position 2 of 5 images shows "3/5".
            size.setText((position + 1) + "/" + newsBeanList.size());
        } else {
            UIUtils.showToast("没拿到数据");
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        Log.e("viewPager", "onPageScrolled");
    }

    @Override
    public void onPageSelected(int position) {
        Log.e("viewPager", "onPageSelected");
        // Uses the same one-based format as at startup.
        size.setText((position + 1) + "/" + newsBeanList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        Log.e("viewPager", "onPageScrollStateChanged");
    }

    //保存图片到本地
    public static void saveFile(Bitmap bm, final String fileName, final String
            subForder) throws IOException {
        // subForder is appended to the base path with no separator, so it should start with "/".
        // For example, "/a" gives .../good/savePic/a.
        String real_path = SAVE_REAL_PATH + subForder;
        File folder = new File(real_path);
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders along the path.
            folder.mkdirs();
        }

        File myCaptureFile = new File(real_path, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        // FileOutputStream truncates an existing file, so an image with the same name is
        // overwritten.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG quality 80 on the 0–100 scale. The finally block closes the stream even if
            // compress or flush throws, and the IOException then reaches the caller.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

}
