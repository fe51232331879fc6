/*
 * Supplies the library version as a fixed literal through an instance method.
 */
package com.melrivo.android.chat.util.wrappedClasses

class BuildConfigWrapper {
    fun getLibraryVersion() = "1.3.0"
}
