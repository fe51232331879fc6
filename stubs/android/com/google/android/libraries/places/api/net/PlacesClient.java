// Stand-in for the Places SDK's PlacesClient (com.google.android.libraries.places:places), which asks
// Google's servers: predictions and places come from the stand-in's seed list (PlaceSeed).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
