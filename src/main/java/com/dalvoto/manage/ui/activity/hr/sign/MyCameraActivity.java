/*
 * Takes a single stamped photo for the sign-in flow and hands its file path back through EventBus.
 * onCreate reads the address, employee name and path type from the intent extras and shows them
 * with the current date and time. It then gates the camera preview on the CAMERA permission and
 * resolves the save path. A capture click calls SurfacePreview.takePicture with this activity as
 * the callback. onPictureTaken rotates the JPEG according to whether the front camera is active
 * and saves it through CameraUtil with the time, date, name and address. It then posts a CameraEvb
 * and finishes.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.camera.CameraUtil;
import com.dalvoto.manage.util.camera.SurfacePreview;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class MyCameraActivity extends Activity implements View.OnClickListener, Camera.PictureCallback {

    private Context mContext;

    private static final int CAMERA_REQUESTCODE = 1;
    private static final String TAG = "MyCameraActivity";

    @BindView(R.id.camera_preview)
    FrameLayout mCameraPreview;
    @BindView(R.id.change)
    ImageView change;
    @BindView(R.id.switchFlash)
    ImageView switchFlash;
    @BindView(R.id.capture)
    ImageView mCapture;
    @BindView(R.id.capture_state)
    TextView mCaptureState;
    @BindView(R.id.pb1)
    ProgressBar mPb1;
    @BindView(R.id.mycamera_date)
    TextView date_tv;
    @BindView(R.id.mycamera_time)
    TextView time_tv;
    @BindView(R.id.mycamera_name)
    TextView name_tv;
    @BindView(R.id.mycamera_address)
    TextView address_tv;
    @BindView(R.id.text)
    RelativeLayout mText;
    /**
     * Set once by initData from pathType; it is both the save target and the path sent in the
     * event.
     */
    private String PATH;
    private SurfacePreview mCameraSurPreview;
    private SimpleDateFormat formatter;
    private Date curDate;
    private String strTime;
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy while it still refers to that instance.
     */
    public static MyCameraActivity myCameraActivity;
    /**
     * Written only by the orientation listener, using the buckets mapped in
     * screenDirectionListener.
     */
    private int curRotation = 0;
    private OrientationEventListener mOrientation;
    private String curAddress = "";
    private String pathType = "";

    private String emplName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mycamera);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getExtras() must not be null, so the launching intent has to carry extras. Absent keys
        // leave these fields null.
        curAddress = intent.getExtras().getString("address");
        emplName = intent.getExtras().getString("emplName");
        pathType = intent.getExtras().getString("pathType");
        address_tv.setText(curAddress);
        name_tv.setText(emplName);

        formatter = new SimpleDateFormat("HH:mm");
        curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The time shown on screen is taken when the screen opens. The HH:mm string stamped on the
        // photo is taken again when the picture is taken.
        strTime = formatter.format(curDate);
        if (!TextUtils.isEmpty(strTime)) {
            time_tv.setText(strTime);
        }

        date_tv.setText(TimeUtil.StringData());

        // The preview and orientation listener are set up when camera permission is already
        // granted. Otherwise this asks for it and they are set up once it is granted.
        requestCamera();
        setListener();
        initData();
        // Assigned last, so the static reference is published only after setup has run.
        myCameraActivity = this;
    }

    public void requestCamera() {
        boolean b = EasyPermissions.hasPermissions(MyCameraActivity.this, Manifest.permission.CAMERA);
        if (b) {
            initView();
        } else {
            EasyPermissions.requestPermissions(this, "请打开", CAMERA_REQUESTCODE, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first grant result decides the outcome. A
        // denial leaves mCameraSurPreview null, and onClick then ignores every click.
        if (requestCode == CAMERA_REQUESTCODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mOrientation is created only in initView, so it stays null when permission was never
        // granted.
        if (mOrientation != null) {
            mOrientation.disable();
        }
        if (myCameraActivity == this) {
            myCameraActivity = null;
        }
    }

    public void initView() {
        FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
        // Creating the preview here, and not in onCreate, ensures the camera surface is built only
        // after permission exists.
        mCameraSurPreview = new SurfacePreview(this);
        preview.addView(mCameraSurPreview);

        mContext = this;
        //屏幕方向变化监听
        screenDirectionListener();
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        // The decoded bitmap is taken out of the SoftReference right away, so the strong local
        // reference keeps it alive for the rest of this method.
        SoftReference<Bitmap> softBitmap = new SoftReference<>(BitmapFactory.decodeStream(is, null, options));
        Bitmap bitmap = softBitmap.get();
        Matrix matrix = new Matrix();
        matrix.reset();

        // isSwitch selects the front-camera branch. The CameraUtil static coordinates are shared
        // state and must be set before saveBitmap is called.
        if (mCameraSurPreview.isSwitch) {

            //前置摄像头
            CameraUtil.dateY = 250;
            CameraUtil.emplNameY = 300;
            CameraUtil.addressX = 1850;
            CameraUtil.addressY = 400;
            CameraUtil.addressWidth = 1800;

            // The front branch rotates by 270 and the back branch by 90. Both are quarter turns,
            // so a 4000x3000 decode becomes a 3000x4000 bitmap.
            matrix.setRotate(270);
        } else {

            //后置摄像头
            CameraUtil.dateY = 230;
            CameraUtil.addressX = 1050;
            CameraUtil.addressY = 250;
            CameraUtil.emplNameY = 200;
            CameraUtil.addressWidth = 1000;

            matrix.setRotate(90);
        }
        //时间、地址、人名
        strTime = formatter.format(new Date(System.currentTimeMillis()));
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);

        CameraUtil.saveBitmap(newBitmap, PATH, mContext, strTime, TimeUtil.StringData(), emplName, curAddress);

        if (newBitmap != null || bitmap != null) {
            bitmap.recycle();
        }

        Runtime.getRuntime().gc();

        // The progress UI and the preview are restored before finish(), matching what the capture
        // click turned off.
        mPb1.setVisibility(View.GONE);
        mCaptureState.setVisibility(View.GONE);
        camera.startPreview();
        mCapture.setEnabled(true);

        // Subscribers receive the saved path with type "0", and the activity closes straight after
        // posting.
        CameraEvb cameraEvb = new CameraEvb();
        cameraEvb.setPath(PATH);
        cameraEvb.setType("0");
        EventBus.getDefault().post(cameraEvb);
        finish();
    }

    public void setListener() {
        mCapture.setOnClickListener(this);
        change.setOnClickListener(this);
        switchFlash.setOnClickListener(this);
    }

    public void initData() {
        PATH = CameraUtil.initPath(pathType);
    }


    @Override
    public void onClick(View v) {
        // All clicks are ignored until initView has built the preview, which happens only with
        // camera permission.
        if (mCameraSurPreview == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture:
                mCaptureState.setVisibility(View.VISIBLE);
                mPb1.setVisibility(View.VISIBLE);
                // The capture button is disabled until onPictureTaken runs, so only one capture
                // can be in progress at a time.
                mCapture.setEnabled(false);
                // Passing this makes onPictureTaken the callback that receives the JPEG bytes.
                mCameraSurPreview.takePicture(this);
                break;
            case R.id.change:
                mCameraSurPreview.switchCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 横竖屏切换监听
     */
    private void screenDirectionListener() {
        mOrientation = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Maps sensor degrees to a quarter turn. For example, 30 gives 90, 100 gives 180
                // and 200 gives 270. Values from 226 to 315, and the unknown value -1, fall
                // through to 0.
                int rotation = 0;
                if ((orientation >= 0 && orientation <= 45) || orientation > 315) {
                    rotation = 90;
                } else if (orientation > 45 && orientation <= 135) {
                    rotation = 180;
                } else if (orientation > 135 && orientation <= 225) {
                    rotation = 270;
                }
                curRotation = rotation;
            }
        };
        mOrientation.enable();
        // This logs the value at the moment the listener is enabled, which is still the initial 0.
        Log.d(TAG, "screenDirectionListener: " + curRotation);
    }


    /**
     * 获取预览角度
     */
    public int getPreviewDegree() {
        // 获得手机的方向
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        // The result equals (90 minus the display rotation in degrees) mod 360. ROTATION_180 gives
        // 90 - 180 = -90, which becomes 270.
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }
}
