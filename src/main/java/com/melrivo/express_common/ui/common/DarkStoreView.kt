package com.melrivo.express_common.ui.common

import android.content.Context
import android.content.Intent

/**
 * Opens the grocery (the app's dark-store screen) of the dark store [categoryId]; [storeId] is the
 * name its callers pass (shown as the screen's title). The grocery delivers to the app's selected
 * place, so [addressShortName] only names it.
 */
fun DarkStoreView(context: Context, categoryId: String, storeId: String?, addressShortName: String?) {
    val intent = Intent().setClassName(context, "com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity")
        .putExtra("ID", categoryId)
        .putExtra("display_name", storeId.orEmpty())
        .putExtra("store_name", storeId.orEmpty())
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
