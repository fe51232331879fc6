package com.melrivo.express_common.service.models

/** A country the express service delivers in (name as the server gives it, ISO code for the flag). */
data class SupportedCountry(val name: String, val code: String)
