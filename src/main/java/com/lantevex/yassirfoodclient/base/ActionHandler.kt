package com.lantevex.yassirfoodclient.base

/** A screen that acts on what its lists and buttons hand it (an item, an action). */
interface ActionHandler {
    fun onAction(argument: Any?)
}
