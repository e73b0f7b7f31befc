// Stands for AMap's com.amap.api.services.help.Inputtips: answers from the place list (amap/places.txt).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from the bundled place list by literal name substring and ignores the Context, whereas
 * AMap's input tips come from its online search.
 */
public class Inputtips {
    private static final int SUCCESS = 1000;
    private static final int INVALID_PARAMETER = 1901;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** Places whose name holds the keyword, within the query's city when the city limit is on; answered on the main thread. */
    public void requestInputtipsAsyn() {
        final String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        final String city = query.getCity();
        final boolean limit = query.getCityLimit() && city != null && !city.isEmpty();
        final List<Tip> tips = new ArrayList<>();
        for (Place place : Place.all()) {
            if (!keyword.isEmpty() && place.name.contains(keyword) && (!limit || place.city.equals(city))) {
                tips.add(new Tip(place.name, place.province + place.city + place.district,
                        new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(keyword.isEmpty() ? null : tips, keyword.isEmpty() ? INVALID_PARAMETER : SUCCESS);
                }
            }
        });
    }
}
