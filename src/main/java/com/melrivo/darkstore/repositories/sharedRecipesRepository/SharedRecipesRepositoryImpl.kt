/*
 * Keeps one recipe id in memory: each save overwrites it, and reads return null before any save.
 */
package com.melrivo.darkstore.repositories.sharedRecipesRepository

class SharedRecipesRepositoryImpl : SharedRecipesRepository {

    @JvmField
    var recipeId: String? = null

    override fun getRecipeId(): String? {
        return this.recipeId
    }

    override fun saveRecipeId(id: String) {
        this.recipeId = id
    }
}
