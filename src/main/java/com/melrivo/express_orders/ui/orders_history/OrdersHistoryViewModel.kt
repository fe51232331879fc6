/*
 * Loads the user's orders into a StateFlow that the list renders. When a load fails, it also
 * publishes an Issue that draws NetworkIssueView. updateOrders is the only loader, and the caller
 * must start it. retry clears the issue, goes back to Loading and calls updateOrders again.
 * ignoreIssue only clears the issue, leaving orders as they were. ACTIVE_STATES decides which
 * orders the list treats as under way.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.Issue
import com.melrivo.express_common.ui.common.NetworkIssueView
import com.melrivo.express_orders.domain.models.OrderModel
import com.melrivo.express_orders.domain.models.OrderState
import com.melrivo.express_orders.repo.Repo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The user's orders: the ones under way (activeOrders) above the finished ones (pastOrders). */
@HiltViewModel
class OrdersHistoryViewModel @Inject constructor(private val repo: Repo) : ViewModel() {

    private val _orders = MutableStateFlow<Resource<List<OrderModel>>>(Resource.Loading())
    val orders: StateFlow<Resource<List<OrderModel>>> = _orders

    private val _issues = MutableLiveData<Issue?>(null)
    /** A failed load, shown in place of the list until ignored or retried. */
    val issues: LiveData<Issue?> = _issues

    /**
     * The work runs on Main because _issues is a MutableLiveData, which may only be set from the
     * main thread.
     */
    suspend fun updateOrders(): Unit = withContext(Dispatchers.Main) {
        val result = repo.getOrders()
        _orders.value = result
        // An Error passes its throwable to the issue view, and a Fail passes its message. A
        // success clears any earlier issue.
        _issues.value = when (result) {
            is Resource.Error -> issue { NetworkIssueView(result.throwable, ::ignoreIssue, ::retry) }
            is Resource.Fail -> issue { NetworkIssueView(result.message, ::ignoreIssue, ::retry) }
            else -> null
        }
    }

    /**
     * Every issue uses the same ISSUE_TYPE tag.
     */
    private fun issue(ui: @Composable () -> Unit) = Issue(ISSUE_TYPE, ui)

    private fun ignoreIssue() {
        _issues.value = null
    }

    /**
     * Resetting to Loading first makes the list show placeholders while the new request runs.
     */
    private fun retry() {
        _issues.value = null
        _orders.value = Resource.Loading()
        viewModelScope.launch { updateOrders() }
    }

    companion object {
        /**
         * This is the tag passed with each Issue this view model publishes.
         */
        const val ISSUE_TYPE = "express_orders"

        /** States of an order still under way (tracked rather than detailed). */
        val ACTIVE_STATES = setOf(
            OrderState.PROCESSING, OrderState.PREPARATION, OrderState.DELIVERY, OrderState.ARRIVED,
            OrderState.EPAY_PENDING,
        )
    }
}
