// Stand-in for the Places SDK's FindAutocompletePredictionsRequest (com.google.android.libraries.places:places).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final RectangularBounds locationBias;
    private final CancellationToken cancellationToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        locationBias = builder.locationBias;
        cancellationToken = builder.cancellationToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public RectangularBounds getLocationBias() {
        return locationBias;
    }

    public CancellationToken getCancellationToken() {
        return cancellationToken;
    }

    public static final class Builder {
        /**
         * An unset or null query reads as empty here, where the Places SDK gives null.
         */
        private String query = "";
        private RectangularBounds locationBias;
        private CancellationToken cancellationToken;

        /**
         * The token is dropped, whereas the Places SDK keeps it to tie the session's requests
         * together.
         */
        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query == null ? "" : query;
            return this;
        }

        public Builder setCancellationToken(CancellationToken token) {
            this.cancellationToken = token;
            return this;
        }

        public Builder setLocationBias(RectangularBounds bounds) {
            this.locationBias = bounds;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
