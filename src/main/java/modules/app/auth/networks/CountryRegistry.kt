package modules.app.auth.networks

import modules.app.auth.models.MobileNetwork

/** The networks read from R.raw.mobile_network, and the one picked for the phone step. */
object CountryRegistry {
    @JvmField
    val networks = ArrayList<MobileNetwork>()

    @JvmField
    var selectedNetwork: MobileNetwork? = null
}
