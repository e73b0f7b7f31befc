// Stands for AMap's com.amap.api.services.route.DrivePath (a driving route; only a route search would make one).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only a parcel can build one here, and it holds just strategy, distance, duration and steps;
 * AMap's DrivePath also has setters and toll and traffic-light data.
 */
public class DrivePath implements Parcelable {
    private final String strategy;
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    DrivePath(Parcel in) {
        strategy = in.readString();
        distance = in.readFloat();
        duration = in.readLong();
        steps = in.createTypedArrayList(DriveStep.CREATOR);
    }

    public String getStrategy() {
        return strategy;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strategy);
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeTypedList(steps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel in) {
            return new DrivePath(in);
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
