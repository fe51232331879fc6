// Stand-in for the Places SDK's AutocompletePrediction (com.google.android.libraries.places:places):
// a found place's id and its address split at the last comma (name, then town).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primary;
    private final String secondary;

    public AutocompletePrediction(String placeId, String address) {
        this.placeId = placeId;
        int comma = address.lastIndexOf(',');
        primary = comma < 0 ? address : address.substring(0, comma).trim();
        secondary = comma < 0 ? "" : address.substring(comma + 1).trim();
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(primary);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondary);
    }
}
