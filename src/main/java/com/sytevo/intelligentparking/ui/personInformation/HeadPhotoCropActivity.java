/*
 * Lets the user crop and rotate an image whose file path arrives in the "path" extra, then saves
 * the crop to the external cache and uploads it as a multipart part. onCreate inflates the layout,
 * then initData loads the image and builds an ImageCacheUtil tied to the handler, and initListener
 * attaches the rotate and confirm actions. On error code 1 the bitmap is cached under the new
 * image URL, the user's head photo name is updated and stored through the App, and the URL goes
 * back to the caller with RESULT_OK. Any other error code, or a failed call, returns
 * RESULT_CANCELED.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.CropView;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadPhotoCropActivity extends AppCompatActivity {

    CropView cropView;
    TextView mRotate, mOk;

    LoadingDialog loadingDialog;

    LoginUser user;
    APIService apiService;
    ImageCacheUtil mImageCacheUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);

        apiService = RetrofitUtils.getAPIService(this);
        // Both init methods look views up by id, so they must run after setContentView.
        initData();
        initListener();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 读取从其他Activity传入的数据，显示初始图片
     */
    private void initData() {
        cropView = findViewById(R.id.crop_img);
        user = ((App) getApplicationContext()).getUser_2();

        // The handler field is initialized when the activity object is constructed, before
        // onCreate runs, so it is already non-null here.
        mImageCacheUtil = new ImageCacheUtil(getApplicationContext(), handler);

        String path = getIntent().getStringExtra("path");
        // A missing or empty path, or a file that BitmapFactory cannot decode (decodeFile then
        // returns null), leaves the crop view without an image.
        if (path != null && !path.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cropView.setImageBitmap(bitmap);
            }
        }
    }

    private void initListener() {
        mRotate = findViewById(R.id.rotate);
        mOk = findViewById(R.id.btn_ok);

        //旋转图片
        mRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap applies one ROTATE_M90D step to the image currently shown.
                cropView.rotateImage(CropView.RotateDegreesEnum.ROTATE_M90D);
            }
        });
        //保存图片
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled by the user. The upload callbacks and the catch
                // block below dismiss it.
                loadingDialog = new LoadingDialog.Builder(HeadPhotoCropActivity.this).setMessage("Loading...").setCancelable(false).create();
                loadingDialog.show();

                // This bitmap is captured by the upload callback and written to the image cache
                // only after a successful upload.
                Bitmap bitmap = cropView.getCroppedBitmap();

                String savePath = getApplicationContext().getExternalCacheDir() + "/image/";
                File filePath = new File(savePath);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                // For phone number P and time T in milliseconds, the server name is "P_T", without
                // an extension. It is sent as its own parameter and later used in the image URL.
                final String headPhotoFileName = ((App) getApplicationContext()).getUser_2().getPhoneNumber() + "_" +
                        System.currentTimeMillis();//保存到服务器上的文件名（不带扩展名）
                String name = headPhotoFileName + ".png";

                // savePath already ends with a slash, so url contains "//". java.io.File collapses
                // repeated separators, so destFile names the same file as file.
                String url = savePath + "/" + name;
                File file = new File(filePath, name);
                BufferedOutputStream bos = null;
                try {

                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    //把位图以JPEG格式压缩存入对应的流BOS中
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    // Flushing writes the buffered bytes to the file before the request body that
                    // reads destFile is built.
                    bos.flush();

                    File destFile = new File(url);

                    //上传文件,创建 RequestBody，用于封装 请求RequestBody
                    RequestBody file2 = RequestBody.create(MediaType.parse("multipart/form-data"),
                            destFile);
                    //最后创建一个 MultipartBody.Part 实例
                    MultipartBody.Part part = MultipartBody.Part.createFormData("headPhoto", name, file2);
                    //添加文件参数到 list
                    List<MultipartBody.Part> partList = new ArrayList<>();
                    // The list holds one part under the form field "headPhoto", whose file name is
                    // the ".png" name.
                    partList.add(part);

                    ((App) getApplicationContext()).setUpload(true);
                    // This local client comes from getAPIServiceImage and shadows the apiService
                    // field, which this upload does not use.
                    APIService apiService = RetrofitUtils.getAPIServiceImage(HeadPhotoCropActivity.this);
                    Call<MyAppResult> call = apiService.uploadFiles(user.getPhoneNumber(), headPhotoFileName, partList);
                    // enqueue returns at once, so the finally block closes the stream before the
                    // request runs. On Android, Retrofit delivers these callbacks on the main
                    // thread.
                    call.enqueue(new Callback<MyAppResult>() {
                        @Override
                        public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                            ((App) getApplicationContext()).setUpload(false);//上传完成
                            // On a non-2xx response the activity stays open with no result set, so
                            // the user can tap the button again.
                            if (!response.isSuccessful()) {
                                MToast.showToast(getApplicationContext(), response.message());
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                return;
                            }

                            MyAppResult result = response.body();
                            String message = result.getErrMsg();
                            // Only error code 1 counts as success. Every other code shows the
                            // server's message and returns RESULT_CANCELED.
                            if (result.getErrCode() == 1) {
                                // For an image base B, the URL is B +
                                // "mongoService/getImageFlow?fileName=P_T&index=0". The same
                                // string is cached and returned to the caller.
                                String url = ((App) getApplicationContext()).getImageUrl() + "mongoService/getImageFlow?fileName=" + headPhotoFileName + "&index=0";
                                mImageCacheUtil.wirteToLocal(url, bitmap);
                                user.setHeadPhotoPath(headPhotoFileName);//上传成功，记录服务器上头像文件的名字
                                MToast.showToast(getApplicationContext(), message);
                                ((App) getApplicationContext()).setUser(user);

                                // The launching intent is reused as the result data, with
                                // "headPhotoUrl" added.
                                Intent intent = getIntent();
                                intent.putExtra("headPhotoUrl", url);
                                setResult(RESULT_OK, intent);

                            } else {
                                MToast.showToast(getApplicationContext(), message);
                                Intent intent = getIntent();
                                setResult(RESULT_CANCELED, intent);
                            }
                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            // Both error-code branches finish only after dismissing the dialog.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<MyAppResult> call, Throwable t) {
                            ((App) getApplicationContext()).setUpload(false);
                            // A cancelled call shows no toast, but it still dismisses the dialog
                            // and finishes with RESULT_CANCELED.
                            if (!call.isCanceled()){
                                MToast.showToast(getApplicationContext(), R.string.error_net);
                            }

                            if (loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            Intent intent = getIntent();
                            setResult(RESULT_CANCELED, intent);

                            finish();
                        }
                    });

                } catch (Exception e) {
                    // When saving or building the request throws, the dialog is dismissed and the
                    // activity stays open with no result set.
                    e.printStackTrace();
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                } finally {
                    // bos stays null when the FileOutputStream could not be opened, and then there
                    // is nothing to close.
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * A Handler built without arguments binds to the looper of the thread constructing the
     * activity, which is the main thread. That lets it show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Object obj = msg.obj;
                    break;

                case 101:
                    // Message code 101 shows a long toast. Other codes fall through the switch
                    // with no effect.
                    Toast.makeText(getApplicationContext(), "下载错误", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
