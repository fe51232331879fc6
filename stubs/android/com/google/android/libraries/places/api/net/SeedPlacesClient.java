// Part of the Places SDK stand-in: the client Places.createClient hands out. Predictions are the seed
// places (PlaceSeed) whose address holds every word of the query, inside the location bias when one
// is set; a place is fetched by its id. A cancelled request fails as the SDK's does.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.PlaceSeed;

import java.util.ArrayList;
import java.util.List;

public final class SeedPlacesClient implements PlacesClient {
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        if (request.getCancellationToken() != null && request.getCancellationToken().isCancellationRequested()) {
            return Tasks.forException(new IllegalStateException("Request cancelled"));
        }
        RectangularBounds bias = request.getLocationBias();
        double[] sw = bias == null ? null : new double[]{bias.getSouthwest().latitude, bias.getSouthwest().longitude};
        double[] ne = bias == null ? null : new double[]{bias.getNortheast().latitude, bias.getNortheast().longitude};
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : PlaceSeed.search(request.getQuery(), sw, ne)) {
            predictions.add(new AutocompletePrediction(place.getId(), place.getAddress()));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = PlaceSeed.byId(request.getPlaceId());
        if (place == null) return Tasks.forException(new IllegalArgumentException("No place " + request.getPlaceId()));
        return Tasks.forResult(new FetchPlaceResponse(place));
    }
}
