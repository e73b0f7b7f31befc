// Stands for AMap's place data behind reverse geocoding and input tips: the list in amap/places.txt.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Not an AMap class but a fixed list read once from a bundled resource, where AMap's geocoding and
 * tips query its online service; nearest returns the closest entry at any distance, and null only
 * for an empty list.
 */
public final class Place {
    public final String name;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String number;
    public final double latitude;
    public final double longitude;

    private static List<Place> places;

    private Place(String[] f) {
        name = f[0];
        province = f[1];
        city = f[2];
        district = f[3];
        street = f[4];
        number = f[5];
        latitude = Double.parseDouble(f[6]);
        longitude = Double.parseDouble(f[7]);
    }

    /** Lines "name|province|city|district|street|number|latitude|longitude"; '#' starts a comment. */
    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Place.class.getResourceAsStream("/amap/places.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.trim().split("\\|")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        double cos = Math.cos(Math.toRadians(latitude));
        for (Place place : all()) {
            double dLat = place.latitude - latitude;
            double dLng = (place.longitude - longitude) * cos;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }
}
