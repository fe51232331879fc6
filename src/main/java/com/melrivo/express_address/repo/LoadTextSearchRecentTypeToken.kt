/*
 * Subclasses Gson's TypeToken so List<String> keeps its type for deserialization.
 */
package com.melrivo.express_address.repo

import com.google.gson.reflect.TypeToken

class LoadTextSearchRecentTypeToken : TypeToken<List<String>>()
