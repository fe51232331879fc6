package com.melrivo.express_address.repo

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.melrivo.express_address.MelrivoExpressAddress
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.repo.awaitResource
import java.util.Locale

internal class PlacesRepo(context: Context) {
    private val placesClient: PlacesClient
    private val token: AutocompleteSessionToken
    internal var cancelTokenSource: CancellationTokenSource? = null

    var autocompleteResult: Resource<List<PlaceEntry>> = Resource.None()

    init {
        // Places is process-wide, so it is set up once with the key and device locale and then
        // reused.
        if (!Places.isInitialized()) {
            val expressCart = MelrivoExpressAddress.INSTANCE ?: throw RuntimeException("MelrivoExpressAddress isn't initialized yet.")
            Places.initialize(context, expressCart.mapiApiKey, Locale.getDefault())
        }

        placesClient = Places.createClient(context)
        // One session token per repo ties the prediction queries and the later fetchPlace into one
        // autocomplete session.
        token = AutocompleteSessionToken.newInstance()
    }

    /**
     * This function retrieves a list of autocomplete predictions based on a user's query
     * and optional geographical coordinates.
     *
     * @param query The search query entered by the user, used to retrieve relevant place predictions.
     * @param latitude The latitude of the user's location, if provided. It is used to create a bounding box around the user's location.
     * @param longitude The longitude of the user's location, if provided. It is used to create a bounding box around the user's location.
     */
    suspend fun getPredictions(query: String, latitude: Double?, longitude: Double?) {
        // Cancels any earlier query's request still in flight, so only the newest query keeps
        // running.
        cancelTokenSource?.cancel()
        cancelTokenSource = CancellationTokenSource()

        val requestBuilder = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(token)
            .setQuery(query)
            .setCancellationToken(cancelTokenSource?.token)

        if (latitude != null && longitude != null) {
            // With latitude 36 and longitude 3, the box runs from (32, -1) to (40, 7), 8 degrees
            // on each side.
            val boundOffset = 4.0 // In degrees, adjust this value to change the bounding box size
            requestBuilder.setLocationBias(
                RectangularBounds.newInstance(
                    LatLng(latitude - boundOffset, longitude - boundOffset),
                    LatLng(latitude + boundOffset, longitude + boundOffset)
                )
            )
        }

        val request = requestBuilder.build()
        val task = placesClient.findAutocompletePredictions(request)
        autocompleteResult = task.awaitResource()
            .map { result ->
                result.autocompletePredictions.map { PlaceEntry(it.placeId, it.getPrimaryText(null).toString(), it.getSecondaryText(null).toString()) }
            }
    }

    suspend fun obtainAddressModel(entryId: String): Pair<Double, Double> {
        // Only ID and LAT_LNG are requested, so other place fields stay unset.
        val placeFields = listOf(Place.Field.ID, Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.builder(entryId, placeFields)
            .setSessionToken(token).build()

        val result = placesClient.fetchPlace(request).awaitResource()

        // (0.0, 0.0) comes back both on failure and when the place has no coordinates.
        return if (result is Resource.Success) {
            val latLng = result.data.place.latLng
            Pair(latLng?.latitude ?: 0.0, latLng?.longitude ?: 0.0)
        } else {
            Pair(0.0, 0.0)
        }
    }
}
