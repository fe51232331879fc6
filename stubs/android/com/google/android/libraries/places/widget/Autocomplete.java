// Stand-in for the Places SDK's Autocomplete (com.google.android.libraries.places:places): the intent
// opens the stand-in AutocompleteActivity, and the result is read back from its intent.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "places/selected_place";
    static final String EXTRA_STATUS_CODE = "places/status_code";
    static final String EXTRA_STATUS_MESSAGE = "places/status_message";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, 13), intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private RectangularBounds locationRestriction;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setLocationRestriction(RectangularBounds bounds) {
            this.locationRestriction = bounds;
            return this;
        }

        /**
         * Leaves the field list out of the intent, whereas the Places SDK returns only the fields
         * listed.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra("places/mode", mode.name());
            if (locationRestriction != null) {
                intent.putExtra("places/sw", new double[]{locationRestriction.getSouthwest().latitude, locationRestriction.getSouthwest().longitude});
                intent.putExtra("places/ne", new double[]{locationRestriction.getNortheast().latitude, locationRestriction.getNortheast().longitude});
            }
            return intent;
        }
    }
}
