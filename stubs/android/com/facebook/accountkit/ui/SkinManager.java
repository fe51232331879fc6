// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; the service was shut down in 2020).
// The look of the Account Kit screens: a skin and a primary colour.
package com.facebook.accountkit.ui;

import android.os.Parcel;

public class SkinManager implements UIManager {
    public enum Skin {
        CLASSIC,
        CONTEMPORARY,
        TRANSLUCENT
    }

    private final Skin skin;
    private final int primaryColor;

    public SkinManager(Skin skin, int primaryColor) {
        this.skin = skin;
        this.primaryColor = primaryColor;
    }

    public Skin getSkin() {
        return skin;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(skin.ordinal());
        dest.writeInt(primaryColor);
    }

    public static final Creator<SkinManager> CREATOR = new Creator<SkinManager>() {
        @Override public SkinManager createFromParcel(Parcel in) {
            return new SkinManager(Skin.values()[in.readInt()], in.readInt());
        }

        @Override public SkinManager[] newArray(int size) {
            return new SkinManager[size];
        }
    };
}
