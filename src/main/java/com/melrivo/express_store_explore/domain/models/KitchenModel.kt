package com.melrivo.express_store_explore.domain.models

/** A kitchen (cuisine) the stores around serve. */
data class KitchenModel(val id: String, val name: String)
