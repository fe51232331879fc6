/*
 * Turns cart column values into JSON text and back, so that Room can keep each value in a single
 * TEXT column. One Moshi instance builds one adapter per stored type, and each type has a pair of
 * converters: one to text and one back. The cart DAO implementations call these converters
 * directly when they bind and read rows.
 */
package com.melrivo.express_common.database.converters

import androidx.room.TypeConverter
import com.melrivo.express_common.database.entities.EntityCartOfferedProduct
import com.melrivo.express_common.database.entities.EntityProductOffer
import com.melrivo.express_common.domain.models.CurrencyModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The other JSON columns of the cart tables: currency, categories, offer and offered products. */
object EntityCartProductColumnsConverter {
    /**
     * KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, through their
     * properties and constructor parameters.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val currency = moshi.adapter(CurrencyModel::class.java)
    /**
     * List adapters need an explicit parameterized type because the element type is erased at
     * runtime. For example, listOf("a", "b") is stored as ["a","b"].
     */
    private val strings = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
    private val offer = moshi.adapter(EntityProductOffer::class.java)
    private val offeredProducts = moshi.adapter<List<EntityCartOfferedProduct>>(
        Types.newParameterizedType(List::class.java, EntityCartOfferedProduct::class.java)
    )

    @JvmStatic @TypeConverter
    fun currencyToString(value: CurrencyModel): String = currency.toJson(value)

    @JvmStatic @TypeConverter
    fun stringToCurrency(value: String): CurrencyModel = currency.fromJson(value) ?: CurrencyModel()

    @JvmStatic @TypeConverter
    fun stringsToString(value: List<String>): String = strings.toJson(value)

    @JvmStatic @TypeConverter
    fun stringToStrings(value: String): List<String> = strings.fromJson(value).orEmpty()

    @JvmStatic @TypeConverter
    fun offerToString(value: EntityProductOffer?): String? = value?.let { offer.toJson(it) }

    @JvmStatic @TypeConverter
    fun stringToOffer(value: String?): EntityProductOffer? = value?.let { offer.fromJson(it) }

    @JvmStatic @TypeConverter
    fun offeredProductsToString(value: List<EntityCartOfferedProduct>): String = offeredProducts.toJson(value)

    @JvmStatic @TypeConverter
    fun stringToOfferedProducts(value: String): List<EntityCartOfferedProduct> = offeredProducts.fromJson(value).orEmpty()
}
