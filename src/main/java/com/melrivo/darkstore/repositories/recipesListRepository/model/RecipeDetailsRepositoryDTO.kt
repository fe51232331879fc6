/*
 * Gson-mapped shape of one recipe carousel item. SerializedName maps JSON keys such as _id and
 * carousel_type onto Kotlin names, and only name and shortDescription are nullable.
 */
package com.melrivo.darkstore.repositories.recipesListRepository.model

import com.google.gson.annotations.SerializedName

data class RecipeDetailsRepositoryDTO(
    @SerializedName("_id")
    val id: String,

    @SerializedName("action_text")
    val actionName: String,
    val name: String?,

    @SerializedName("short_description")
    val shortDescription: String?,

    val image: String,

    @SerializedName("carousel_type")
    val type: String,
    val url: String
)
