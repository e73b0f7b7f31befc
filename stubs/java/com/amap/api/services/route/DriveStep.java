// Stands for AMap's com.amap.api.services.route.DriveStep (one step of a driving route).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveStep implements Parcelable {
    private final String instruction;
    private final String action;

    DriveStep(Parcel in) {
        instruction = in.readString();
        action = in.readString();
    }

    public String getInstruction() {
        return instruction;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instruction);
        dest.writeString(action);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override
        public DriveStep createFromParcel(Parcel in) {
            return new DriveStep(in);
        }

        @Override
        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
