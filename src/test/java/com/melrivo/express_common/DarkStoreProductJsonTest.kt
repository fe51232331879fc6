package com.melrivo.express_common

import com.melrivo.express_common.database.converters.EntityCartProductOptionsConverter
import com.melrivo.express_common.domain.models.DarkStoreProductModel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A grocery product as the dark-store module sends it, read through the express_common adapters. */
@RunWith(RobolectricTestRunner::class)
class DarkStoreProductJsonTest {
    private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        .adapter(DarkStoreProductModel::class.java)

    @Test
    fun wireKeysReachTheModelAndAProductWithoutDescriptionIsRefused() {
        val product = adapter.fromJson(
            """{"_id":"p1","name":"Milk","price":120.5,"orginal_price":150,"description":"Whole milk",
               "short_description":"1 L","quantityPerUnit":6,
               "unit":{"code":"l","en":{"code":"l","name":"Litre"}}}"""
        )!!
        assertEquals("p1", product.id)
        assertEquals(150f, product.originalPrice)
        assertEquals("1 L", product.shorDescription)
        assertEquals(6f, product.qtyPerUnit)
        assertEquals("Litre", product.unit?.en?.name)
        assertNull(product.unit?.fr)
        assertNull(product.offerPercent)

        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"_id":"p2","name":"Bread","price":30}""")
        }
    }

    @Test
    fun blankStoredOptionsReadAsNoOptions() {
        val options = EntityCartProductOptionsConverter.StringToType(" ")!!
        assertTrue(options.addons.isEmpty() && options.basePacks.isEmpty() && options.typePacks.isEmpty())
    }
}
