package com.melrivo.express.darkstore

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor

/** Joins the dark-store module to the express SDK. */
class MelrivoExpressDarkStoreModule(val darkStore: MelrivoExpressDarkStore) {
    /** The dark store last opened from the express home: the shop its articles go to the cart under. */
    var currentShop: MelrivoExpressCartInteractor.ShopModel? = null
}
