package com.melrivo.express_store_explore.data.remote.models

/** A name the server gives in several languages (language code to text). */
data class DisplayName(val values: Map<String, String>)
