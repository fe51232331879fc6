package com.melrivo.express_common.domain.models

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The open problems (tickets) of the express screens, per dashboard name ("gps", a module's name):
 * each ticket is an [Issue] under its type; the last one posted is a dashboard's top ticket.
 */
class IssueDashboard {
    private val top = HashMap<String, MutableStateFlow<Issue?>>()

    /** Dashboard name -> ticket type -> ticket. */
    val tickets: Map<String, Map<String, Issue>>
        get() = synchronized(top) { open.mapValues { LinkedHashMap(it.value) } }

    private val open = HashMap<String, LinkedHashMap<String, Issue>>()

    fun getTopTicket(name: String): StateFlow<Issue?> = synchronized(top) { flow(name) }

    fun post(name: String, issue: Issue) = synchronized(top) {
        open.getOrPut(name) { LinkedHashMap() }.apply { remove(issue.type) }[issue.type] = issue
        flow(name).value = issue
    }

    /** Closes every ticket of the dashboard. */
    fun clear(name: String) = synchronized(top) {
        open.remove(name)
        flow(name).value = null
    }

    private fun flow(name: String) = top.getOrPut(name) { MutableStateFlow(null) }
}
