package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.content.ContentValues
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.food.client.data.CartManager
import app.food.client.models.CartFoodItem
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct

/** The product the details page shows and its line in the local cart. */
class ProductDetailsViewModel : ViewModel() {
    val product = MutableLiveData<DarkStoreProduct>()

    lateinit var cartVM: CartManager

    fun getCart(): CartManager = cartVM

    /** The product's cart line (its quantity), or null when it is not in the cart. */
    fun getCartItem(): CartFoodItem? {
        val id = product.value?.id ?: return null
        val quantity = cartVM.getFoodQuantity(id)
        if (quantity == "0") return null
        return CartFoodItem().apply {
            foodId = id
            this.quantity = quantity
        }
    }

    /** Makes the given store the cart's store (the one row of restuarant_info). */
    fun setCartStore(id: String, deliveryTime: String, name: String, image: String, currency: String?) {
        cartVM.clearTable(CartManager.TABLE_RESTAURANT)
        val values = ContentValues()
        values.put("rest_id", id)
        values.put("rest_name", name)
        values.put("rest_imageurl", image)
        values.put("rest_delivery_time", deliveryTime)
        values.put("currency", currency)
        cartVM.database.insert(CartManager.TABLE_RESTAURANT, null, values)
    }

    /** Sets the product's quantity in the cart; the line total follows from its unit price. */
    fun updateProductQuantity(id: String, storeId: String, quantity: String) {
        val line = cartVM.getCartItems().firstOrNull { it.foodId == id } ?: return
        val total = line.price.toFloat() * quantity.toInt()
        cartVM.updateCartItem(id, total.toString(), quantity)
    }
}
