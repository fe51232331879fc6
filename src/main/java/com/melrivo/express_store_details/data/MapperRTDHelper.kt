package com.melrivo.express_store_details.data

/** What the remote-to-domain mappers need beside the responses: where images live, and whether this is production. */
object MapperRTDHelper {
    var imagesBaseUrl: String = ""

    /** Outside production a product or store without a picture gets a placeholder one. */
    var isProduction: Boolean = true
}
