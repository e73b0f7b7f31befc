/*
 * Shows car parks on an AMap map and lets the user search places, list nearby parks by distance,
 * see a park's prices, book a space and open navigation in an external map app. The full park list
 * is loaded once and drawn as markers keyed by park name. After each camera move settles, the
 * server says which parks belong at the new zoom and their markers are shown or hidden. At zoom 18
 * or more, markers for the individual spaces in the visible region are also loaded. Tapping a park
 * runs showMarkerInfo, then getlotInfo, then the info window and the bottom park_info panel, with
 * the tapped marker kept in clickMarker and its data in parkDateMap. Location fixes keep
 * locationLatLng current unless a search tip was picked, and that point is the origin for
 * distances and the nearby list.
 */
package com.sytevo.intelligentparking.ui.map;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.DrivePath;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.BerthItem;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkInfoFilter;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;
import com.sytevo.intelligentparking.config.Config;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.bookInfo.BookTimeDialog;
import com.sytevo.intelligentparking.ui.util.DrawableHorizontalButton;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 高德地图
 */
public class MapsActivity extends AppCompatActivity implements AMap.OnMyLocationChangeListener,
        AMap.OnMapTouchListener, TextWatcher, Inputtips.InputtipsListener, ParkDialog.OnItemClickListener {

    /**
     * Passed as the request code to startActivityForResult for the city picker and matched in
     * onActivityResult.
     */
    public static final int GETCITY = 1;// 选择城市的结果码
    /**
     * Fetched from mapView in onCreate after mapView.onCreate has run; map calls go through it or
     * through mapView.getMap().
     */
    AMap aMap;
    MapView mapView = null;

    /**
     * Created and started by getCurrentLocationLatLng and destroyed in onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption mLocationOption = null;
    ArrayList<Marker> markerArrayList = new ArrayList<>();

    MyLocationStyle myLocationStyle;
    /**
     * While true, each my-location update in onMyLocationChange recenters the camera. A map touch,
     * a picked search tip or a park picked from the list turns it off, and the location button
     * turns it back on.
     */
    boolean followMove = true;
    CoordinateConverter converter;
    /**
     * Read and set back to true in onTouch: when it is false and a camera target has been
     * recorded, the next touch shows every park marker again.
     */
    boolean isLoadDate = true;// 是否地图加载点标记，防止加载点标记，出现地图抖动问题
    /**
     * Park name to park data for every park passed to processNb, including parks without
     * coordinates. getlotInfo updates these objects in place, so the info window and the panel
     * read the refreshed counts. Two parks with the same name share one entry, and the later one
     * wins.
     */
    Map<String, SpkWeixinMarker> parkDateMap = new HashMap<>();
    /**
     * Park name to its marker; only parks that got a marker are here, which is why
     * changeMarkVisible skips names missing from it.
     */
    Map<String, Marker> MarkerMap = new HashMap<>();
    /**
     * The latest visibility request from getShowList; it is cancelled before a new one starts, so
     * only the newest camera position updates the markers.
     */
    Call<List<SpkWeixinMarker>> call;// 服务端请求
    /**
     * The latest plate query from a book-button tap; a new tap cancels the old one, and the
     * cancelled call's onFailure returns without a toast.
     */
    Call<List<ParkCarVO>> callCar;// 获取车牌
    AlertDialog dialog;
    AlertDialog.Builder builder;

    /**
     * Space records shown while zoomed in to selectZoom or more; addLotMarker appends new ones on
     * each region load, and clearLotMarker drops them all when zooming out.
     */
    List<SpkWeixinMarker> lotDataList = new ArrayList<>();
    /**
     * Space id to its marker, rebuilt by addLotMarker on every load.
     */
    Map<String, Marker> lotMarkerMap = new HashMap<>();

    /**
     * Park marker whose details were last requested; getlotInfo applies its reply to whichever
     * marker this is when the reply arrives.
     */
    Marker clickMarker;
    /**
     * Space marker whose window was last opened; onMapClick closes it before touching the park
     * window or panel.
     */
    Marker clickLotMarker;
    /**
     * Ids of the records in lotDataList. onMarkerClick uses it to tell space markers, which are
     * titled with their id, from park markers, which are titled with the park name.
     */
    List<String> lotIdList = new ArrayList<>();
    APIService apiService;

    private static final int localZoom = 16;// 自动定位缩放率
    private static final int selectZoom = 18;// 车位标记加载缩放率
    private ImageView mIconDesc; // 图标说明按钮
    private ListView listView;
    private AutoCompleteTextView mKeywordText;
    private DrawableHorizontalButton btnCity, btnPark;
    private TextView ib_bool_title;
    private ImageButton ib_book;

    /**
     * City for input tips and the header of the city picker; replaced by the first successful fix
     * and by a picker result.
     */
    private String city = "九江市";

    /**
     * endLatLng is the navigation target. It is set from the tapped park in showMarkerInfo and
     * cleared by clearRoute, and startNavigation refuses to run while it is null.
     */
    LatLng oldLatLng, endLatLng;
    boolean isFirstLocation = true;
    /**
     * True while locationLatLng follows the device fix; false after a search tip is chosen, until
     * openLocation sets it back.
     */
    public boolean isLocation = true;
    /**
     * Set false just before a programmatic setText, so onTextChanged skips that one change instead
     * of requesting tips.
     */
    public boolean isInput = true;
    /**
     * District plus name of the picked tip, used as the nearby-list header while isLocation is
     * false.
     */
    public String tempLocationStr;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Set at the end of onCreate and returned by getInstance, which gives null until then.
     */
    private static MapsActivity mapsActivity;
    /**
     * Address parts of the latest fix, joined into the nearby-list header by showList.
     */
    String locationProvince;
    String locationCity;
    String locationDistrict;
    String locationStreet;
    String locationStreetNum;
    /**
     * Origin for distances in showMarkerInfo and for the nearby search. It comes from the device
     * fix, from openLocation or from a picked tip, and stays null until one of these runs.
     */
    LatLng locationLatLng;
    /**
     * Tip name to its point, from the latest successful tip reply; a tapped list row is looked up
     * here by its name.
     */
    Map<String, LatLonPoint> searchPointMap = new HashMap<>();
    List<SpkWeixinMarker> showList = new ArrayList<>();
    /**
     * Recreated by every showList call; picks come back through showSlectedPark.
     */
    ParkDialog parkDialog;

    Marker oldMarker;

    Bitmap bitmap;
    DrivePath drivePath;
    String[] str;
    SearchView searchView;
    SimpleAdapter adapter;
    /**
     * Full park list from getParkInfo, kept so clearRoute can redraw the markers without a new
     * request.
     */
    List<SpkWeixinMarker> managerList;

    public static MapsActivity getInstance() {
        return mapsActivity;
    }

    /**
     * Builds the views, map and listeners in the order the map needs: mapView.onCreate must run
     * before getMap, and setUpMap must run before the first park load, location start and tip
     * requests. The full park list is requested once here; later camera moves only change which of
     * those markers are visible.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ib_book = (ImageButton) findViewById(R.id.btn_book);
        ib_bool_title = (TextView) findViewById(R.id.btn_book_title);

        getIntent();

        // retrofit
        apiService = RetrofitUtils.getRetrofit(getApplicationContext()).create(APIService.class);

        converter = new CoordinateConverter(this.getApplicationContext());

        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        mapView.requestFocus();

        mIconDesc = (ImageView) findViewById(R.id.icon_desc);

        mIconDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IconDescriptionDialog dialog = new IconDescriptionDialog(MapsActivity.this);
                dialog.show();
            }
        });

        // 自动定位
        findViewById(R.id.btnLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning following back on makes the next my-location update recenter the camera
                // on the device.
                followMove = true;
                openLocation();
            }
        });

        // 跳转到导航页面
        findViewById(R.id.distance_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavigation();
            }
        });
        btnPark = (DrawableHorizontalButton) findViewById(R.id.btnPark);
        Drawable drawableUp = getResources().getDrawable(R.mipmap.up);
        // 必须设置图片大小，否则不显示
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());

        btnPark.setCompoundDrawables(drawableUp, null, null, null);
        btnPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The nearby list needs an origin, and locationLatLng stays null until a fix,
                // openLocation or a picked tip sets it.
                if (locationLatLng == null) {
                    Toast.makeText(getApplicationContext(), R.string.location_error_str, Toast.LENGTH_LONG).show();
                } else {
                    // The dialog must exist before searchPoint runs, because every outcome of that
                    // request calls loadingDialogDismiss on it.
                    mLoadingDialog = new LoadingDialog.Builder(MapsActivity.this).setCancelable(true).setMessage("数据加载中...").create();
                    mLoadingDialog.show();
                    searchPoint(locationLatLng);
                }
            }
        });

        mKeywordText = (AutoCompleteTextView) findViewById(R.id.input_edittext);
        mKeywordText.addTextChangedListener(this);

        // 输入框监听
        mKeywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search box closes the park panel and brings back the nearby-parks
                // button, keeping the two switched as a pair.
                if (findViewById(R.id.park_info).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.park_info).setVisibility(View.GONE);
                    findViewById(R.id.btnPark).setVisibility(View.VISIBLE);
                }
            }
        });

        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the maps built in onGetInputtips, with "name" and "address" keys.
                @SuppressWarnings("unchecked") HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(position);
                String pName = map.get("name");
                // Cleared so that the setText below does not start another tip request.
                isInput = false;
                mKeywordText.setText(pName);

                // With no tip points stored there is nothing to move to, so the tap only fills the
                // box.
                if (searchPointMap.isEmpty())
                    return;
                LatLonPoint lPoint = searchPointMap.get(pName);
                // The picked point becomes the origin for the nearby search, and isLocation false
                // keeps later fixes from replacing it.
                locationLatLng = new LatLng(lPoint.getLatitude(), lPoint.getLongitude());
                tempLocationStr = map.get("address") + map.get("name");
                isLocation = false;
                // 选中定位到该坐标附近
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lPoint.getLatitude(), lPoint.getLongitude())));
                // 隐藏选择框
                listView.setTextFilterEnabled(false);
                adapter.getFilter().filter("@#qsd#$");// 此处必须输入特定字符，否则无法过滤清空
                listView.setTextFilterEnabled(true);
                listView.setVisibility(View.GONE);
                // Stops the next location update from pulling the camera back to the device.
                followMove = false;
                hideInput();
            }
        });

        // 隐藏键盘
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideInput();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 选择城市
        btnCity = (DrawableHorizontalButton) findViewById(R.id.btn_city);
        // 获取输入框高度用来设置城市按钮的高度，由于View尚未加载完成，需要等待一定时间才能获取
        btnCity.setHeight(mKeywordText.getHeight() - 10);
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_down_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnCity.setCompoundDrawables(null, null, drawable, null);// 为了设置图标大小，所以如此处理
        btnCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument skips the view's completion filtering, but the text watcher
                // still runs for the cleared text.
                mKeywordText.setText("", false);
                try {
                    Intent intent = new Intent(MapsActivity.this, CityPickerActivity.class);
                    // Falls back to the default city name when city is null or empty, for example
                    // when a fix returned no city.
                    intent.putExtra("headerName", city != null && !city.isEmpty() ? city : "九江市");
                    startActivityForResult(intent, GETCITY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // setUpMap installs the location style, gestures and listeners that initMap does not
        // cover, so it runs once with the first map reference.
        if (aMap == null) {

            aMap = mapView.getMap();
            setUpMap();
        }
        // The park markers come from this single request; processNb draws them when the reply
        // arrives.
        getParkInfo();

        // openLocation checks permission and resets the origin, and getCurrentLocationLatLng then
        // starts the periodic fixes that fill currentLat and currentLon.
        openLocation();
        getCurrentLocationLatLng();

        // 初始化隐藏键盘
        hideInput();
        mapsActivity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.searchToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    // 城市选择回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful city pick changes the city. A null data or extras object throws
            // and is caught below, leaving the old city.
            if (resultCode == RESULT_OK && requestCode == GETCITY) {
                city = data.getExtras().getString("city");
                btnCity.setText(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 隐藏键盘
    void hideInput() {
        // Uses the list's window token, which belongs to the same window as the search box, so the
        // keyboard closes whichever of the two has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(MapsActivity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0); // 强制隐藏键盘
        }
        listView.clearFocus();
    }

    /**
     * Starts the location client in high-accuracy mode with a fix every 3500 ms; each fix lands in
     * mLocationListener.
     */
    private void getCurrentLocationLatLng() {

        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3500);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Last successful fix. Both stay 0 until the first fix arrives, so calling openLocation before
     * then sets the origin to 0,0.
     */
    double currentLat;
    double currentLon;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success; failed fixes leave every field unchanged.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    currentLat = amapLocation.getLatitude();
                    currentLon = amapLocation.getLongitude();

                    // Only the first fix sets the city, so a city picked later is not overwritten
                    // by later fixes.
                    if (isFirstLocation) {
                        city = amapLocation.getCity();// 当前城市
                        btnCity.setText(city);
                        isFirstLocation = false;
                    }

                    // Every successful fix, about every 3.5 s, replaces locationLatLng, except a
                    // point picked from the tip list (isLocation false until openLocation).
                    if (isLocation) {
                        locationLatLng = new LatLng(currentLat, currentLon);
                    }

                    locationProvince = amapLocation.getProvince();
                    locationCity = amapLocation.getCity();
                    locationDistrict = amapLocation.getDistrict();
                    locationStreet = amapLocation.getStreet();
                    locationStreetNum = amapLocation.getStreetNum();

                    amapLocation.getAccuracy();//获取精度信息
                }
            }
        }
    };

    // 输入提示的回调
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each edit builds a new tip query limited to the current city, and the replies arrive in
     * onGetInputtips. A reply to an earlier keystroke can still arrive after a later one and
     * replace the list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses up the skip flag once: the setText after a picked tip resets it here without
        // sending a request.
        if (!isInput) {
            isInput = true;
            return;
        }
        // 输入提示
        String newText = s.toString().trim();
        // 创建Inputtips对象，第一个参数：上下文，第二个参数：搜索条件
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        // 设置当前城市是否是城市限制，此处设置为true
        inputquery.setCityLimit(true);
        // 初始化输入提示
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // 开始异步请求
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 输入提示清空
        // 此处对当前输入框中是否仍有字符进行判断，因为此方法是异步的，option中的地址会出现延迟现象，导致隐藏不了，所以此处要判断。
        if (mKeywordText.getText().length() == 0) {
            // 输入框的字符长度为0的话，隐藏输入框
            listView.setTextFilterEnabled(false);
            if (adapter != null) {
                adapter.getFilter().filter("@#qsd#$");// 此处必须输入特定字符，否则无法过滤清空
            }
            listView.setTextFilterEnabled(true);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list rows and searchPointMap from scratch for each reply, leaving out tips
     * without a point. Two tips with the same name both show as rows, but searchPointMap keeps
     * only the later point, so tapping either row moves to that point.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<HashMap<String, String>> listString = new ArrayList<>();

            if (tipList != null) {
                int size = tipList.size();

                // A new map per reply drops the points of the previous reply before the new ones
                // are added.
                searchPointMap = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    Tip tip = tipList.get(i);

                    if (tip != null) {
                        HashMap<String, String> map = new HashMap<>();
                        // 点不为空时显示
                        if (tipList.get(i).getPoint() != null) {// 此处主要用来过滤公交站或者公交线路
                            map.put("name", tipList.get(i).getName());
                            map.put("address", tipList.get(i).getDistrict());
                            listString.add(map);
                            searchPointMap.put(tipList.get(i).getName(), tipList.get(i).getPoint());
                        }
                    }
                }
                // A new adapter is made per reply, so the filter calls elsewhere act on the
                // adapter of the latest reply.
                adapter = new SimpleAdapter(getApplicationContext(), listString, R.layout.item_park_list, new String[]{"name", "address"}, new int[]{R.id.poi_field_id, R.id.poi_value_id});
                // 这个Adapter必须渲染到xml中，否则无法弹出
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other result code empties and hides the list, and searchPointMap keeps the
            // points of the last successful reply.
            listView.setTextFilterEnabled(false);
            if (adapter != null) {
                adapter.getFilter().filter("@#qsd#$");
            }
            listView.setTextFilterEnabled(true);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 必须重写以下方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // Stops the periodic fixes started by getCurrentLocationLatLng.
        mLocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
        // Runs on every resume and reapplies the control settings, the marker and camera listeners
        // and the maximum zoom.
        initMap();

        //初始化隐藏键盘
        hideInput();

        // Returning to the map starts with the bottom panel closed and the nearby button shown.
        if (findViewById(R.id.park_info).getVisibility() == View.VISIBLE) {
            findViewById(R.id.park_info).setVisibility(View.GONE);
            findViewById(R.id.btnPark).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Sets the zoom, compass and scale controls, the marker-click and camera listeners, and the
     * maximum zoom. The 18.9 cap lets the camera reach selectZoom 18, where space markers load. At
     * 18.9, Math.ceil gives 19, so getShowList asks for scale 17.
     */
    private void initMap() {

        //获取地图控件引用
        //添加标记监听器
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setScaleControlsEnabled(true);

        mapView.getMap().setOnMarkerClickListener(onMarkerClickListener);
        mapView.getMap().setOnCameraChangeListener(onCameraChangeListener);
        mapView.getMap().setMaxZoomLevel(Float.parseFloat("18.9"));
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The style draws the location dot without moving the camera; following happens only in
        // onMyLocationChange under followMove. Stroke and fill are fully transparent, so no
        // accuracy circle shows.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(true);

        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        // 禁止定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // With rotation and tilt turned off, the visible region stays an upright rectangle, so
        // getLotPosition can take nearLeft and farRight as its minimum and maximum corners.
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // Enables the my-location layer that feeds onMyLocationChange.
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(localZoom));

        aMap.setOnMapTouchListener(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map closes an open space window and stops there; the park window
                // and the panel close on the next tap.
                if (clickLotMarker != null && clickLotMarker.isInfoWindowShown()) {
                    clickLotMarker.hideInfoWindow();
                    return;
                }
                if (clickMarker != null && clickMarker.isInfoWindowShown()) {
                    clickMarker.hideInfoWindow();
                }
                if (findViewById(R.id.park_info).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.park_info).setVisibility(View.GONE);
                    findViewById(R.id.btnPark).setVisibility(View.VISIBLE);
                }
                hideInput();
            }
        });
        // 监听定位
        aMap.setOnMyLocationChangeListener(this);
        // Park windows are built by infoWindowAdapter.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    // 图标的显示规则
    final AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {

            // Space markers carry their id as title and only open their own window. Returning true
            // consumes the tap, so the map adds no default handling of its own.
            if (lotIdList.contains(marker.getTitle())) {
                clickLotMarker = marker;
                marker.showInfoWindow();
                return true;
            }

            if (oldMarker != null) {
                oldMarker.hideInfoWindow();
            }
            hideInput();
            // Park taps go on to showMarkerInfo, which requests fresh counts before any window
            // opens.
            showMarkerInfo(marker);
            return true;
        }
    };

    /**
     * Called by ParkDialog when a row is chosen. It stops following, zooms to selectZoom, centers
     * on the park's converted position and opens its details through the marker found by park
     * name.
     */
    @Override
    public void showSlectedPark(SpkWeixinMarker item) {

        followMove = false;
        LatLng latLng = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
        // Server coordinates are converted from the SOSOMAP type before use, as everywhere a park
        // or space is placed on this map.
        LatLng newLatLng = convert(latLng, CoordinateConverter.CoordType.valueOf("SOSOMAP"));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(selectZoom));
        aMap.animateCamera(CameraUpdateFactory.newLatLng(newLatLng));
        showMarkerInfo(MarkerMap.get(item.getParkName()));
    }

    // 信息窗口
    final AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        // Returning null for markers without an attached park means space markers, which never get
        // an object, get no custom window.
        @Override
        public View getInfoWindow(final Marker marker) {

            if (marker.getObject() == null) {
                return null;
            }
            final ViewDataBinding inflate = DataBindingUtil.inflate(
                    getLayoutInflater(), R.layout.popu_room, null, false);
            inflate.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            View root = inflate.getRoot();
            root.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker.hideInfoWindow();
                }
            });

            // ib_book belongs to the activity layout, not to this window. This listener books the
            // park named by the marker's title, and initParkInfo may later replace it with its own
            // listener on the same button.
            ib_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The plate query is keyed by the signed-in user's phone number.
                    String weChatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
                    if (callCar != null) {
                        callCar.cancel();
                    }

                    PackCarFilter filter = new PackCarFilter();
                    filter.setWeChatId(weChatId);

                    callCar = apiService.queryCar(filter);
                    callCar.enqueue(new Callback<List<ParkCarVO>>() {
                        @Override
                        public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            List<ParkCarVO> data = response.body();

                            // With no registered plate the booking dialog does not open.
                            if (data == null || data.size() == 0) {
                                MToast.showToast(MapsActivity.this, "请先添加车牌");
                                return;
                            }

                            SpkWeixinMarker park = parkDateMap.get(marker.getTitle());

                            BookTimeDialog timeDialog = new BookTimeDialog(MapsActivity.this, park, data);
                            timeDialog.show();
                        }

                        @Override
                        public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                            Log.e("测试赛", "onFailure: ", t);
                            if (call.isCanceled()) return;
                            Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });


            // Looked up by title, which for park markers is the park name.
            SpkWeixinMarker park = parkDateMap.get(marker.getTitle());

            LatLng latLng = new LatLng(Double.parseDouble(park.getLatitude()), Double.parseDouble(park.getLongitude()));
            LatLng newLatLng = convert(latLng, CoordinateConverter.CoordType.valueOf("SOSOMAP"));
            // Opening the window also centers the camera on the park.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(newLatLng));


            TextView txtLotInfo = (TextView) root.findViewById(R.id.textView15);
            // Shown as idle over total spaces, for example 3/20.
            txtLotInfo.setText(park.getLotIdleNumber() + "/" + park.getLotNumber());

            TextView txtStrategy = (TextView) root.findViewById(R.id.textView17);

            // The third '#' field holds the price rules, and each ';' becomes ',' so that
            // getstrategyInfo can split every rule on ','. For strategy 6, "0--23小时收费0元;" becomes
            // "0--23小时收费0元,", which splits into a single rule.
            txtStrategy.setText(getstrategyInfo(park.getPayStrategyDetail().split("#")[2].replace(";", ",")));

            // 绑定变量id
            inflate.setVariable(26, marker.getObject());

            return inflate.getRoot();
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    // 自动定位
    private void openLocation() {
        // Without both location permissions, the origin and the search box are left as they are.
        if (!checkPermission()) {
            return;
        }

        isLocation = true;
        // Resets the origin to the last fix, which is 0,0 before any fix has arrived.
        locationLatLng = new LatLng(currentLat, currentLon);
        // Clearing the box also runs the text watcher methods for the empty text.
        mKeywordText.setText("");
        aMap.moveCamera(CameraUpdateFactory.zoomTo(localZoom));
    }

    /**
     * Below API 23, permissions are granted at install time, so nothing is checked. Otherwise fine
     * and coarse location must both be granted. If not, a prompt offering the app's settings page
     * is shown, and false is returned at once without waiting for the user.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限
            return true;
        }
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title_prompt).setMessage(R
                .string.permission_location).setNegativeButton(android.R.string.ok, new
                DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转至权限设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);

            }
        }).show();
        return false;
    }

    // 移动地图响应
    final AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition arg0) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {

            getShowList(((int) Math.ceil(cameraPosition.zoom)));

            if (cameraPosition.zoom >= selectZoom) {
                getLotPosition();
            } else {
                clearLotMarker();
            }
            // While mode is true, the settled camera target is not recorded in oldLatLng.
            if (mode) return;
            oldLatLng = cameraPosition.target;
        }
    };

    /**
     * Redraws every park. clear removes all markers from the map, space markers included, before
     * one marker is added per park with coordinates. parkDateMap still receives each park, with or
     * without a marker, and a null or empty list leaves the map untouched.
     */
    private void processNb(List<SpkWeixinMarker> mMarkers) {

        if (mMarkers == null || mMarkers.size() == 0) {
            return;
        }

        mapView.getMap().clear();

        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        Map<String, SpkWeixinMarker> map = new HashMap<>();
        int idx = 0;
        for (SpkWeixinMarker marker : mMarkers) {
            MarkerOptions markerOptions = genMarkerOptions(marker);
            if (markerOptions != null) {
                markerOptionsList.add(markerOptions);
                map.put(marker.getParkName(), marker);
            }
            parkDateMap.put(marker.getParkName(), marker);
            idx++;
        }
        // false keeps the camera where it is instead of fitting it to the new markers.
        ArrayList<Marker> markers = mapView.getMap().addMarkers(markerOptionsList, false);

        for (Marker marker : markers) {
            try {
                // Markers are matched back to their data by title (the park name). The data is
                // attached as the marker object, which getInfoWindow needs to build a window.
                SpkWeixinMarker m = map.get(marker.getTitle());
                if (m != null) {
                    marker.setObject(m);
                }

                markerArrayList.add(marker);
                MarkerMap.put(marker.getTitle(), marker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a park without coordinates. Icon colour follows the idle count: 0, 1 to 5,
     * 6 to 10, or more than 10. Icon family follows fileIconName: "parking", "carPark" or anything
     * else. For example, 7 idle spaces with "carPark" give carpark_green.
     */
    private MarkerOptions genMarkerOptions(SpkWeixinMarker marker) {
        if (marker == null || marker.getLatitude() == null || marker.getLongitude() == null) {
            return null;
        }

        LatLng latLng = new LatLng(Double.parseDouble(marker.getLatitude()), Double.parseDouble(marker.getLongitude()));

        latLng = convert(latLng, CoordinateConverter.CoordType.valueOf("SOSOMAP"));

        BitmapDescriptor descriptor;
        Integer lotIdleNumber = marker.getLotIdleNumber();
        String fileIconName = marker.getFileIconName();
        // 按空闲车位数设置图标颜色
        if (lotIdleNumber == 0) {
            if (fileIconName.equals("parking")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.parking_red);
            } else if (fileIconName.equals("carPark")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.carpark_red);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.benefit_red);
            }
        } else if (lotIdleNumber <= 5) {
            if (fileIconName.equals("parking")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.parking_palered);
            } else if (fileIconName.equals("carPark")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.carpark_palered);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.benefit_pale_red);
            }
        } else if (lotIdleNumber <= 10) {
            if (fileIconName.equals("parking")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.parking_green);
            } else if (fileIconName.equals("carPark")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.carpark_green);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.benefit_green);
            }
        } else {
            if (fileIconName.equals("parking")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.parking);
            } else if (fileIconName.equals("carPark")) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.carpark);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.benefit);
            }
        }

        return new MarkerOptions()
                .zIndex(9.0F)
                .position(latLng)
                .title(marker.getParkName())
                .snippet(marker.getAddress())
                .visible(true)
                .icon(descriptor);
    }

    /**
     * Space markers are titled with the space id, which is how onMarkerClick recognises them. Any
     * fileIconName outside the seven listed names falls through to lot_direction_1_3.
     */
    private MarkerOptions getLotMarkerOptions(SpkWeixinMarker marker) {
        if (marker == null || marker.getLatitude() == null || marker.getLongitude() == null) {
            return null;
        }
        LatLng latLng = new LatLng(Double.parseDouble(marker.getLatitude()), Double.parseDouble(marker.getLongitude()));

        latLng = convert(latLng, CoordinateConverter.CoordType.valueOf("SOSOMAP"));

        BitmapDescriptor descriptor;

        if (marker.getFileIconName().equals("lot_direction_0_0")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_0_0);
        } else if (marker.getFileIconName().equals("lot_direction_0_1")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_0_1);
        } else if (marker.getFileIconName().equals("lot_direction_0_2")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_0_2);
        } else if (marker.getFileIconName().equals("lot_direction_0_3")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_0_3);
        } else if (marker.getFileIconName().equals("lot_direction_1_0")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_1_0);
        } else if (marker.getFileIconName().equals("lot_direction_1_1")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_1_1);
        } else if (marker.getFileIconName().equals("lot_direction_1_2")) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_1_2);
        } else {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.lot_direction_1_3);
        }
        return new MarkerOptions()
                .zIndex(9.0F)
                .position(latLng)
                .title(marker.getId())
                .visible(true)
                .icon(descriptor);
    }

    /**
     * Read only in onCameraChangeFinish, where true stops oldLatLng from being updated.
     */
    boolean mode;

    /**
     * Converts to the map's coordinate system with a new converter on each call.
     */
    private LatLng convert(LatLng latLng, CoordinateConverter.CoordType coord) {

        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(coord);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(latLng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();

        return desLatLng;
    }

    /**
     * Records the tapped marker and its position as the navigation target and stores on the park
     * the straight-line distance in meters from locationLatLng. It then asks getlotInfo for live
     * counts, and the window and panel open only when that reply arrives.
     */
    private void showMarkerInfo(Marker marker) {

        clickMarker = marker;
        endLatLng = marker.getPosition();
        // 起点到点击位置的距离
        SpkWeixinMarker park = parkDateMap.get(clickMarker.getTitle());
        float distance = AMapUtils.calculateLineDistance(locationLatLng, marker.getPosition());
        park.setDistance(distance);
        getlotInfo(park);
    }

    /**
     * 车场信息
     */
    private void initParkInfo(SpkWeixinMarker park) {
        // Fills the bottom panel from a park whose strategy detail getlotInfo has just set. The
        // detail is split on '#' into charge time, free rule, price rules and an optional peak
        // time.
        TextView tvName = (TextView) findViewById(R.id.park_name);
        tvName.setText(park.getParkName());
        TextView tvAddress = (TextView) findViewById(R.id.park_address);
        tvAddress.setText(park.getAddress());
        TextView tvNum = (TextView) findViewById(R.id.park_num);
        String numberStr = park.getLotIdleNumber() + "个" + "/" + park.getLotNumber() + "个";
        tvNum.setText(numberStr);

        // 解析来自服务端的计费策略并分别显示出来
        // 收费时间（现在以#分割字符串）
        String charge_time;
        // 免费标准
        String map_strand;
        // 收费标准
        String map_standa;
        // 高峰时段（没有则为空）
        String fastigium = "";
        // String.split drops trailing empty fields, so strategy 1, which ends in "##", yields
        // three parts and leaves fastigium empty. Strategy 2, whose fourth field holds peak hours,
        // yields four parts and shows the peak row.
        String[] strategyDetail = park.getPayStrategyDetail().split("#");
        charge_time = strategyDetail[0];
        map_strand = strategyDetail[1];
        map_standa = strategyDetail[2];
        if (strategyDetail.length > 3)
            fastigium = strategyDetail[3];
        // 判断字符串的末尾是否是逗号
        if (map_strand.substring(map_strand.length() - 1).equals("，")) {
            // 重新拼接
            map_strand = map_strand.substring(0, map_strand.length() - 1);
        }


        TextView map_charge_time = (TextView) findViewById(R.id.map_charge_time);
        map_charge_time.setText(charge_time);

        TextView map_stard = (TextView) findViewById(R.id.map_stard);
        map_stard.setText("[" + map_strand + "]");

        TextView map_standard = (TextView) findViewById(R.id.map_standard);
        map_standard.setText(map_standa);

        // The peak row rl_2 shows only when a fourth field exists and is not empty.
        if (!fastigium.equals("")) {
            ((RelativeLayout) findViewById(R.id.rl_2)).setVisibility(View.VISIBLE);
            TextView map_fasting_time = (TextView) findViewById(R.id.map_fastigum_time);
            map_fasting_time.setText(fastigium);
        } else {
            ((RelativeLayout) findViewById(R.id.rl_2)).setVisibility(View.GONE);
        }


        // Booking is offered only for parkMode 2, and this setOnClickListener replaces any
        // listener already on the button.
        if (park.getParkMode() == 2) {
            ib_book.setVisibility(View.VISIBLE);
            ib_bool_title.setVisibility(View.VISIBLE);
            ib_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String weChatId = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
                    if (callCar != null) {
                        callCar.cancel();
                    }

                    PackCarFilter filter = new PackCarFilter();
                    filter.setWeChatId(weChatId);

                    callCar = apiService.queryCar(filter);
                    callCar.enqueue(new Callback<List<ParkCarVO>>() {
                        @Override
                        public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                            if (!response.isSuccessful()) {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            List<ParkCarVO> data = response.body();

                            if (data == null || data.size() == 0) {
                                MToast.showToast(MapsActivity.this, "请先添加车牌");
                                return;
                            }
                            // Books the park passed to initParkInfo, which this listener captures.
                            BookTimeDialog timeDialog = new BookTimeDialog(MapsActivity.this, park, data);
                            timeDialog.show();
                        }

                        @Override
                        public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                            Log.e("测试赛", "onFailure: ", t);
                            if (call.isCanceled()) return;
                            Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        } else {
            ib_book.setVisibility(View.GONE);
            ib_bool_title.setVisibility(View.GONE);
        }

        // 显示底部状态条
        findViewById(R.id.park_info).setVisibility(View.VISIBLE);
        // Opening the panel hides the nearby button; the other handlers reverse the pair.
        findViewById(R.id.btnPark).setVisibility(View.GONE);
    }


    /**
     * Asks the server for the park's spaces by id, type and parkMode. On success it updates the
     * clicked park's counts and sets its strategy text from strategyId, then opens the window and
     * the panel. An unsuccessful reply shows its message, and a failed call shows a network error
     * unless it was cancelled.
     */
    private void getlotInfo(final SpkWeixinMarker park1) {
        ParkInfoFilter filter = new ParkInfoFilter();
        filter.setParkId(park1.getId());
        filter.setType(park1.getType());
        filter.setParkMode(park1.getParkMode());
        // 请求车位数量

        Call<BerthItem> lotDate = apiService.queryLotNumForWeixin(filter);
        lotDate.enqueue(new Callback<BerthItem>() {
            @Override
            public void onResponse(Call<BerthItem> call, Response<BerthItem> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                BerthItem body = response.body();
                // For parks not in parkMode 2, each returned berth id counts as one idle space, so
                // 4 ids give 4 idle.
                int count = body.getBerthIdList().size(); // 车位数量
                // The reply is applied to the marker clicked now, which may differ from park1 if
                // another park was tapped in the meantime.
                if (clickMarker != null) {
                    SpkWeixinMarker park = parkDateMap.get(clickMarker.getTitle());

                    // parkMode 2 takes only the idle count from the reply and keeps the existing
                    // total.
                    if (park.getParkMode() == 2) {
                        park.setLotIdleNumber(body.getLotIdleNumber());
                    } else {
                        park.setLotIdleNumber(count);
                        park.setLotNumber(body.getLotNumber());
                    }


                    // The strategy text is fixed for strategyId 1, 2, 3 and 6. Any other id gets
                    // blank fields, so the '#' split in initParkInfo still yields four parts.
                    if (park.getStrategyId() == 1) {
                        park.setPayStrategyDetail("7:30-20:30#20分钟内免费#2小时内5元,第3-4小时每小时加1元,第5-8小时每小时加2元,第9-13小时每小时加3元,全天30元##");
                    } else if (park.getStrategyId() == 2) {
                        park.setPayStrategyDetail("全天#20分钟内免费,首停不足2小时,按2小时计,后停不足1小时,按1小时计#早、晚高峰时段2小时内6元,其余按2小时内5元,第3-4小时每小时加1元,第5-8小时每小时加2元,第9-13小时每小时加3元,夜间20:30-次日7:30  每次4元#7:30-9:30/17:00-19:00#");
                    } else if (park.getStrategyId() == 3) {
                        park.setPayStrategyDetail("7:30-20:30#20分钟内免费#2小时内4元,第3-6小时每小时加1元,第7-13小时每小时加2元,全天22元##");
                    } else if (park.getStrategyId() == 6) {
                        park.setPayStrategyDetail("全天#0--23小时收费0元;#0--23小时收费0元;##");
                    } else {
                        park.setPayStrategyDetail(" # # # #");
                    }

                    // The park object is updated before the window and the panel are built, so
                    // both show the new counts.
                    clickMarker.showInfoWindow();
                    initParkInfo(park);
                }
            }

            @Override
            public void onFailure(Call<BerthItem> call, Throwable t) {
                if (call.isCanceled()) return;
                Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 收费标准展示格式
    private String getstrategyInfo(String parkCartList) {
        // Splits the price rules on ',' and lays them out by how many there are. The first two
        // rules share a line, later rules go on lines of their own, and a last rule without "--"
        // is broken up by splitStrategy. For strategy 1's five rules: parts 0 and 1 join with ','
        // and a newline; part 2 follows; part 3 has no "--" and joins with ','; then a newline and
        // splitStrategy of part 4.
        String[] parkCart = parkCartList.split(",");
        String result = "";
        if (parkCart.length == 1) {

            // indexOf greater than 0 means a '-' after the first character; a rule with no '-' is
            // kept as it is.
            if (parkCartList.indexOf("-") > 0) {
                result = splitStrategy(parkCartList);
            } else {
                result = result.concat(parkCartList);
            }
        } else if (parkCart.length == 2) {
            result = result.concat(parkCart[0]);
            // A rule with "--" after its first character is a range rule kept on the same line;
            // any other rule goes on a new line through splitStrategy.
            if (parkCart[1].indexOf("--") > 0) {
                result = result.concat(",");
                result = result.concat(parkCart[1]);
            } else {
                result = result.concat("\n");
                result = result.concat(splitStrategy(parkCart[1]));
            }
        } else if (parkCart.length == 3) {
            result = result.concat(parkCart[0]).concat(",");
            result = result.concat(parkCart[1]).concat("\n");

            if (parkCart[2].indexOf("--") > 0) {
                result = result.concat(parkCart[2]);
            } else {
                result = result.concat(splitStrategy(parkCart[2]));
            }
        } else if (parkCart.length == 4) {

            result = result.concat(parkCart[0]).concat(",");
            result = result.concat(parkCart[1]).concat("\n");
            result = result.concat(parkCart[2]);

            if (parkCart[3].indexOf("--") > 0) {
                result = result.concat(",");
                result = result.concat(parkCart[3]);
            } else {
                result = result.concat("\n");
                result = result.concat(splitStrategy(parkCart[3]));
            }
        } else if (parkCart.length == 5) {

            result = result.concat(parkCart[0]).concat(",");
            result = result.concat(parkCart[1]).concat("\n");
            result = result.concat(parkCart[2]);

            // With five rules, a fourth rule containing "--" starts a new line instead of joining
            // the third.
            if (parkCart[3].contains("--")) {
                result = result.concat("\n");
                result = result.concat(parkCart[3]);
            } else {
                result = result.concat(",");
                result = result.concat(parkCart[3]);
            }

            result = result.concat("\n");
            if (parkCart[4].indexOf("--") > 0) {
                result = result.concat(",");
                result = result.concat(parkCart[4]);
            } else {

                result = result.concat(splitStrategy(parkCart[4]));
            }
        } else {
            // With six or more rules, each rule from the fifth to the second-to-last gets a line
            // of its own, and only the last goes through splitStrategy.
            result = result.concat(parkCart[0]).concat(",");
            result = result.concat(parkCart[1]).concat("\n");
            result = result.concat(parkCart[2]);

            if (parkCart[3].contains("--")) {
                result = result.concat("\n");
                result = result.concat(parkCart[3]);
            } else {
                result = result.concat(",");
                result = result.concat(parkCart[3]);
            }

            result = result.concat("\n");
            result = result.concat(parkCart[4]);

            for (int i = 5; i < parkCart.length - 1; i++) {
                result = result.concat("\n");
                result = result.concat(parkCart[i]);
            }
            result = result.trim().concat("\n");
            result = result.concat(splitStrategy(parkCart[parkCart.length - 1]));
        }

        return result;
    }

    private String splitStrategy(String strategy) {

        // Breaks a rule after each occurrence of the charge_yuan string, giving one line per
        // amount with that text put back. String.split treats the resource text as a regular
        // expression, blank pieces are dropped, and a blank input returns an empty string.
        String result = "";
        if (strategy.trim().isEmpty())
            return result;

        String[] strategyTimeList = strategy.split(getString(R.string.charge_yuan));
        for (String item : strategyTimeList) {
            if (!item.trim().isEmpty()) {
                result += item.trim() + getString(R.string.charge_yuan) + "\n";
            }
        }
        return result;
    }


    /**
     * 地图导航
     */
    private void startNavigation() {

        // A park must have been tapped first; clearRoute also resets the target.
        if (endLatLng == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.navigation_Info), Toast.LENGTH_SHORT).show();
            return;
        }

        // The option order matters: naviBySelected maps indexes 0, 1 and 2 to the three apps and 3
        // to cancel.
        String[] items = {getResources().getString(R.string.tencent_map),
                getResources().getString(R.string.baidu_map),
                getResources().getString(R.string.ama_map),
                getResources().getString(R.string.cancle),};
        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                naviBySelected(which);
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * If the chosen app's package is installed, a route URI ending at endLatLng is launched. If
     * not, a toast is shown and the app's store page is opened, with a second toast if no store
     * app handles it.
     */
    private void naviBySelected(int type) {
        if (type == 0) {
            if (isAvilible(this, "com.tencent.map")) {
                //传入指定应用包名
                try {  //gaode  坐标03
                    // The target is passed in the map's own coordinates, without conversion.
                    Intent intent = Intent.getIntent("qqmap://map/routeplan?type=drive&tocoord="
                            + endLatLng.latitude + "," + endLatLng.longitude + "&policy=0"
                            + "&referer=" + getResources().getString(R.string.app_name));
                    startActivity(intent); //启动调用

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {//未安装
                //默认跳转 toast提示


                Toast.makeText(this, getResources().getString(R.string.not_install_tencent), Toast.LENGTH_LONG).show();
                //市场
                Uri uri = Uri.parse("market://details?id=com.tencent.map");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getResources().getString(R.string.not_macket_tencent), Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }

            }

        } else if (type == 1) {//baidu
            if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名

                try {
                    //gaode 03--baidu   09ll

                    double[] expBaiDu = gaoDeToBaidu(endLatLng.longitude, endLatLng.latitude);

                    Intent intent = Intent.getIntent("intent://map/navi?location=" + expBaiDu[0] + "," + expBaiDu[1] + "&coord_type=bd09ll"
                            + "&src=" + getResources().getString(R.string.app_name) +
                            "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            } else {//未安装
                //默认跳转 toast提示

                Toast.makeText(this, getResources().getString(R.string.not_install_baidu), Toast.LENGTH_LONG).show();
                //市场
                Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getResources().getString(R.string.not_macket_baidu), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        } else if (type == 2) {//ama

            if (isAvilible(this, "com.autonavi.minimap")) {

                try {

                    // The target is passed in the map's own coordinates, as for the first app.
                    Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + getResources().getString(R.string.app_name)
                            + "&lat=" + endLatLng.latitude + "&lon=" + endLatLng.longitude + "&dev=" + 0);
                    startActivity(intent); //启动调用
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            } else {//未安装
                //默认跳转 toast提示
                Toast.makeText(this, getResources().getString(R.string.not_install_ama), Toast.LENGTH_LONG).show();
                //市场
                Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getResources().getString(R.string.not_macket_ama), Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }

            }
        } else if (type == 3) {
            // Cancel only closes the chooser.
            dialog.dismiss();
        }
    }

    /**
     * Lists every installed package and looks for an exact name match; a null package list counts
     * as not installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Shifts a point in polar form: the radius and angle of (lon, lat) get small sine and cosine
     * corrections, then fixed offsets are added to the result. Arguments are longitude then
     * latitude, and the result is {latitude, longitude}.
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {


        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }

    /**
     * Asks for the spaces inside the visible region. Rotation and tilt are off, so nearLeft holds
     * the minimum and farRight the maximum longitude and latitude. Replies go to addLotMarker, and
     * these requests are not cancelled, so quick moves can produce several replies.
     */
    private void getLotPosition() {
        VisibleRegion region = aMap.getProjection().getVisibleRegion();
        ParkInfoFilter filter = new ParkInfoFilter();
        filter.setMinLongitude(String.valueOf(region.nearLeft.longitude));
        filter.setMinLatitude(String.valueOf(region.nearLeft.latitude));

        filter.setMaxLongitude(String.valueOf(region.farRight.longitude));
        filter.setMaxLatitude(String.valueOf(region.farRight.latitude));

        Call<List<SpkWeixinMarker>> callList = apiService.queryParkLotInfoListForWeixin(filter);
        callList.enqueue(new Callback<List<SpkWeixinMarker>>() {
            @Override
            public void onResponse(Call<List<SpkWeixinMarker>> call, Response<List<SpkWeixinMarker>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SpkWeixinMarker> list = response.body();
                addLotMarker(list);
            }

            @Override
            public void onFailure(Call<List<SpkWeixinMarker>> call, Throwable t) {
                if (call.isCanceled()) return;
                Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used when the zoom drops below selectZoom. It removes the space markers and replaces all
     * three space collections with empty ones.
     */
    private void clearLotMarker() {
        clearLotMark();
        lotDataList = new ArrayList<>();
        lotMarkerMap = new ArrayMap<>();
        lotIdList = new ArrayList<>();
    }

    /**
     * Removes from the map the markers of the listed spaces and leaves the collections for the
     * caller to reset.
     */
    private void clearLotMark() {
        for (SpkWeixinMarker spkWeixinMarker : lotDataList) {
            if (lotMarkerMap.containsKey(spkWeixinMarker.getId())) {
                if (lotMarkerMap.get(spkWeixinMarker.getId()) != null) {
                    lotMarkerMap.get(spkWeixinMarker.getId()).remove();
                }
            }
        }
    }

    /**
     * Removes the drawn space markers and appends the spaces whose id is not yet in lotIdList. It
     * then redraws every space in lotDataList and rebuilds lotIdList and lotMarkerMap, so spaces
     * build up across region loads while zoomed in. Two entries with the same id in one reply are
     * both appended, since lotIdList is only updated after the loop.
     */
    private void addLotMarker(List<SpkWeixinMarker> list) {

        clearLotMark();
        lotMarkerMap.clear();

        // 去重
        for (int i = 0; i < list.size(); i++) {
            if (!lotIdList.contains(list.get(i).getId())) {
                lotDataList.add(list.get(i));
            }
        }

        // With nothing stored, the old markers stay removed and lotIdList keeps its previous ids.
        if (lotDataList == null || lotDataList.size() == 0) {
            return;
        }

        lotIdList.clear();

        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();

        for (SpkWeixinMarker marker : lotDataList) {
            MarkerOptions markerOptions = getLotMarkerOptions(marker);
            if (markerOptions != null) {
                markerOptionsList.add(markerOptions);
            }
            // Ids are recorded even for spaces without coordinates, so a later reply does not add
            // them again.
            lotIdList.add(marker.getId());
        }

        ArrayList<Marker> markers = mapView.getMap().addMarkers(markerOptionsList, false);

        for (Marker marker : markers) {
            lotMarkerMap.put(marker.getTitle(), marker);
        }
    }

    /**
     * 根据scale 获取当前区域的车场数据
     *
     * @param scale
     */
    private void getShowList(final int scale) {

        // Cancelling the previous request keeps an older camera position from overwriting the
        // latest one. The cancelled call ends in onFailure and returns without a toast.
        if (call != null) {
            call.cancel();
        }

        ParkInfoFilter filter = new ParkInfoFilter();
        // The scale is the rounded-up zoom minus 2, never below 0: zoom 15.3 gives 16 and then 14,
        // and zoom 1 gives 0.
        filter.setScale(scale - 2 < 0 ? 0 : scale - 2);


        // 请求车场数据并更新地图标记的显示
        call = apiService.queryParkInfoListForWeixin(filter);
        call.enqueue(new Callback<List<SpkWeixinMarker>>() {
            @Override
            public void onResponse(Call<List<SpkWeixinMarker>> call, Response<List<SpkWeixinMarker>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<SpkWeixinMarker> list = response.body();
                changeMarkVisible(list);
            }

            @Override
            public void onFailure(Call<List<SpkWeixinMarker>> call, Throwable t) {
                if (call.isCanceled()) return;
                Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shows only the parks whose id is in the reply, plus the park whose window is open, and hides
     * every other park marker; parks without a marker are skipped. Membership is checked by id,
     * while both maps are keyed by park name.
     */
    private void changeMarkVisible(List<SpkWeixinMarker> list) {
        List<String> parkIdList = new ArrayList<>();
        for (SpkWeixinMarker marker : list) {
            parkIdList.add(marker.getId());
        }

        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            parkIdList.add(parkDateMap.get(clickMarker.getTitle()).getId());
        }

        for (Map.Entry<String, SpkWeixinMarker> entry : parkDateMap.entrySet()) {
            if (MarkerMap.get(entry.getKey()) == null) {
                continue;
            }

            if (parkIdList.contains(entry.getValue().getId())) {
                MarkerMap.get(entry.getKey()).setVisible(true);
            } else {
                MarkerMap.get(entry.getKey()).setVisible(false);
            }
        }
    }


    /**
     * Redraws all park markers from the stored full list and clears the navigation target. With no
     * stored list, processNb changes nothing.
     */
    void clearRoute() {
        processNb(managerList);
        endLatLng = null;
    }

    /**
     * Sets the visibility of every marker processNb has added to markerArrayList.
     */
    public void isShowAllMark(boolean iFlag) {
        for (Marker marker : markerArrayList) {
            marker.setVisible(iFlag);
        }
    }

    /**
     * Loads the full park list once, keeps it in managerList for clearRoute and draws it with
     * processNb. Later camera moves only change which of these markers are visible.
     */
    private void getParkInfo() {
        ParkInfoFilter filter = new ParkInfoFilter();
        filter.setScale(18);// 至于18即可

        Call<List<SpkWeixinMarker>> call = apiService.queryParkInfoListForWeixin(filter);
        call.enqueue(new Callback<List<SpkWeixinMarker>>() {
            @Override
            public void onResponse(Call<List<SpkWeixinMarker>> call, Response<List<SpkWeixinMarker>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                managerList = response.body();
                processNb(managerList);
            }

            @Override
            public void onFailure(Call<List<SpkWeixinMarker>> call, Throwable t) {
                if (call.isCanceled()) return;
                Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Data-binding adapter for a createTime attribute on a TextView; it formats the long value
     * with Config.getDateTime.
     */
    @BindingAdapter("createTime")
    public static void convertTime(TextView view, long createTime) {
        view.setText(Config.getDateTime(view.getContext(), createTime));
    }

    /**
     * 小车标记点
     *
     * @param mark
     * @return
     */
    Bitmap markBitmap(String mark) {

        // The car bitmap is decoded on first use and kept in bitmap for later calls.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.amap_car);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        float measureText = textPaint.measureText(mark);
        canvas.drawText(mark, (width - measureText) / 2, height / 2, paint);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(bitmap1, 0.0F, 0.0F, null);
        return bitmap1;
    }

    /**
     * Recenters on each my-location update only while followMove is set, and leaves the zoom as it
     * is.
     */
    @Override
    public void onMyLocationChange(Location location) {
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        if (followMove) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
        }
    }

    /**
     * Any touch on the map ends following, so the next fix does not undo the user's pan.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (followMove) {
            followMove = false;
        }
        if (oldLatLng != null && !isLoadDate) {
            isShowAllMark(true);
            isLoadDate = true;
        }
    }

    /**
     * Requests parks for the current zoom, using the same scale rule as getShowList, and measures
     * each park's straight-line distance from mapCenter. It then opens the sorted list. Success,
     * error and failure all show the list, possibly empty, and close the loading dialog.
     */
    private void searchPoint(final LatLng mapCenter) {

        // Reset first, so an error or failure shows an empty list rather than the previous one.
        showList = new ArrayList<>();

        final int scale = (int) Math.ceil(aMap.getCameraPosition().zoom);
        ParkInfoFilter filter = new ParkInfoFilter();
        filter.setScale(scale - 2 < 0 ? 0 : scale - 2);


        // 请求车场数据，计算距离后列表展示
        Call<List<SpkWeixinMarker>> call = apiService.queryParkInfoListForWeixin(filter);
        call.enqueue(new Callback<List<SpkWeixinMarker>>() {
            @Override
            public void onResponse(Call<List<SpkWeixinMarker>> call, Response<List<SpkWeixinMarker>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    showList();
                    loadingDialogDismiss();
                    return;
                }
                List<SpkWeixinMarker> list = response.body();

                for (SpkWeixinMarker park : list) {
                    // A park without coordinates has no marker and no distance, so it is not listed.
                    if (park.getLatitude() == null || park.getLongitude() == null) continue;
                    LatLng newLatLng = new LatLng(Double.parseDouble(park.getLatitude()),
                            Double.parseDouble(park.getLongitude()));
                    float distance = AMapUtils.calculateLineDistance(mapCenter, newLatLng);
                    park.setDistance(distance);
                    // The rounded value replaces the exact one, so the list shows whole meters:
                    // 123.6 becomes 124.
                    park.setDistance(Math.round(distance));
                    showList.add(park);
                }

                showList();
                loadingDialogDismiss();
            }

            @Override
            public void onFailure(Call<List<SpkWeixinMarker>> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
                showList();
                loadingDialogDismiss();
            }
        });
    }

    // 条件筛选的车场展示
    private void showList() {
        // 排序
        sortData(showList);
        // The header is the last fix's address while following the device, or the picked tip's
        // text otherwise. Either falls back to location_error_str when it is missing.
        String locationStr = "";
        if (isLocation) {
            if (locationProvince == null || locationProvince.isEmpty()) {
                locationStr = getString(R.string.location_error_str);
            } else
                locationStr = locationProvince + locationCity + locationDistrict + locationStreet + locationStreetNum;
        } else {
            if (tempLocationStr == null || tempLocationStr.isEmpty()) {
                locationStr = getString(R.string.location_error_str);
            } else {
                locationStr = tempLocationStr;
            }
        }

        // 显示
        parkDialog = new ParkDialog(this, showList, locationStr);
        // The dialog reports a picked park back through showSlectedPark.
        parkDialog.setOnItemClickListener(this);
        parkDialog.show();
    }

    /**
     * Sorts the list in place by stored distance, nearest first.
     */
    private void sortData(List<SpkWeixinMarker> mList) {
        Collections.sort(mList, new Comparator<SpkWeixinMarker>() {
            @Override
            public int compare(SpkWeixinMarker marker1, SpkWeixinMarker marker2) {
                Float dis1 = marker1.getDistance();
                Float dis2 = marker2.getDistance();
                // 依次比较大小
                return dis1.compareTo(dis2);
            }
        });

    }

    // 得到当前地图中心坐标
    public LatLng getMapCenterPoint() {

        // Projects the screen point at the middle of mapView to a map coordinate; x and y add half
        // the view's width and height to its position.
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 地图中心的屏幕坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        Projection projection = aMap.getProjection();

        LatLng pt = projection.fromScreenLocation(new Point(x, y));

        return pt;
    }

    // 关闭加载
    private void loadingDialogDismiss() {
        // Only reached from searchPoint, which runs after btnPark has created mLoadingDialog.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
