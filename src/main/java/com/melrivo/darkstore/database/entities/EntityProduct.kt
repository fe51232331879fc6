/*
 * Defines the Room row for a product, in the table named by PRODUCT_TABLE_NAME, and each column
 * name comes from a constant. The product and discount fields are saved as JSON text through the
 * two registered converters. The id, product id, quantity, totals and recommended flag are plain
 * columns.
 */
package com.melrivo.darkstore.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.melrivo.darkstore.database.converters.EntityDiscountTypeConverter
import com.melrivo.darkstore.database.converters.EntityProductTypeConverter
import com.melrivo.darkstore.repositories.communModels.DiscountItem
import com.melrivo.darkstore.repositories.communModels.ProductRepositoryDTO
import com.melrivo.darkstore.utils.MelrivoExpressDarkStoreConstants

/**
 * Both converters are registered at entity level so Room can map the DiscountItem and
 * ProductRepositoryDTO fields. Without them, those fields would have no column type.
 */
@Entity(tableName = MelrivoExpressDarkStoreConstants.PRODUCT_TABLE_NAME)
@TypeConverters(
    EntityProductTypeConverter::class,
    EntityDiscountTypeConverter::class
)

/**
 * The id alone is the primary key. Only quantity and isRecommended are var, so only they can
 * change on an instance already held.
 */
data class EntityProduct(
    @PrimaryKey
    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.ID)
    val id: Int,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.PRODUCT_ID)
    val productId: String,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.QUANTITY)
    var quantity: Int,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.TOTAL)
    val total: Double,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.GRAND_TOTAL)
    val grandTotal: Double,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.IS_RECOMMENDED)
    var isRecommended: Boolean?,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.DISCOUNT_ITEM)
    val discountItem: DiscountItem?,

    @ColumnInfo(name = MelrivoExpressDarkStoreConstants.PRODUCT)
    val product: ProductRepositoryDTO
)
