/*
 * Shows the logged-in user's profile taken from the application object and lets the user change
 * the nickname, phone number and head photo. Nickname and phone are edited in child activities
 * started for a result, and onActivityResult copies their answers into the views. A new photo
 * comes from the camera or a single-choice gallery picker, chosen in a dialog. Each of those paths
 * first checks runtime permissions. Its result is compressed and sent to HeadPhotoCropActivity,
 * and the cropped photo's URL is then loaded for display. Bitmaps are fetched through
 * ImageCacheUtil, which is given the handler, so either a direct return or a message 100 to that
 * handler updates the photo view.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.ui.MyCar.MyCarReviewDialog;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;
import com.sytevo.intelligentparking.utils.ImageCompressUtil;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PersonInforActivity extends AppCompatActivity implements View.OnClickListener, MyCarReviewDialog.OnButtonClickListener {

    //用于标记用户编辑的Activity
    public static final int NONE = 0;
    /**
     * Request codes for the nickname and phone editors; onActivityResult matches on them, so they
     * must stay distinct from 2003, 2004 and 2005.
     */
    public static final int NICKNAME = 2;
    public static final int PHONE = 3;

    /**
     * Runs on the main thread; the ImageCacheUtil created in initData is given this handler, and a
     * message 100 carrying a Bitmap in obj puts it into the head-photo view, while a null bitmap
     * leaves the current image in place.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //图片下载完成
                case 100:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    int position = msg.arg1;
                    if (bitmap != null) {
                        img_person.setImageBitmap(bitmap);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private LoginUser user;
    private RelativeLayout rl_image;
    private ImageView img_person;
    private Button btnSaveInfo;
    private MyCarReviewDialog dialog;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_phonenumber;
    private TextView tv_nickname;
    private TextView tv_phone;
    private RelativeLayout rl_password;
    private TextView tv_username;
    private String wechatId;
    private String photoPath;
    private String nickName;
    private ImageCacheUtil mImageCacheUtil;
    /**
     * Request code for the camera capture; onActivityResult exempts it from the null-data check
     * because the capture is written to a fixed file rather than returned in data.
     */
    private static final int PHOTORESOULT = 2003;
    public long time;
    /**
     * Content URI of the capture target, built in showCamera and handed to the camera as
     * EXTRA_OUTPUT.
     */
    private Uri imageUri;
    public static final int REQUEST_IMAGE = 2004;
    public static final int REQUEST_CROP_IMG = 2005;//裁剪后返回的code

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_information);
        // Views must be bound by init before initData fills them and initActionListener attaches
        // listeners, or both would work on null fields.
        init();

        //初始化数据
       initData();

        //设置监听事件
        initActionListener();

        Toolbar toolbar = (Toolbar) findViewById(R.id.personInfoToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initActionListener() {
        rl_image.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_phonenumber.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        img_person.setOnClickListener(this);
        btnSaveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {

        // ImageCompressUtil is a shared instance whose context must be set here before
        // compressImageUpload runs in onActivityResult.
        mImageCacheUtil = new ImageCacheUtil(getApplicationContext(), handler);
        ImageCompressUtil.getInstance().setContext(getApplicationContext());

        // Profile values come from the user object held by the application; wechatId receives the
        // phone number, which is what tv_phone shows.
        user=((App)getApplicationContext()).getUser_2();

        wechatId=user.getPhoneNumber();
        photoPath=user.getHeadPhotoPath();
        nickName=user.getNickname();

        tv_phone.setText(wechatId);
        tv_nickname.setText(user.getNickname());

        tv_username.setText(user.getUsername());

        // A null or empty photo path skips loading and keeps the layout's default image.
        if(user.getHeadPhotoPath()!=null&&!user.getHeadPhotoPath().equals("")){

            String photoPath=user.getHeadPhotoPath();

            // A stored name that is not already an http URL becomes a service URL; for example, a
            // stored abc.jpg becomes the base image URL followed by
            // mongoService/getImageFlow?fileName=abc.jpg&index=0.
            if(photoPath!=null&&!photoPath.startsWith("http")){
                photoPath=((App)getApplicationContext()).getImageUrl()+"mongoService/getImageFlow?fileName="+user.getHeadPhotoPath()+"&index=0";
            }
            // A non-null return is shown at once; otherwise the view keeps its image unless the
            // handler later receives message 100.
            Bitmap bitmap=mImageCacheUtil.getBitmapFromUrl(photoPath,0);
            if(bitmap!=null){
                img_person.setImageBitmap(bitmap);
            }
        }
    }

    private void init() {
        rl_image = (RelativeLayout) findViewById(R.id.rl_person_image);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rl_phonenumber = (RelativeLayout) findViewById(R.id.rl_phonenumber);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        btnSaveInfo = (Button) findViewById(R.id.bt_save_info);
        img_person = (ImageView) findViewById(R.id.img_person);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_phonenumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        // The dialog is created once and reused; this activity receives its camera, gallery and
        // cancel button callbacks.
        dialog = new MyCarReviewDialog(this);
        dialog.setOnButtonClickListener(this);
    }

    //根据单击的view设置用户的编辑方式
    @Override
    public void onClick(View v) {
        // Both the photo row and the photo itself open the picture-source dialog; the nickname and
        // phone editors are started for a result, while the password screen is started without
        // one, so nothing comes back from it.
        switch (v.getId()) {
            case R.id.rl_person_image:
                dialog.show();
                break;
            case R.id.img_person:
                dialog.show();
                break;
            case R.id.rl_nickname:
                // The current nickname goes out as extra nickname, but the editor's answer is read
                // back under the key name.
                String nickname = tv_nickname.getText().toString();
                Intent intent = new Intent(this, NicknameUpdateActivity.class);
                intent.putExtra("nickname", nickname);
                startActivityForResult(intent, NICKNAME);
                break;
            case R.id.rl_phonenumber:
                Intent intent2 = new Intent(this, PhoneUpdateActivity.class);
                startActivityForResult(intent2, PHONE);
                break;
            case R.id.rl_password:
                Intent intent3 = new Intent(this, PwdUpdateActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void camera() {

        //判断是否有相机权限，如果有权限就可以使用相机
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallCameraPerssion = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            int checkWritePerssion = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWritePerssion != PackageManager.PERMISSION_GRANTED || checkCallCameraPerssion != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        2221);
            } else {
                showCamera();
            }
        } else {
            //低版本系统无需动态申请权限
            showCamera();
        }
    }

    @Override
    public void gallery() {

        //判断是否有写入SD卡的权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) //表示没有授权
        {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    8);//自定义常量,任意整型

        } else {
           openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning result closes the picture-source dialog so it is not left open behind the
        // next screen.
        if (dialog.isShowing()) {
            dialog.cancel();
        }

        if (resultCode == RESULT_CANCELED) {
            return;
        }

        //开启相机在回调时data会为null
        if (data == null && requestCode != PHOTORESOULT) {
            return;
        }

        //当用户选择了昵称编辑，编辑完成后返回结果
        if (requestCode == NICKNAME && resultCode == RESULT_OK) {
            String nickname = data.getStringExtra("name");
            tv_nickname.setText(nickname);//修改显示
            nickName = nickname;
        }
        //当用户选择了手机号码编辑，编辑完成后返回结果
        if (requestCode == PHONE && resultCode == RESULT_OK) {
            String phone = data.getStringExtra("phone");
            tv_phone.setText(phone);//修改显示
        }
        //当用户选择了拍照来设置头像后返回调用结果
        if (requestCode == PHOTORESOULT && resultCode == RESULT_OK) {

            // This is the same file that showCamera handed to the camera through the FileProvider
            // URI.
            String imagepath=getApplication().getExternalCacheDir() + "/image/headPhoto.jpg";

            /*拍照后的图片先压缩，再把压缩后的路径放到intent上跳转到自定义的裁剪页面进行裁剪*/

            String path= ImageCompressUtil.getInstance().compressImageUpload(imagepath);

            File file=new File(path);

            if(!file.exists()){
                Toast.makeText(getApplicationContext(),path+"未找到",Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent=new Intent(PersonInforActivity.this, HeadPhotoCropActivity.class);
            intent.putExtra("path",path);
            startActivityForResult(intent,REQUEST_CROP_IMG);
        }

        //获取图库返回的数据
        if(requestCode==REQUEST_IMAGE&&resultCode==RESULT_OK){

            // The picker returns paths under select_result; openGallery limits it to one image,
            // and only a one-item list starts compression and cropping.
            List<String> images=data.getStringArrayListExtra("select_result");

            //在回调中因为只选择了一张图片，所以直接显示一张图片
            if(images.size()==1){

                String imagepath= images.get(0);
                String path= ImageCompressUtil.getInstance().compressImageUpload(imagepath);
                Intent intent=new Intent(PersonInforActivity.this, HeadPhotoCropActivity.class);
                intent.putExtra("path",path);
                startActivityForResult(intent,REQUEST_CROP_IMG);
            }
        }
        //获取到裁剪后的图片
        if(requestCode==REQUEST_CROP_IMG&&resultCode==RESULT_OK){
            // The cropper answers with the photo's URL under headPhotoUrl, which is loaded through
            // the same cache utility used at startup.
            String headPhotoUrl=data.getStringExtra("headPhotoUrl");
            Bitmap headPhoto=mImageCacheUtil.getBitmapFromUrl(headPhotoUrl,0);
            if(headPhoto!=null){
                img_person.setImageBitmap(headPhoto);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //动态权限的申请回调方法
        switch (requestCode) {
            case 8:
                //请求被中断时返回的数据为空
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(this, "denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
            case 2221:
                // Results follow the request order, storage write first and camera second, so both
                // indexes must be granted before the camera opens.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showCamera();
                } else {
                    Toast.makeText(this, "写入权限或相机被禁用，请在权限管理页面打开", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void cancel() {
        //当用户点击了取消按键，取消对话框
        dialog.cancel();
    }

    //启动系统相机拍照
    public void showCamera() {
        time = System.currentTimeMillis();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 把拍照得到的图像保存到缓存目录并提供给其他应用使用
        File temp=new File(getApplication().getExternalCacheDir() + "/image/");
        if(!temp.exists()){
            temp.mkdirs();
        }
        // The authority is the package name plus .fileProvider, which must match the FileProvider
        // declared for the app or getUriForFile throws.
        imageUri = FileProvider.getUriForFile(PersonInforActivity.this,
                getApplicationContext().getPackageName()+".fileProvider",
                new File(getApplication().getExternalCacheDir() + "/image/", "headPhoto.jpg"));

        //检查相机是否可用
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resInofList = packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // No activity can handle the capture intent, so the user is told and nothing is launched.
        if (resInofList.size() == 0) {//没有合适的相机被使用
            Toast.makeText(getApplicationContext(), "没有合适的相机应用程序", Toast.LENGTH_LONG).show();

            return;
        }
        // Each app that can handle the capture is granted write access to the URI so it can save
        // the picture into this app's cache file.
        for (ResolveInfo resolveInfo : resInofList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PHOTORESOULT);
    }

    //开启图库时设置图库模式为单选照片模式
    private void openGallery() {

        // This holds the same value, 2004, as the class constant, so the picker's result lands in
        // the REQUEST_IMAGE branch of onActivityResult.
        int REQUEST_IMAGE = 2004;
        int mode = 0;
        Intent intent = new Intent(PersonInforActivity.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        int MAX_IMAGE_SELECTT_NUM = 1;
        intent.putExtra("max_select_count",MAX_IMAGE_SELECTT_NUM);
        // 选择模式
        intent.putExtra("select_count_mode", mode);

        startActivityForResult(intent, REQUEST_IMAGE);

    }
}
