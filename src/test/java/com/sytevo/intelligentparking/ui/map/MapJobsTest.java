/*
 * These tests cover the parking map: park markers, a park's info panel, the nearby-parks dialog,
 * berth markers at close zoom, place search kept to the chosen city, handing navigation to an
 * installed maps app, and the path without location permission. Most tests place the phone with
 * placePhone and grant location through logInNearParks, then openMap waits for the four park
 * markers. Map contents are read from the MapView's child views: markers() collects visible icons
 * by resource id, laidOutTexts() flushes pending work and layout before reading, and tap() turns a
 * LatLng into screen pixels. mapsApp() registers an app for a URI scheme so navigation intents
 * resolve and started() can find them.
 */
package com.sytevo.intelligentparking.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapJobsTest extends ServerTest {
    /**
     * The phone's fixed location in most tests; the nearby distances below are measured from it.
     */
    static final LatLng PHONE = new LatLng(29.7050, 116.0010);
    /**
     * The park whose marker is tapped; navigation URIs carry these coordinates.
     */
    public static final LatLng CAR_PARK = new LatLng(29.7032, 116.0045);

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findParkingOnTheMapAndNavigateThere() {
        MapsActivity maps = openMap(logInNearParks());
        MapView map = maps.findViewById(R.id.map);
        assertEquals("九江市", text(maps, R.id.btn_city));
        // Four markers, one per park in the nearby list.
        assertEquals(4, markers(map).size());

        tap(map, CAR_PARK);
        waitFor(() -> maps.findViewById(R.id.park_info).isShown());
        assertEquals(Arrays.asList("长虹广场停车场", "导航", "长虹大道12号", "余位/总泊位：", "118个/120个", "收费时段：", "全天",
                "[20分钟内免费,首停不足2小时,按2小时计,后停不足1小时,按1小时计]", "收费标准：",
                "早、晚高峰时段2小时内6元,其余按2小时内5元,第3-4小时每小时加1元,第5-8小时每小时加2元,第9-13小时每小时加3元,夜间20:30-次日7:30  每次4元",
                "高峰时段：", "7:30-9:30/17:00-19:00", "预约车位"), laidOutTexts(maps.findViewById(R.id.park_info)));
        // The map's own info window holds a second copy of the park data with other formatting:
        // plain counts and fee lines split by newlines.
        assertEquals(Arrays.asList("长虹广场停车场", "关闭", "长虹大道12号", "余位/总泊位：", "118/120", "收费标准：",
                "早、晚高峰时段2小时内6元,其余按2小时内5元\n第3-4小时每小时加1元,第5-8小时每小时加2元\n第9-13小时每小时加3元\n夜间20:30-次日7:30  每次4元\n"),
                laidOutTexts(map));
        assertTrue(map.findViewById(R.id.textView15).getWidth() > 0 && map.findViewById(R.id.textView17).getWidth() > 0);
        for (TextView shown : new TextView[] {map.findViewById(R.id.textView17), map.findViewById(R.id.button5), maps.findViewById(R.id.distance_guide)}) {
            // The last line's bottom must lie inside the view's inner height, so no text is cut
            // off.
            assertTrue(shown.getLayout().getLineBottom(shown.getLineCount() - 1) <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom());
        }

        maps.findViewById(R.id.btnPark).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ParkDialog);
        Dialog nearby = ShadowDialog.getLatestDialog();
        assertEquals("江西省九江市浔阳区塔岭南路48号", text(nearby, R.id.button2));
        RecyclerView rows = nearby.findViewById(R.id.recyclerView);
        // Parks are ordered by distance from PHONE, nearest first: 147 m up to 2313 m.
        assertEquals(Arrays.asList("浔阳路路侧停车", "147米", "浔阳路88号", "余位/总泊位:4/6", "长虹广场停车场", "393米", "长虹大道12号",
                "余位/总泊位:118/120", "甘棠湖公益停车点", "620米", "南湖路3号", "余位/总泊位:3/3", "八里湖停车场", "2313米", "八里湖大道66号",
                "余位/总泊位:50/50"), laidOutTexts(rows));

        maps.findViewById(R.id.icon_desc).performClick();
        // The legend dialog lists the icon meanings and is closed before navigation is tried.
        assertTrue(laidOutTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余位≤5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_icon_close).performClick();

        mapsApp("com.autonavi.minimap", "androidamap");
        maps.findViewById(R.id.distance_guide).performClick();
        choose(maps, "高德地图");
        // With this app installed, the chosen entry starts its scheme with CAR_PARK's coordinates
        // unchanged.
        assertEquals("androidamap://navi?sourceApplication=智慧停车&lat=29.7032&lon=116.0045&dev=0",
                started(maps, "androidamap").getDataString());
    }

    @Test
    public void berthMarkersShowOnlyFromZoom18() {
        MapsActivity maps = openMap(logInNearParks());
        MapView map = maps.findViewById(R.id.map);
        maps.findViewById(R.id.btnPark).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ParkDialog);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        layout(rows);
        // Row 0 is the nearest park, whose berths are then shown.
        rows.getChildAt(0).findViewById(R.id.list_item).performClick();
        // Zooming in on that park adds its six berth markers to the four park markers.
        waitFor(() -> markers(map).size() == 4 + 6);
        // Zoom is compared with delta 0, so it must be exactly 18.
        assertEquals(18, map.getMap().getCameraPosition().zoom, 0);
        waitFor(() -> !laidOutTexts(maps.findViewById(R.id.park_info)).isEmpty());
        assertEquals(Arrays.asList("浔阳路路侧停车", "导航", "浔阳路88号", "余位/总泊位：", "4个/6个", "收费时段：", "7:30-20:30",
                "[20分钟内免费]", "收费标准：", "2小时内5元,第3-4小时每小时加1元,第5-8小时每小时加2元,第9-13小时每小时加3元,全天30元"),
                laidOutTexts(maps.findViewById(R.id.park_info)));
        // subList(4, 10) holds the six berth icons in child order, compared by resource id.
        assertEquals(Arrays.asList(R.mipmap.lot_direction_1_0, R.mipmap.lot_direction_0_0, R.mipmap.lot_direction_0_0,
                R.mipmap.lot_direction_1_0, R.mipmap.lot_direction_0_0, R.mipmap.lot_direction_0_0), markers(map).subList(4, 10));

        map.findViewById(R.id.button5).performClick();
        tap(map, new LatLng(29.70616, 116.00000));
        // Tapping a berth shows its label while the park stays selected in the panel.
        assertTrue(laidOutTexts(map).contains("B103"));
        assertEquals("浔阳路路侧停车", text(maps, R.id.park_name));

        maps.findViewById(R.id.btnLocation).performClick();
        waitFor(() -> markers(map).size() == 4);
        // Returning to the phone resets zoom to 16, and the berth markers hide, leaving four.
        assertEquals(16, map.getMap().getCameraPosition().zoom, 0);
    }

    @Test
    public void placeSearchKeepsToTheChosenCity() {
        MapsActivity maps = openMap(logInNearParks());
        MapView map = maps.findViewById(R.id.map);
        EditText input = maps.findViewById(R.id.input_edittext);
        ListView tips = maps.findViewById(R.id.listView1);
        input.setText("浔阳");
        waitFor(() -> tips.isShown());
        // Tips are limited to the current city; each tip shows its name and district.
        assertEquals(Arrays.asList("浔阳楼", "江西省九江市浔阳区", "浔阳路步行街", "江西省九江市浔阳区"), laidOutTexts(tips));
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        assertFalse(tips.isShown());
        // LatLng values are compared by their string form after the camera moves to the chosen
        // tip.
        assertEquals(new LatLng(29.7165, 115.9923).toString(), map.getMap().getCameraPosition().target.toString());
        // the phone's next fix leaves the nearby parks measured from the chosen place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        maps.findViewById(R.id.btnPark).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ParkDialog);
        Dialog nearby = ShadowDialog.getLatestDialog();
        assertEquals("江西省九江市浔阳区浔阳楼", text(nearby, R.id.button2));
        // The nearest park is now 1384 m away, measured from the chosen place instead of from
        // PHONE's 147 m.
        assertEquals(Arrays.asList("浔阳路路侧停车", "1384米"), laidOutTexts(nearby.findViewById(R.id.recyclerView)).subList(0, 2));
        nearby.dismiss();

        maps.findViewById(R.id.btn_city).performClick();
        CityPickerActivity picker = next(maps, CityPickerActivity.class);
        assertEquals("九江市", text(picker, R.id.current_city));
        ListView cities = picker.findViewById(R.id.city_list);
        layout(cities);
        // Item 1 of the city list is Nanchang, as the button text below shows.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        returnResult(picker, maps);
        assertEquals("南昌市", text(maps, R.id.btn_city));

        input.setText("浔阳");
        // The same query now finds nothing in the new city.
        waitFor(() -> tips.getAdapter().getCount() == 0);
        input.setText("八一");
        waitFor(() -> tips.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("八一广场", "江西省南昌市东湖区"), laidOutTexts(tips));
        input.setText("");
        // Clearing the input hides the tip list.
        assertFalse(tips.isShown());

        // a closed map takes no more fixes
        maps.onBackPressed();
        // Robolectric does not drive the lifecycle after onBackPressed, so onDestroy is called
        // explicitly.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(maps);
        placePhone(CAR_PARK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Latitude stays PHONE's even after the phone moves to CAR_PARK and time passes.
        assertEquals(PHONE.latitude, maps.currentLat, 0);
    }

    @Test
    public void navigationNeedsATargetAndHandsBaiduItsOwnCoordinates() {
        MapsActivity maps = openMap(logInNearParks());
        maps.findViewById(R.id.distance_guide).performClick();
        // Navigation without a chosen park is refused by a toast.
        assertEquals("请先在地图上选择目的地", ShadowToast.getTextOfLatestToast());

        tap(maps.findViewById(R.id.map), CAR_PARK);
        waitFor(() -> maps.findViewById(R.id.park_info).isShown());
        // With activity checking on, starting an intent no app resolves throws, so the market
        // fallback fails and the second toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        maps.findViewById(R.id.distance_guide).performClick();
        choose(maps, "腾讯地图");
        assertTrue(ShadowToast.showedToast("您尚未安装腾讯地图，即将打开应用市场"));
        assertEquals("未找到应用市场，请自行安装腾讯地图", ShadowToast.getTextOfLatestToast());

        mapsApp("com.baidu.BaiduMap", "bdapp");
        maps.findViewById(R.id.distance_guide).performClick();
        choose(maps, "百度地图");
        Uri target = started(maps, "bdapp").getData();
        String[] location = target.getQueryParameter("location").split(",");
        // The passed coordinates are CAR_PARK shifted by about +0.006 in latitude and +0.0065 in
        // longitude, within 0.0005: 29.7032 becomes about 29.7092.
        assertEquals(29.7032 + 0.006, Double.parseDouble(location[0]), 0.0005);
        assertEquals(116.0045 + 0.0065, Double.parseDouble(location[1]), 0.0005);
    }

    @Test
    public void withoutLocationPermissionTheMapSendsTheUserToSettings() {
        // The phone is placed but no permission is granted in this test.
        placePhone(PHONE);
        MainActivity home = logIn("zhangsan", "123456");
        clickTile(home, "寻找车位");
        MapsActivity maps = next(home, MapsActivity.class);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("提示", "查找附近车位需要定位权限，请在设置中允许本应用使用定位"), laidOutTexts(ask.getWindow().getDecorView()).subList(0, 2));
        // The parks still load without permission.
        waitFor(() -> markers(maps.findViewById(R.id.map)).size() == 4);

        maps.findViewById(R.id.btnPark).performClick();
        // The nearby list needs a location fix, so without one a toast is shown instead.
        assertEquals("定位失败，无法获取当前位置", ShadowToast.getTextOfLatestToast());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started(maps, "package");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The negative button opens the app's details settings, addressed by its package URI.
        assertEquals("package:com.sytevo.intelligentparking", settings.getDataString());
    }

    /** Logs in as zhangsan with the phone at PHONE and location allowed. */
    public static MainActivity logInNearParks() {
        // Both fine and coarse location are granted so either check in the app passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        placePhone(PHONE);
        return logIn("zhangsan", "123456");
    }

    /** Opens the map from its home tile, once the parks are on it. */
    public static MapsActivity openMap(MainActivity home) {
        clickTile(home, "寻找车位");
        MapsActivity maps = next(home, MapsActivity.class);
        waitFor(() -> markers(maps.findViewById(R.id.map)).size() == 4);
        return maps;
    }

    /** The phone's last known location, which the location service reports. */
    static void placePhone(LatLng place) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(place.latitude);
        fix.setLongitude(place.longitude);
        fix.setAccuracy(10);
        // The fix is stamped with the current time so it carries a fresh timestamp.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the last known location is set; no live updates are sent.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Installs a maps app whose activity opens the given URI scheme. */
    static void mapsApp(String packageName, String scheme) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // The activity name is built from the package name; only the filter below matters for
        // matching.
        ComponentName activity = new ComponentName(packageName, packageName + ".NaviActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity only matches filters with the DEFAULT category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Picks an entry of the navigation chooser. */
    static void choose(MapsActivity maps, String app) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        layout(items);
        // The chooser's rows are laid out first so their texts and children exist for indexOf and
        // getChildAt.
        int at = laidOutTexts(items).indexOf(app);
        items.performItemClick(items.getChildAt(at), at, at);
    }

    /** The next Activity started with a URI of the given scheme. */
    static Intent started(MapsActivity maps, String scheme) {
        Intent intent;
        // Intents are drained in start order, skipping those with no data or another scheme; the
        // result is null if none matches.
        while ((intent = shadowOf(maps).getNextStartedActivity()) != null && (intent.getData() == null || !scheme.equals(intent.getScheme()))) {
        }
        return intent;
    }

    /** A finger tap on the map at a place (just above it, where a marker icon stands). */
    public static void tap(MapView map, LatLng place) {
        Point p = map.getMap().getProjection().toScreenLocation(place);
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and spot, 5 px above the projected point, where the marker
        // icon sits.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    /** The icons of the markers shown on the map. */
    static List<Integer> markers(MapView map) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView && map.getChildAt(i).isShown()) {
                // Only shown ImageView children count, and each is identified by the resource id
                // its drawable was created from.
                out.add(shadowOf(((ImageView) map.getChildAt(i)).getDrawable()).getCreatedFromResId());
            }
        }
        return out;
    }

    /** The texts shown in a view, after its pending layout and bindings. */
    public static List<String> laidOutTexts(View view) {
        // Idling 50 ms runs posted work such as adapter bindings before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (view.getWidth() == 0) {
            // A view with zero width has never been laid out, so it is laid out and the looper
            // idled again for work that layout posts.
            layout(view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return texts(view);
    }
}
