/*
 * Declares keyed string get and put; YBundle implements it over an Android Bundle.
 */
package com.melrivo.android.chat.util.wrappedClasses

interface BundleWrapper {
    fun getString(key:String):String?
    fun putString(key:String,value:String)
}
