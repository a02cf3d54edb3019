/*
 * Defines ten fixed levels, each a number and a count, in a public static list ordered so both
 * values rise, and lets a level travel inside Parcels. The list and its Level objects are mutable,
 * so a setter called on an entry changes it for every reader.
 */
package com.selmedex.meowbutton.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Level implements Parcelable {

    public static final List<Level> allLevels = new ArrayList<>();

    static {
        // Level 1 sits at index 0, so level n is at index n - 1.
        allLevels.add(new Level(1, 30));
        allLevels.add(new Level(2, 60));
        allLevels.add(new Level(3, 100));
        allLevels.add(new Level(4, 200));
        allLevels.add(new Level(5, 350));
        allLevels.add(new Level(6, 550));
        allLevels.add(new Level(7, 700));
        allLevels.add(new Level(8, 1500));
        allLevels.add(new Level(9, 5000));
        allLevels.add(new Level(10, 10000));
    }

    private int number;
    private int count;

    public Level(int number, int count) {
        this.number = number;
        this.count = count;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, number then count; changing one
     * order without the other swaps the values.
     */
    protected Level(Parcel in) {
        number = in.readInt();
        count = in.readInt();
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    public int getCount() {
        return count;
    }

    public int getNumber() {
        return number;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(number);
        parcel.writeInt(count);
    }
}
