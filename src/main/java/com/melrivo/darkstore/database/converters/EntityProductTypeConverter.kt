/*
 * Room type converters that store a ProductRepositoryDTO column as Gson JSON text and parse it
 * back, and both sides are non-null, so every row needs a product.
 */
package com.melrivo.darkstore.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrivo.darkstore.repositories.communModels.ProductRepositoryDTO
import java.lang.reflect.Type

object EntityProductTypeConverter {

    /**
     * Parses the stored JSON into a new ProductRepositoryDTO, using a TypeToken of that type.
     */
    @TypeConverter
    @JvmStatic
    fun EntityProductToMap(value: String): ProductRepositoryDTO {
        val listType: Type = object : TypeToken<ProductRepositoryDTO>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun ProductToString(product: ProductRepositoryDTO): String = Gson().toJson(product)
}
