/*
 * Builds one ImageView for each URL in the intent's list and fills it from the cache at once, or
 * later through handler. A ViewPager pages through these fixed views. The title shows the kind of
 * photo with the page number and total, and it is refreshed on each page change and once for the
 * start page. The handler field is initialized before onCreate runs, so it can be handed to
 * ImageCacheUtil there.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.databinding.ActivityPhotoListBinding;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos whose image URLs arrive in "pathList" full screen, one per page, starting at
 * "position". "type" = "detail" (parking record photos) only changes the title.
 */
public class MyCarPhotoListActivity extends AppCompatActivity {

    private ActivityPhotoListBinding binding;
    private List<String> pathList;
    /**
     * Index i holds the view for pathList entry i, and both the handler and the adapter rely on
     * that order.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private String titleStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_list);
        pathList = getIntent().getStringArrayListExtra("pathList");
        titleStr = "detail".equals(getIntent().getStringExtra("type")) ? "停车照片" : "车辆照片";

        binding.toolbar.setNavigationIcon(R.mipmap.back);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageCacheUtil imageCacheUtil = new ImageCacheUtil(getApplicationContext(), handler);
        for (int i = 0; i < pathList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.add(imageView);
            // A cached photo shows at once; otherwise the handler gets it when downloaded.
            Bitmap bitmap = imageCacheUtil.getBitmapFromUrl(pathList.get(i), i);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // All views are created up front, so the adapter only attaches and detaches them.
        // instantiateItem returns the view itself, which is why isViewFromObject compares by
        // identity.
        binding.viewPage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Defaults to the first page. showTitle is also called directly, so the title is set even
        // if no page change is reported for the start page.
        binding.viewPage.setCurrentItem(position);
        showTitle(position);
    }

    private void showTitle(int position) {
        // The number is one-based: for example, position 1 of 4 photos gives the title followed by
        // (2/4).
        binding.title.setText(titleStr + "（" + (position + 1) + "/" + pathList.size() + "）");
    }

    /**
     * 100: a downloaded photo in obj for the page in arg1; 101: a download failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    imageViews.get(msg.arg1).setImageBitmap((Bitmap) msg.obj);
                    break;
                case 101:
                    Toast.makeText(getApplicationContext(), "图片加载失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
