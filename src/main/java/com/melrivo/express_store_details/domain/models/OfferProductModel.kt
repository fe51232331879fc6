package com.melrivo.express_store_details.domain.models

import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor

/** A product an offer gives: the cart interactor's model, which the product details show as it is. */
typealias OfferProductModel = MelrivoExpressCartInteractor.OfferProductModel
