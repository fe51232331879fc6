package com.melrivo.darkstore.repositories.sharedRecipesRepository

/**
 * Null means no recipe id is available to read.
 */
interface SharedRecipesRepository {

    /**
     * Save recipe id
     */
    fun saveRecipeId(id:String)

    /**
     * Gets the recipe id
     */
    fun getRecipeId(): String?

}
