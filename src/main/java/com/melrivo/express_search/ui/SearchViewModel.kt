package com.melrivo.express_search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.Resource
import com.melrivo.express_search.domain.models.SearchStoreModel
import com.melrivo.express_search.repo.Repo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The express search: popular key words until a search runs, then the stores it found. */
@HiltViewModel
class SearchViewModel @Inject constructor(private val repo: Repo) : ViewModel() {
    private val _popular = MutableLiveData<List<String>>(emptyList())
    val popular: LiveData<List<String>> = _popular

    /** None until a search runs. */
    private val _results = MutableLiveData<Resource<List<SearchStoreModel>>>(Resource.None())
    val results: LiveData<Resource<List<SearchStoreModel>>> = _results

    init {
        viewModelScope.launch { repo.getPopularSearches().onSuccess { _popular.value = it } }
    }

    /** A blank key word searches nothing. */
    fun search(keyWord: String) {
        if (keyWord.isBlank()) return
        _results.value = Resource.Loading()
        viewModelScope.launch {
            _results.value = repo.search(keyWord.trim()).fold({ Resource.Success(it) }, { Resource.Error(it) })
        }
    }
}
