/*
 * Plain holder for a device's MAC and name, written to a Parcel by writeToParcel and rebuilt by
 * CREATOR through the Parcel constructor.
 */
package com.pelralia.meiqimonitor.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scanned device shown in the search result list. Parcelable so the list can travel in fragment
 * arguments.
 */
public class DeviceData implements Parcelable {

    private String mac;
    private String name;

    public DeviceData() {
    }

    /**
     * Reads in the same order writeToParcel writes, mac then name; if either side changed its
     * order, the MAC would land in name and the name in mac.
     */
    protected DeviceData(Parcel in) {
        mac = in.readString();
        name = in.readString();
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        @Override
        public DeviceData createFromParcel(Parcel in) {
            return new DeviceData(in);
        }

        @Override
        public DeviceData[] newArray(int size) {
            // Only sizes the array; every slot stays null until filled.
            return new DeviceData[size];
        }
    };
}
