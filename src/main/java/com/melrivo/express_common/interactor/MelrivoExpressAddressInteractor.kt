package com.melrivo.express_common.interactor

/** What the other express modules may ask of the address module. */
interface MelrivoExpressAddressInteractor
