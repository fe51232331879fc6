package com.melrivo.express_common.network

import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.Issue
import com.melrivo.express_common.domain.models.IssueDashboard
import com.melrivo.express_common.ui.common.NetworkIssueView
import kotlinx.coroutines.CancellationException

/**
 * Runs the express modules' server requests: a request that throws or fails opens a ticket on the
 * dashboard named [handleApiRequest]'s tag (the screen shows it in place of its content until the
 * user dismisses it); one that succeeds closes it. The user and position go with every request
 * through the host's HTTP client, whatever addUserInfo, addGeoLocation and secure say.
 */
class Connectivity(private val dashboard: IssueDashboard) {

    suspend fun <T> handleApiRequest(
        tag: String,
        addUserInfo: Boolean,
        addGeoLocation: Boolean,
        secure: Boolean,
        block: suspend () -> Resource<T>,
    ): Resource<T> {
        val result = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e)
        }
        when (result) {
            is Resource.Error -> dashboard.post(tag, Issue(tag) {
                NetworkIssueView(result.throwable, { dashboard.clear(tag) }, { dashboard.clear(tag) })
            })
            is Resource.Fail -> dashboard.post(tag, Issue(tag) {
                NetworkIssueView(result.message, { dashboard.clear(tag) }, { dashboard.clear(tag) })
            })
            else -> dashboard.clear(tag)
        }
        return result
    }
}
