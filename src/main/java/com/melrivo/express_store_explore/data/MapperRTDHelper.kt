package com.melrivo.express_store_explore.data

/** What the remote-to-domain mapper needs beside the responses: where images live. */
object MapperRTDHelper {
    var imagesBaseUrl: String = ""
}
