/*
 * Turns typed search text into place predictions for a Compose screen, keeps recent search words
 * saved as a JSON list in shared preferences, and resolves a chosen prediction into an address.
 * observeSearchState reacts to changes in the text and the location, waits briefly, asks the
 * places repository for predictions and publishes them through _results. obtainAddressModel
 * fetches coordinates for an entry and names them through the location provider. The places
 * repository is created only on first use, and recentWords is loaded once at construction and
 * written back only by saveRecentWords.
 */
package com.melrivo.express_address.ui.text

import android.annotation.SuppressLint
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrivo.express_address.repo.PlaceEntry
import com.melrivo.express_address.repo.PlacesRepo
import com.melrivo.express_address.repo.Repo
import com.melrivo.express_address.repo.RepoImpl
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.AddressModel.Type
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel internal constructor(
    private val repo: Repo,
    private val repoProvider: Provider<PlacesRepo>,
    val locationProvider: LocationProvider,
    private val account: MelrivoExpressAccountInteractor,
    val expressServiceRepository: ExpressServiceRepository,
    val analytics: MelrivoExpressAnalyticsInteractor
) :
    ViewModel() {
    internal var _placesRepo: PlacesRepo? = null
    private val placesRepo: PlacesRepo
        get() {
            // The first access takes an instance from the provider and caches it, so every later
            // read reuses that same repository.
            if (_placesRepo == null) _placesRepo = repoProvider.get()
            return _placesRepo!!
        }

    // restored from the JSON list stored under "recentWords"
    val recentWords: SnapshotStateList<String> = SnapshotStateList<String>().apply {
        val json = (repo as RepoImpl).sharedPreferences.getString("recentWords", null)
        // With no stored value, the list starts empty.
        val words: List<String> = if (json != null) {
            val gson = Gson()
            gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
        } else {
            emptyList()
        }
        addAll(words)
    }

    internal val _results: MutableState<Resource<List<PlaceEntry>>> = mutableStateOf(Resource.None())
    internal val results: State<Resource<List<PlaceEntry>>>
        get() = _results

    internal var currentWord = ""
    private var currentAddressType = Type.SEARCH

    @SuppressLint("ComposableNaming")
    @Composable
    fun observeSearchState(
        searchState: State<TextFieldValue>,
        currentLocationState: State<AddressModel>,
    ) {
        // Either key changing restarts this block, but a job already launched in viewModelScope is
        // not cancelled by the restart.
        LaunchedEffect(searchState.value, currentLocationState.value) {
            val location: AddressModel = currentLocationState.value
            // refresh predictions
            val text = searchState.value.text

            // Only text of three or more characters is queried, so "ab" clears the results
            // instead.
            if (text.length > 2) {
                // Repeats of the same word and address type are skipped.
                if (text != currentWord || currentAddressType != location.type) {
                    currentWord = text
                    currentAddressType = location.type
                    viewModelScope.launch {

                        // Waiting 400 ms and then rechecking the field drops requests for text the
                        // user has already changed, because earlier launched jobs keep running.
                        delay(400)
                        if (text != searchState.value.text) return@launch

                        // Existing successful results stay on screen while new ones load, instead
                        // of switching to a loading state.
                        if (_results.value !is Resource.Success) {
                            _results.value = Resource.Loading()
                        }

                        // Coordinates are sent only for an ACTUAL location; any other type passes
                        // null for both.
                        val latitude =
                            if (location.type == Type.ACTUAL) location.latitude else null
                        val longitude =
                            if (location.type == Type.ACTUAL) location.longitude else null

                        placesRepo.getPredictions(text, latitude, longitude)

                        // If the text dropped below three characters during the request, results
                        // were reset to None and the stale answer is discarded.
                        if (_results.value is Resource.Loading || _results.value is Resource.Success<*>)
                            _results.value = placesRepo.autocompleteResult

                    }

                }
            } else {
                // Clearing currentWord lets the same word trigger a fresh query when it is typed
                // again.
                currentWord = ""
                _results.value = Resource.None()
            }

        }
    }


    internal fun obtainAddressModel(entry: PlaceEntry, onComplete: (AddressModel) -> Unit) {
        viewModelScope.launch {
            val latLng = placesRepo.obtainAddressModel(entry.id)
            // The Location object only carries the coordinates into getLocationName.
            val location = Location("google")
            location.latitude = latLng.first.toDouble()
            location.longitude = latLng.second.toDouble()

            val locationName = locationProvider.getLocationName(location)

            // A null or blank name yields an ERROR model rather than a SAVED address.
            val addressModel = if (locationName.isNullOrBlank()) {
                AddressModel(Type.ERROR)
            } else {
                AddressModel(
                    type = Type.SAVED,
                    latitude = latLng.first.toDouble(),
                    longitude = latLng.second.toDouble(),
                    shortName = locationName,
                    category = "other"
                )
            }
            onComplete.invoke(addressModel)
        }
    }

    suspend fun accountUserId(): String? = account.getUserId()

    fun saveRecentWords() {
        // This uses the same key and JSON list format that recentWords reads at construction;
        // apply() writes asynchronously.
        val json = Gson().toJson(recentWords.toList())
        (repo as RepoImpl).sharedPreferences.edit().putString("recentWords", json).apply()
    }

}
