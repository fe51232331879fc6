/*
 * Implements BundleWrapper by delegating to an Android Bundle, which is a new empty one unless
 * supplied.
 */
package com.melrivo.android.chat.util.wrappedClasses

import android.os.Bundle

class YBundle(val bundle:Bundle = Bundle()):BundleWrapper {
    override fun getString(key: String): String? = bundle.getString(key)

    override fun putString(key: String, value: String) = bundle.putString(key,value)

}
