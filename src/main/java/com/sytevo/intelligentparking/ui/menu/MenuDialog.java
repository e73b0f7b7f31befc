/*
 * A left-side slide-out menu dialog that shows the logged-in user's name and head photo, an
 * auto-playing image banner, and rows that open other screens. onCreate sizes the window, then
 * looks up views, fills the user and banner data, wires the click listeners and starts the banner,
 * in that order because each step reads what an earlier one set up. The booking, record and
 * payment rows first query the user's cars through APIService and pass the returned list to the
 * next activity as an extra. Those queries share the callCar field, so starting one cancels any
 * still in flight. The handler field, given to ImageCacheUtil, sets the head photo or shows a
 * download-error toast.
 */
package com.sytevo.intelligentparking.ui.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.ui.MyCar.MyCarActivity;
import com.sytevo.intelligentparking.ui.bookInfo.BookInfoActivity;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogAndPayActivity;
import com.sytevo.intelligentparking.ui.personInformation.CouponActivity;
import com.sytevo.intelligentparking.ui.personInformation.PersonInforActivity;
import com.sytevo.intelligentparking.ui.systemConfig.SystemConfigActivity;
import com.sytevo.intelligentparking.ui.util.CircleImageView;
import com.sytevo.intelligentparking.utils.GlideImageLoader;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuDialog extends Dialog {

    /**
     * Weakly holds the most recently constructed menu, so its screen can still be freed. It stays
     * null until the first constructor call and is never cleared here.
     */
    private static WeakReference<MenuDialog> sMenuDialog;

    RelativeLayout ll_mycar;
    RelativeLayout ll_mucoupon;
    RelativeLayout ll_book_info;
    RelativeLayout ll_park_record;
    RelativeLayout ll_park_payment;

    RelativeLayout ll_park_search;
    RelativeLayout ll_system_config;

    /**
     * Built in onCreate from RetrofitUtils, so it is null until the dialog is first created.
     */
    APIService apiService;

    /**
     * Holds the user's phone number once initData runs, and it is the value sent as the WeChat id
     * in every car query.
     */
    String wechatId = "";

    /**
     * The one car query in flight for the booking, record or payment row; each new request cancels
     * the previous one through this field.
     */
    Call<List<ParkCarVO>> callCar;

    private Context context;

    private RelativeLayout rl_layout_user;

    /**
     * imgHeadPhoto and civ_head_photo are both bound to R.id.head_photo, so they are the same
     * widget: one field gets the image, the other the click listener.
     */
    CircleImageView imgHeadPhoto;
    private CircleImageView civ_head_photo;
    private TextView tv_phone;

    private ImageCacheUtil mImageCacheUtil;

    /**
     * The context starts activities, shows toasts and reaches App for the user and the image base
     * URL, so its getApplicationContext() must be the App.
     */
    public MenuDialog(@NonNull Context context) {
        super(context, R.style.dialog_menu_style);
        this.context = context;
        sMenuDialog = new WeakReference<>(this);
    }

    /**
     * Returns the last menu constructed, or null if none has been created yet or it has been freed.
     */
    public static MenuDialog getInstance() {
        return sMenuDialog == null ? null : sMenuDialog.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.LEFT);//左侧弹出
        WindowManager.LayoutParams layoutParmas = dialogWindow.getAttributes();
        // The dialog takes 60% of the display width and the full height; on a 1080-pixel-wide
        // display that is 648 pixels wide.
        layoutParmas.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        layoutParmas.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParmas.x = 0;
        dialogWindow.setAttributes(layoutParmas);

        apiService = RetrofitUtils.getAPIService(context);

        // Must exist before initData asks it for the head photo, and it is given the handler so
        // downloaded images can come back through handleMessage.
        mImageCacheUtil = new ImageCacheUtil(context, handler);

        // init must run first because the later steps use the views it finds, and initData must
        // run before loadImage because it fills the banner's URL and title lists.
        init();
        initData();
        initActionListener();
        loadImage();
    }

    public void initData() {
        // Requires App to hold a non-null user, or the first getter call throws.
        LoginUser user = ((App) context.getApplicationContext()).getUser_2();
        wechatId = user.getPhoneNumber();
        String username = user.getUsername();
        String nickname = user.getNickname();
        // Display name order: a nickname other than "未设置" or empty wins, then the username, then
        // the phone number; for nickname "未设置" and username "abc" the label shows "abc". If all
        // three are empty the label keeps its layout text.
        if (nickname != null && !nickname.equals("未设置") && !nickname.equals("")) {
            tv_phone.setText(nickname);
        } else if (username != null && !username.equals("")) {
            tv_phone.setText(username);
        } else if (wechatId != null && !wechatId.equals("")) {
            tv_phone.setText(wechatId);
        }

        if ((user.getHeadPhotoPath() != null) && (!user.getHeadPhotoPath().equals(""))) {
            String photoPath = user.getHeadPhotoPath();
            if (photoPath != null) {
                // A path not starting with http is taken as a stored file name and turned into a
                // full URL from App's image base URL plus the getImageFlow query with index 0; a
                // path starting with http is used as it is.
                if (!photoPath.startsWith("http")) {
                    photoPath = ((App) context.getApplicationContext()).getImageUrl() +
                            "mongoService/getImageFlow?fileName=" + user.getHeadPhotoPath() + "&index=0";
                }
            }
            // A null result sets no image here; a bitmap posted later to the handler with what 100
            // replaces the photo.
            Bitmap bitmaps = mImageCacheUtil.getBitmapFromUrl(photoPath, 0);
            if (bitmaps != null) {
                imgHeadPhoto.setImageBitmap(bitmaps);
            }
        }


        String parkUrl[] = context.getResources().getStringArray(R.array.parkImageUrl);
        String parktit[] = context.getResources().getStringArray(R.array.parkTitle);
        // Titles are read at the same index as URLs, so R.array.parkTitle needs at least as many
        // entries as R.array.parkImageUrl or the loop throws ArrayIndexOutOfBoundsException. The
        // lists are appended to, not cleared, so each initData call adds the banner entries again.
        for (int j = 0; j < parkUrl.length; j++) {
            parkImageUrls.add(parkUrl[j]);
            parkTitles.add(parktit[j]);
        }

    }


    private void init() {
        ll_mycar = (RelativeLayout) findViewById(R.id.layout_mycar);
        ll_mucoupon = (RelativeLayout) findViewById(R.id.layout_coupon);
        ll_book_info = (RelativeLayout) findViewById(R.id.rl_book_info);
        ll_park_record = (RelativeLayout) findViewById(R.id.layout_park_record);
        ll_park_payment = (RelativeLayout) findViewById(R.id.layout_park_payment);
        ll_park_search = (RelativeLayout) findViewById(R.id.layout_search_park);
        ll_system_config = (RelativeLayout) findViewById(R.id.layout_system_config);

        rl_layout_user = (RelativeLayout) findViewById(R.id.layout_user);
        imgHeadPhoto = (CircleImageView) findViewById(R.id.head_photo);

        civ_head_photo = (CircleImageView) findViewById(R.id.head_photo);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

    }

    private void initActionListener() {

        rl_layout_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInforActivity.class);
                context.startActivity(intent);
                // On API 23 and above the menu stays open behind the started screen; below 23 it
                // is dismissed right after startActivity. Every row except search repeats this
                // rule.
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });

        civ_head_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInforActivity.class);
                context.startActivity(intent);
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });

        ll_mycar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCarActivity.class);
                context.startActivity(intent);
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });
        ll_mucoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CouponActivity.class);
                context.startActivity(intent);
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });
        ll_book_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only queues a car query; the booking screen opens later from the callback,
                // by which time the dialog may already be dismissed below API 23, so the callback
                // relies on the stored context.
                readyToBookInfoActivity();
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });
        ll_park_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToRecordOrPayAcitivty(false);
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });
        ll_park_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToRecordOrPayAcitivty(true);
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });
        ll_park_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search row only closes the menu, leaving the screen underneath in view.
                dismiss();
            }
        });
        ll_system_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SystemConfigActivity.class);
                context.startActivity(intent);
                if (Build.VERSION.SDK_INT < 23) {
                    dismiss();
                }
            }
        });
    }

    private void loadImage() {
        Banner banner = (Banner) findViewById(R.id.img_banner);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();

        // The banner matches the dialog's 60% width and is half the display width tall; on a
        // 1080-pixel display that gives 648 by 540 pixels.
        layoutParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        layoutParams.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5);

        banner.setLayoutParams(layoutParams);


        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(parkImageUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(parkTitles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * These lists are created during construction, so they exist when initData fills them even
     * though they are declared below the methods that use them.
     */
    private List<String> parkImageUrls = new ArrayList<>();
    private List<String> parkTitles = new ArrayList<>();


    private void readyToBookInfoActivity() {
        // Cancelling the earlier query makes its onFailure run with isCanceled true, which
        // suppresses the network-error toast, so only the latest tap opens a screen.
        if (callCar != null) {
            callCar.cancel();
        }

        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);

        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                // A non-successful response only shows a toast, and the screen does not open.
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // The list is passed on as the "list" extra without a null check, and the cast to
                // Serializable holds only if the converter returns a serializable list type.
                List<ParkCarVO> data = response.body();

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) data);
                intent.setClass(context, BookInfoActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * isPay is passed through as the "isPay" extra; the payment row passes true and the record row
     * false, and it is final so the callback can read it.
     */
    private void readyToRecordOrPayAcitivty(final boolean isPay) {
        if (callCar != null) {
            callCar.cancel();
        }

        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);

        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> data = response.body();

                // The unpaid argument is null here, so openRecordOrPayWindow adds only the list
                // and isPay extras.
                openRecordOrPayWindow(data, isPay, null);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(context, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void openRecordOrPayWindow(List<ParkCarVO> data, boolean isPay, String unpaid) {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) data);
        intent.putExtra("isPay", isPay);
        // Both callers pass null for unpaid, so this extra is added only when a caller supplies a
        // non-empty string.
        if (unpaid != null && !unpaid.equals("")) {
            intent.putExtra("unpaid", (Serializable) unpaid);
        }
        intent.setClass(context, ParkLogAndPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built by field initialization during construction with the no-argument Handler constructor,
     * so messages run on the constructing thread's looper; what 100 carries the head-photo bitmap
     * in obj, what 101 shows a download-error toast, and other codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    int position = msg.arg1;

                    imgHeadPhoto.setImageBitmap(bitmap);
                    break;
                case 101:
                    Toast.makeText(context, "下载错误", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
