/*
 * Lets a user collect up to six photos of a car and submit them for a plate review, or view the
 * photos of a review already under way. On creation it queries the server for the review record of
 * the plate in the "carNum" extra and sets the state and check id. While the review is still
 * editable it adds an add-picture tile, then fetches the stored images through ImageCacheUtil,
 * whose results come back through the handler. Photos from the camera or the multi-image selector
 * are compressed and uploaded at once, queued in imagePaths and turned into grid tiles in
 * onResume. imageItem (grid tiles) and imageList (what carInfoCheck submits) are kept aligned,
 * offset by one for the add tile.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.ParkCarCheckFilter;
import com.sytevo.intelligentparking.bean.ParkCarCheckVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;
import com.sytevo.intelligentparking.utils.ImageCompressUtil;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCarReviewActivity extends AppCompatActivity implements MyCarReviewDialog.OnButtonClickListener,
        AdapterView.OnItemClickListener {
    /**
     * 照相获取图片
     **/
    public static final int PHOTOHRAPH = 4;
    /**
     * 选择图片裁剪
     **/
    public static final int PHOTOZOOM = 5;
    /**
     * 裁剪/拍照结果
     **/
    public static final int PHOTORESOULT = 6;
    /**
     * Request code for the photo viewer opened from onItemClick; no branch in onActivityResult
     * matches it, so whatever the viewer returns is ignored.
     */
    public static final int PHOTOSHOW = 7;
    /**
     * 结果判断
     **/
    public static final int NONE = 0;
    /**
     * 图片
     **/
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request code for a single image Uri; the matching onActivityResult branch reads the file
     * path from the media store and uploads it.
     */
    public static final int IMAGE_OPEN = 2;
    //打开照相机
    public static final int OPEN_CAMERA = 199;
    //打开读写权限
    public static final int OPEN_WRITE = 201;
    //多选图片
    public static final int REQUEST_IMAGE = 202;

    //GridView相关变量
    private GridView gridView;
    /**
     * Backing list of the GridView, one map per tile: "itemImage" holds the Bitmap, and "path" is
     * set only for locally added photos so removeImages can find them again.
     */
    private ArrayList<HashMap<String, Object>> imageItem = new ArrayList<>();
    private SimpleAdapter simpleAdapter;
    private Bitmap bmp;  //背景图

    /**
     * Identifies the review on the server, both for the query and upload calls and as the fileName
     * part of image URLs; taken from the existing record or built from the phone and a timestamp.
     */
    private String checkId;

    //网络访问API
    APIService apiService;

    private TextView tv_title;
    private TextView tv_review_carnum;
    private TextView tv_comment;
    private Button bt_review;
    private String phone;
    private MyCarReviewDialog myCarReviewDialog;
    private String carnum;
    /**
     * Review state as a string: "1" and "2" make the screen read-only, while "" marks a review
     * with no server record yet.
     */
    private String checState;
    private String checStateStr;
    private String commnet;
    ParkCarCheckVO carCheckVO = new ParkCarCheckVO();
    /**
     * Paths or URLs submitted by carInfoCheck: server URLs as stored images load, then local paths
     * once onResume accepts new photos; index i matches grid position i + 1 when the add tile is
     * present.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Photos compressed and uploaded but not yet shown; onActivityResult fills it and onResume
     * drains it into imageItem and imageList.
     */
    private List<String> imagePaths = new ArrayList<>();
    Bitmap bitmap = null;
    // 服务端图片加载计数
    int num = 0;      // 成功 + 失败
    /**
     * Counts successful uploads; uploadFiles increments it and sets it back to 0 in the same
     * branch.
     */
    int loadNum = 0;    // 成功上传
    /**
     * Next free display slot for a server image, so images get consecutive slots in arrival order
     * even if some indices fail to load.
     */
    int imgNum = 0;
    //本地存放图片URL
    private Map<Integer,String> urlMap = new HashMap<>();
    /**
     * Maps display order to the server URL of each shown image; onItemClick rebuilds the viewer's
     * list from it by index.
     */
    private Map<Integer,String> imageUrlMap = new HashMap<>();
    //服务端 图片查询地址
    private String imageUrl;
    private LoadingDialog loadingDialog;
    //拍照照片路径
    private String galleryPath = "";
    /**
     * File Uri of the last camera shot, used as the fallback source when the camera result carries
     * no data Uri.
     */
    Uri photoUri;
    //本地缓存工具类
    private ImageCacheUtil mImageCacheUtil;
    private String pathImage;
    // 服务端图片数量
    private int hphmSize = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar_review);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置当前界面只能是竖屏 状态
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_mycar_review);
        // Plain API client for the review query, submit and cancel calls; uploads use a separate
        // client from RetrofitUtils.getAPIServiceImage.
        apiService = RetrofitUtils.getAPIService(this);
        // 获取服务端图片查询地址
        imageUrl = ((App) getApplicationContext()).getImageUrl();

        //本地图片缓存工具类 初始化
        mImageCacheUtil = new ImageCacheUtil(getApplicationContext(), handler);

        // 获取图片压缩工具类
        ImageCompressUtil.getInstance().setContext(getApplicationContext());

        // 初始化 LoadingDialog
        loadingDialog = new LoadingDialog.Builder(MyCarReviewActivity.this).setCancelable(false).
                setMessage("图片加载中...").create();
        // init must run before initData, because initData and its callbacks write to the views
        // that init looks up; handler is already built here because field initializers run before
        // onCreate.
        init();
        initData();
        initActionListener();

        //设置ToolBar上返回按钮
        Toolbar toolbar = (Toolbar) findViewById(R.id.reviewToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        // Going back through the toolbar first sends a cancel for the current check id, then
        // closes the screen without waiting for the reply.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carCheckCancel();
                finish();
            }
        });
    }

    private void initActionListener() {
        bt_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carInfoCheck();
            }
        });
    }

    /**
     * Validates the count of collected photos (1 to 6), then sends check id, phone, plate and
     * imageList to the server; errCode 1 confirms and closes the screen, and errCode 2 shows the
     * server's message.
     */
    private void carInfoCheck() {
        // 查询是否添加图片
        if (imageList.size() == 0) {
            openDialog("请提交审核图片", "提示");
            return;
        }
        if (imageList.size() > 6) {
            openDialog("最多能上传6张图片", "提示");
            return;
        }

        // The field is replaced with a new dialog, so the later finishLoadingDialog calls dismiss
        // this "审核中" dialog, not the loading one from onCreate.
        loadingDialog = new LoadingDialog.Builder(MyCarReviewActivity.this).setCancelable(false).
                setMessage("审核中...").create();
        loadingDialog.show();

        ParkCarCheckVO vo = new ParkCarCheckVO();
        vo.setCheckId(checkId);
        vo.setPhone(phone);
        vo.setPlateNumber(carnum);
        vo.setImagesList(imageList);
        Call<MyAppResult> call = apiService.carCheck(vo);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if (!response.isSuccessful()) {
                    MToast.showToast(getApplicationContext(), response.message());
                    finishLoadingDialog();
                    return;
                }
                MyAppResult appResult = response.body();

                int errCode = appResult.getErrCode();
                String errMsg = appResult.getErrMsg();
                switch (errCode) {
                    case 1:
                        MToast.showToast(getApplicationContext(), R.string.check_succesful);

                        finishLoadingDialog();
                        finish();
                        break;
                    case 2:
                        MToast.showToast(getApplicationContext(), errMsg);
                        finishLoadingDialog();
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                finishLoadingDialog();
                if (!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_internet);
                }
            }
        });
    }

    /**
     * Tells the server to drop the pending check for this id, phone and plate; both result codes
     * are accepted silently, and only HTTP or network failures produce a toast.
     */
    private void carCheckCancel() {

        ParkCarCheckVO checkVO = new ParkCarCheckVO();
        checkVO.setCheckId(checkId);
        checkVO.setPhone(phone);
        checkVO.setPlateNumber(carnum);
        Call<MyAppResult> call = apiService.carCheckCancel(checkVO);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if (!response.isSuccessful()) {
                    MToast.showToast(getApplicationContext(), response.message());
                    return;
                }
                MyAppResult appResult = response.body();
                int errCode = appResult.getErrCode();
                String errMsg = appResult.getErrMsg();
                switch (errCode) {
                    case 1:

                        break;
                    case 2:

                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_internet);
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then asks the server for review records of this phone and plate;
     * only the first record returned is used.
     */
    private void initData() {
        loadingDialog.show();
        carnum = getIntent().getStringExtra("carNum").toString();
        phone = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        tv_review_carnum.setText(carnum);

        ParkCarCheckFilter checkFilter = new ParkCarCheckFilter();
        checkFilter.setPhone(phone);
        checkFilter.setPlateNumber(carnum);
        Call<List<ParkCarCheckVO>> call = apiService.carCheckQuery(checkFilter);
        call.enqueue(new Callback<List<ParkCarCheckVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarCheckVO>> call, Response<List<ParkCarCheckVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    finishLoadingDialog();
                    return;
                }

                List<ParkCarCheckVO> carCheckVOlist = response.body();
                // With a record, its check id, comment, stored image count and state are taken
                // over; hphmSize stays 0 when the record has no count, which skips the image
                // fetch.
                if (carCheckVOlist.size() > 0) {
                    carCheckVO = carCheckVOlist.get(0);

                    checkId = carCheckVO.getCheckId();
                    commnet = carCheckVO.getComment();

                    //服务端存储 图片 数量, 用于 imageUrl 拼接
                    if (carCheckVO.getHphmSize() != null) {
                        hphmSize = carCheckVO.getHphmSize();
                    }

                    tv_comment.setText(commnet);
                    checState = String.valueOf(carCheckVO.getState());
                } else {
                    // No record yet: the empty state keeps the screen editable, and a new check id
                    // is formed as phone + "_" + current milliseconds, e.g. phone 555 gives "555_"
                    // followed by the timestamp.
                    checState = "";
                    long timestamp = (new Date()).getTime();
                    checkId = phone + "_" + timestamp;
                }

                // setData must come before initGridViewPhoto so the add tile, if any, sits at
                // index 0 before the asynchronously loaded server images are appended after it.
                setData();

                // checkId 和 size 存在 则加载服务端图片
                initGridViewPhoto();
            }

            @Override
            public void onFailure(Call<List<ParkCarCheckVO>> call, Throwable t) {
                finishLoadingDialog();
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * States "1" and "2" hide the submit button; every other state, including "", leaves it
     * visible.
     */
    private void setData() {
        tv_title.setText(getStateStr(checState));
        if(checState.equals("2") || checState.equals("1")) {
            bt_review.setVisibility(View.GONE);
        } else {
            bt_review.setVisibility(View.VISIBLE);
        }

        addImage();
    }

    /**
     * Only editable states get the add-picture tile, which is the first entry of imageItem;
     * read-only states show server images alone, so their grid positions match imageUrlMap
     * indices.
     */
    private void addImage() {

        if (!checState.equals("2") && !checState.equals("1")) {
            //加载第一张图片(添加图片)
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gridview_addpic);
            //图片数据存入一个Map然后统一再放入imageItem里面
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImage", bmp);
            imageItem.add(map);
            // 加载到 GridView 中
            addPhotoToGridView();
            // Only when the state is empty is the loading dialog closed here. Otherwise it is
            // closed by the handler once num reaches hphmSize, or by initGridViewPhoto when
            // hphmSize is 0.
            if (checState.equals("")) {
                finishLoadingDialog();
            }
        }
    }

    //审核状态
    private String getStateStr(String state) {
        // Maps "1", "2" and "3" to their labels; any other value, including the empty state of a
        // new review, falls back to the default label.
        String stateStr = "未审核";
        switch (state) {
            case "1":
                stateStr = "待审核";
                break;
            case "2":
                stateStr = "已审核";
                break;
            case "3":
                stateStr = "审核失败";
                break;
        }
        return stateStr;
    }

    // 图片服务端访问地址  Map存放
    private void positionToUrl() {
        // Builds one URL per stored image, keyed 0 to hphmSize - 1; with checkId "abc" and
        // hphmSize 2 the keys 0 and 1 end in "fileName=abc&index=0" and "fileName=abc&index=1".
        if (hphmSize != 0) {
            for(int i = 0; i < hphmSize; i++) {
                String url = imageUrl + "mongoService/getImageFlow?fileName=" + checkId + "&index=" + i;
                urlMap.put(i, url);
            }
        }
    }

    private void initGridViewPhoto() {

        // Requests every stored image by index; each result, loaded or not, arrives in the
        // handler, which dismisses the loading dialog after hphmSize results.
        positionToUrl();
        // 循环加载图片
        if (hphmSize != 0) {

            for(int i = 0; i < hphmSize; i++) {
                // 根据图片 url 加载图片
                String url = urlMap.get(i).toString();
                mImageCacheUtil.getBitmapFromUrlByNet(url, i);
            }
        } else {
            // No stored images means no handler messages will ever arrive to close the dialog, so
            // it is closed here.
            finishLoadingDialog();
        }
    }

    // 添加图片到 GridView
    private void addPhotoToGridView() {
        // 生成适配器,数组===》ImageItem
        simpleAdapter = new SimpleAdapter(MyCarReviewActivity.this,
                imageItem,//数据源
                R.layout.griditem_addpic,//显示布局
                new String[]{"itemImage"},  //数据键
                new int[]{R.id.imageView_review});  //显示数据控件

        //自定义绑定，使 Bitmap 能显示在 ImageView 中
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            // SimpleAdapter has no built-in binding of a Bitmap to an ImageView, so Bitmap values
            // are set here; returning false leaves all other values to the default binding.
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                //判断是否为我们要处理的对象
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });

        //显示图片
        gridView.setAdapter(simpleAdapter);
        // 设置GridView 高度
        setGridViewHeightByChildren(gridView);
    }

    /**
     * Looks up the views and wires the grid and the photo-source dialog to this activity, which
     * implements both listeners.
     */
    private void init() {
        tv_title = (TextView) findViewById(R.id.reviewTitle);
        tv_review_carnum = (TextView) findViewById(R.id.tv_review_car_number);
        bt_review = (Button) findViewById(R.id.bt_review);

        //GridView网格
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setOnItemClickListener(this);

        // 自定义提示框
        myCarReviewDialog = new MyCarReviewDialog(this);
        myCarReviewDialog.setOnButtonClickListener(this);

        tv_comment = (TextView) findViewById(R.id.tv_review_comment);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is also 0, so any cancelled camera, cropper or picker result stops here.
        if (resultCode == NONE) {
            return;
        }
        // 照相获取图片
        if (requestCode == PHOTOHRAPH) {
            // Builds a FileProvider content Uri for temp.jpg in the external cache as the crop
            // input and a file Uri for the same file as the crop output.
            File picture = new File(getApplication().getExternalCacheDir() + "/temp.jpg");
            Uri imageUri = FileProvider.getUriForFile(
                    MyCarReviewActivity.this, getApplicationContext().getPackageName() + ".fileProvider",
                    new File(getApplication().getExternalCacheDir(), "temp.jpg"));

            Uri desUri = Uri.fromFile(picture);
            startPhotoZoom(imageUri, desUri);
        }

        //拍照压缩 设置
        if (requestCode == PHOTORESOULT) {
            // Prefers the Uri returned in the intent and falls back to photoUri, which showCamera
            // set before starting the camera.
            Uri uri = null;

            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri == null) {
                if (photoUri != null) {
                    uri = photoUri;
                }
            }
            if (uri == null) {
                return;
            }
            // No scheme or "file" means the Uri path is the file path; a "content" Uri is resolved
            // through the media store DATA column, and imagepath stays null if that lookup finds
            // nothing.
            String scheme = uri.getScheme();
            String imagepath = null;
            if (scheme == null) {
                imagepath = uri.getPath();

            } else if ("file".equals(scheme)) {
                imagepath = uri.getPath();

            } else if ("content".equals(scheme)) {
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            imagepath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
            // Each source is compressed, then queued in imagePaths and uploaded; onResume, which
            // runs after onActivityResult, adds the queued photos to the grid.
            String path = ImageCompressUtil.getInstance().compressImageUpload(imagepath);

            imagePaths.add(path);
            uploadFiles();
        }

        //相册获取图片
        if (resultCode == RESULT_OK && requestCode == IMAGE_OPEN) {
            // A Uri without an authority is ignored; otherwise the first row's DATA column gives
            // the file path.
            Uri uri = data.getData();
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                //查询选择图片
                Cursor cursor = getContentResolver().query(
                        uri,
                        new String[]{MediaStore.Images.Media.DATA},
                        null,
                        null,
                        null);
                //返回 没找到选择图片
                if (null == cursor) {
                    return;
                }
                //光标移动至开头 获取图片路径
                cursor.moveToFirst();
                String imagepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String path = ImageCompressUtil.getInstance().compressImageUpload(imagepath);

                imagePaths.add(path);
                uploadFiles();
            }
        }

        //多选图片
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector returns its chosen file paths under "select_result"; each is compressed
            // and all of them go up in one uploadFiles call.
            List<String> images = data.getStringArrayListExtra("select_result");
            for(String path : images) {
                String imagePath = ImageCompressUtil.getInstance().compressImageUpload(path);
                imagePaths.add(imagePath);
            }
            uploadFiles();
        }
    }

    /**
     * 上传文件
     */
    private void uploadFiles() {

        // 加载提示框
        LoadingDialog.Builder builder = new LoadingDialog.Builder(MyCarReviewActivity.this)
                .setMessage("文件上传中...").setCancelable(false);
        final LoadingDialog dialog = builder.create();
        dialog.show();

        // 一次提交服务端

        if (imagePaths != null && imagePaths.size() > 0) {

            List<MultipartBody.Part> imagesList = new ArrayList<>();
            int i = 0;
            // Part names count up from image0, so three queued files go up as image0, image1 and
            // image2, each with its own file name.
            for (String path : imagePaths) {

                // 1.将path中文件转成 File
                File imageFile = new File(path);
                System.out.println("上传文件的大小： " + imageFile.length());
                // 创建 RequestBody，用于封装构建 RequestBody
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

                // 包装完成，并上传
                MultipartBody.Part body = MultipartBody.Part.createFormData("image" + (i++), imageFile.getName(), requestFile);
                imagesList.add(body);
            }

            // onResume clears imagePaths, usually before the response arrives, so the callbacks
            // work from their own copy of the paths sent.
            final List<String> uploading = new ArrayList<>(imagePaths);
            ((App) getApplicationContext()).setUpload(true);
            // The App upload flag is true from just before the request until either callback runs.
            APIService apiServiceImage = RetrofitUtils.getAPIServiceImage(MyCarReviewActivity.this);
            Call<MyAppResult> call = apiServiceImage.uploadFiles(phone, checkId, imagesList);
            call.enqueue(new Callback<MyAppResult>() {
                @Override
                public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {

                    ((App) getApplicationContext()).setUpload(false);

                    if (!response.isSuccessful()) {
                        MToast.showToast(getApplicationContext(), response.message());
                        dialog.dismiss();
                        removeImages(uploading);
                        return;
                    }
                    MyAppResult result = response.body();

                    int errCode = result.getErrCode();
                    String errMsg = result.getErrMsg();
                    switch (errCode) {
                        // errCode 1 accepts the upload and only closes the progress dialog; the
                        // tiles added by onResume stay.
                        case 1:
                            loadNum++;
                            dialog.dismiss();
                            loadNum = 0;
                            break;
                        case 2:
                            dialog.dismiss();
                            MToast.showToast(getApplicationContext(), errMsg);
                            removeImages(uploading);
                            break;
                    }

                }

                @Override
                public void onFailure(Call<MyAppResult> call, Throwable t) {
                    ((App) getApplicationContext()).setUpload(false);
                    if (!call.isCanceled()) {
                        MToast.showToast(getApplicationContext(), R.string.error_net);
                    }
                    dialog.dismiss();
                    removeImages(uploading);
                }
            });
        }
    }

    // 移除未上传成功的图片
    private void removeImages(List<String> paths) {
        // Walks backwards so removals do not shift indices still to be checked; only tiles whose
        // "path" was in the failed batch match, so server images and the add tile stay.
        for (int i = imageItem.size() - 1; i >= 0; i--) {
            if (paths.contains(imageItem.get(i).get("path"))) {
                imageItem.remove(i);
            }
        }
        imageList.removeAll(paths);
        simpleAdapter.notifyDataSetChanged();
        setGridViewHeightByChildren(gridView);
    }

    // 裁剪图片
    public void startPhotoZoom(Uri uri, Uri desUri) {
        // Asks a crop activity for a 1:1 crop scaled to 64 x 64, written to desUri and also
        // returned as data; the result comes back as PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");

        // The source is a FileProvider Uri, so the cropper needs a read grant to open it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("output", desUri);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    @Override
	protected void onResume() {
		super.onResume();
        // Turns each queued photo into a tile that keeps its path, rebuilds the grid, closes the
        // chooser dialog and moves the paths into imageList, keeping tile i + 1 aligned with
        // imageList entry i.
        if (imagePaths != null && imagePaths.size() > 0) {
            for (String path : imagePaths) {
                File file = new File(path);
                Bitmap addbmp = ImageCompressUtil.getInstance().decodeFile(file);
                System.out.println("压缩后++++++++++++++++++ width: " + addbmp.getWidth() + " height: " + addbmp.getHeight() + "+++++++++++++++++++++");
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("itemImage", addbmp);
                map.put("path", path);
                imageItem.add(map);
            }

            addPhotoToGridView();
            simpleAdapter.notifyDataSetChanged();

            myCarReviewDialog.dismiss();
            imageList.addAll(imagePaths);
            imagePaths.clear();
        }

        //设置GridView高度
        setGridViewHeightByChildren(gridView);
    }

    //删除图片
    protected void dialog(final int position) {

        // After confirmation, removes the tile and its imageList entry; the entry sits at position
        // - 1 because tile 0 is the add button, so tapping position 2 removes imageList entry 1.
        new DialogShowToast(this, "提示", "确认移除已添加图片吗？", true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                imageItem.remove(position);
                imageList.remove(position - 1);
                simpleAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 相机
     * */
    @Override
    public void camera() {
        // On Android 6 and later the camera permission is checked at run time; when missing, it is
        // requested and showCamera runs later from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallCameraPerssion= ContextCompat.checkSelfPermission(MyCarReviewActivity.this,android.Manifest.permission.CAMERA);
            if(checkCallCameraPerssion!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(MyCarReviewActivity.this,new String[]{Manifest.permission.CAMERA},OPEN_CAMERA);
                return;
            }
            showCamera();
        }else{
            showCamera();
        }



    }
    /**
     * 显示相机
     * */
    public void showCamera(){
        // 用户点击了添加图片
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // Nothing happens when external storage is not mounted; otherwise photos go into a
            // DCIM folder under the app's "image" external files dir, which is created when
            // missing.
            galleryPath = getExternalFilesDir("image").getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
            //创建的保存图片的文件夹
            File file = new File(galleryPath);
            if(!file.exists()){
                file.mkdirs();
            }
            //设置拍照后图片存储位置和名字
            String fileName = getPhotoFileName() + ".png";
            //获取获取添加图片图标的点击事件，打开摄像头
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // photoUri is kept so the PHOTORESOULT branch can find the photo when the camera
            // returns no data. The camera itself gets the file through FileProvider.
            photoUri = Uri.fromFile(new File(galleryPath + fileName));
            //MediaStore.EXTRA_OUTPUT这个参数可以指定文件存放路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".fileProvider", new File(galleryPath + fileName)));
            startActivityForResult(intent, PHOTORESOULT);

        }
    }
    /**
     * 文件名称
     * */
    private String getPhotoFileName() {
        // File names are "IMG_" plus the current milliseconds, and showCamera adds ".png".
        return "IMG_" + System.currentTimeMillis();
    }

    /**
     * 相册
     * */
    @Override
    public void gallery() {
        // 判断是否具有权限
        if (ContextCompat.checkSelfPermission(MyCarReviewActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请存储权限
            ActivityCompat.requestPermissions(MyCarReviewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            gotoGallery();
        }
    }


    private void gotoGallery() {
        // 打开图片选择器 并选择图片
        int maxNum = 6 - imageList.size();
        int selectMode = 1;
        Intent intent = new Intent(getApplicationContext(), MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", selectMode);
        // 打开图片选择器
        startActivityForResult(intent, REQUEST_IMAGE);
    }
    /**
     * 申请权限通过后 回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each request code resumes the action that asked for it: OPEN_CAMERA and OPEN_WRITE go on
        // to showCamera, and code 1, used by gallery, goes on to gotoGallery.
        switch (requestCode) {
            case OPEN_CAMERA://开启相机
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showCamera();

                } else {
                    Toast.makeText(this, "相机权限禁用了，请务必开启相机权限", Toast.LENGTH_LONG).show();
                }
                break;
            case OPEN_WRITE://开启读写权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCamera();

                } else {
                    Toast.makeText(this, "需要存储权限", Toast.LENGTH_LONG).show();
                }

                break;
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoGallery();
                } else {
                    Toast.makeText(this, "denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 照片框 取消按钮
     * */
    @Override
    public void cancel() {
        myCarReviewDialog.cancel();
    }

    // Gridview item 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In read-only states the clicked position is passed with the server URLs, in display
        // order, to the photo viewer.
        if(checState.equals("2") || checState.equals("1")) {
            // 已审核 查看

            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < imageUrlMap.size(); i++) {
                urlList.add(i, imageUrlMap.get(i));
            }

            Intent intent = new Intent(MyCarReviewActivity.this, MyCarPhotoListActivity.class);
            intent.putStringArrayListExtra("pathList", (ArrayList<String>) urlList);
            intent.putExtra("position", position);
            startActivityForResult(intent, PHOTOSHOW);
        } else {
            // 未审核
            if (position == 0) {
                // 弹出选择框
                if (imageList.size() == 6) {
                    this.openDialog("最多能上传6张图片", "提示");
                    return;
                }

                //弹出照片选框
                myCarReviewDialog.show();
            } else {
                // 删除 已上传图片
                dialog(position);
            }
        }
    }

    /**
     * Shows an informational dialog whose confirm action does nothing beyond closing it.
     */
    private void openDialog(String strMsg, String strTitle) {
        new DialogShowToast(MyCarReviewActivity.this, strTitle, strMsg, false, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                return;
            }
        }).show();
    }

    /**
     * Sizes the grid to show every row without scrolling: rows = ceil(items / columns), height =
     * rows times the measured height of item 0; 7 items in 3 columns with 100 px items give 3 rows
     * and 300 px.
     */
    public static void setGridViewHeightByChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdaper = gridView.getAdapter();
        if (listAdaper == null) {
            return;
        }

        int totalHeight = 0;

        double d = listAdaper.getCount();
        double d2 = gridView.getNumColumns();

        Double.isNaN(d);
        Double.isNaN(d2);

        int lineNum = (int) Math.ceil(d / d2);

        int columnWidth;
        int verticalSpacing;

        // Only item 0 is measured, so every tile is taken to be as tall as the first one; the
        // spacing term adds nothing because it is 0.
        View temp = listAdaper.getView(0, null, gridView);

        temp.measure(0, 0);
        columnWidth = temp.getMeasuredHeight();
        verticalSpacing = 0;


        totalHeight = columnWidth * lineNum + verticalSpacing * (lineNum - 1);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;

        // The cast requires the grid's layout params to be MarginLayoutParams; a margin of 10 is
        // then set on all four sides.
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams)params;
        params1.setMargins(10,10,10,10);

        gridView.setLayoutParams(params);

    }

    /**
     * 本地图片加载消息处理
     * */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 100 carries a loaded bitmap and code 101 only advances the counter; both count
            // toward hphmSize, so three stored images close the loading dialog after the third
            // result of either kind.
            switch (msg.what) {
                case 100:
                    Bitmap bitmap = (Bitmap) msg.obj;

                    if (bitmap != null) {
                        // msg.arg1 is read as the index into urlMap, while imgNum is the slot in
                        // display order; the two differ once an earlier index fails to load.
                        int psition = msg.arg1;

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // 图片解压缩
                        bitmap = ImageCompressUtil.getInstance().decodeBitmap(bitmap);

                        map.put("itemImage", bitmap);
                        imageItem.add(map);
                        //保存图片位置和URL 地址 (点击查看时使用)
                        imageUrlMap.put(imgNum, urlMap.get(psition));
                        imageList.add(imgNum, urlMap.get(psition));
                        System.out.println("显示图片url： " + urlMap.get(psition) + " --- " + imgNum);
                        // 加载到 GridView 中
                        addPhotoToGridView();
                        imgNum++;
                    }

                    num++;
                    if (num == hphmSize) {
                        finishLoadingDialog();
                    }

                    break;
                case 101:
                    num++;
                    if (num == hphmSize) {
                        finishLoadingDialog();
                    }
                    break;
            }
        }

    };

    /**
     * 取消等待进度条
     */
    private void finishLoadingDialog() {
        // The isShowing check makes repeat calls harmless, e.g. a new review with hphmSize 0
        // reaches this from both addImage and initGridViewPhoto.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
}
