/*
 * Resolves data binding classes for this module's layouts from a root view, or root views, and its
 * tag. It also maps tags to layout ids and BR ids to variable names. Both getDataBinder overloads
 * translate the R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a small index. They then check
 * the view's tag against the one expected string for that layout before constructing the binding.
 * InnerLayoutIdLookup holds the reverse mapping from those same tag strings to layout ids, and
 * InnerBrLookup names the binding variables. collectDependencies lists further mappers so layouts
 * from other modules are resolved as well.
 */
package com.melrivo.auth

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.melrivo.auth.databinding.CoutryListItemBindingImpl
import com.melrivo.auth.databinding.FragmentCountryBindingImpl
import com.melrivo.auth.databinding.FragmentPhoneNumberBindingImpl
import com.melrivo.auth.databinding.FragmentPinCodeBindingImpl
import com.melrivo.auth.databinding.FragmentUserNameValidationBindingImpl
import com.melrivo.auth.databinding.HeaderListItemBindingImpl
import com.melrivo.auth.databinding.PhoneNumberInputBindingImpl
import com.lantevex.yassirfoodclient.R

class DataBinderMapperImpl : DataBinderMapper() {
  companion object {
    // Maps each layout resource id to its local index
    @JvmField
    val INTERNAL_LAYOUT_ID_LOOKUP = SparseIntArray(7).apply {
      put(R.layout.coutry_list_item, 1)
      put(R.layout.fragment_country, 2)
      put(R.layout.fragment_phone_number, 3)
      put(R.layout.fragment_pin_code, 4)
      put(R.layout.fragment_user_name_validation, 5)
      put(R.layout.header_list_item, 6)
      put(R.layout.phone_number_input, 7)
    }
  }

  override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View,
      layoutId: Int): ViewDataBinding? {
    // SparseIntArray.get returns 0 for a missing key and the indices start at 1, so a layout not
    // in the table skips straight to return null.
    val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)
    if (localizedLayoutId > 0) {
      // Each binding needs the layout tag, so a view without one throws instead of returning null.
      val tag = view.getTag() ?: throw RuntimeException("view must have a tag")
      when(localizedLayoutId) {
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.coutry_list_item) -> {
          // Only the exact _0 tag for the layout is accepted; a known layout with any other tag
          // throws IllegalArgumentException rather than returning null.
          if ("layout/coutry_list_item_0" == tag) {
            return CoutryListItemBindingImpl(view, bindingComponent)
          }
          throw IllegalArgumentException("The tag for coutry_list_item is invalid. Received: " + tag)
        }
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.fragment_country) -> {
          if ("layout/fragment_country_0" == tag) {
            return FragmentCountryBindingImpl(view, bindingComponent)
          }
          throw IllegalArgumentException("The tag for fragment_country is invalid. Received: " + tag)
        }
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.fragment_phone_number) -> {
          if ("layout/fragment_phone_number_0" == tag) {
            return FragmentPhoneNumberBindingImpl(view, bindingComponent)
          }
          throw IllegalArgumentException("The tag for fragment_phone_number is invalid. Received: " + tag)
        }
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.fragment_pin_code) -> {
          if ("layout/fragment_pin_code_0" == tag) {
            return FragmentPinCodeBindingImpl(view, bindingComponent)
          }
          throw IllegalArgumentException("The tag for fragment_pin_code is invalid. Received: " + tag)
        }
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.fragment_user_name_validation) -> {
          if ("layout/fragment_user_name_validation_0" == tag) {
            return FragmentUserNameValidationBindingImpl(view, bindingComponent)
          }
          throw IllegalArgumentException("The tag for fragment_user_name_validation is invalid. Received: " + tag)
        }
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.header_list_item) -> {
          if ("layout/header_list_item_0" == tag) {
            return HeaderListItemBindingImpl(view, bindingComponent)
          }
          throw IllegalArgumentException("The tag for header_list_item is invalid. Received: " + tag)
        }
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.phone_number_input) -> {
          if ("layout/phone_number_input_0" == tag) {
            // This layout's binding takes an array of root views, so the single view is wrapped;
            // it is also the only layout the array overload handles.
            return PhoneNumberInputBindingImpl(bindingComponent, arrayOf(view))
          }
          throw IllegalArgumentException("The tag for phone_number_input is invalid. Received: " + tag)
        }
      }
    }
    return null
  }

  override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?,
      layoutId: Int): ViewDataBinding? {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if (views == null || views.size == 0) {
        return null
    }
    val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      val tag = views[0].getTag() ?: throw RuntimeException("view must have a tag")
      when(localizedLayoutId) {
        // Other known layouts have no case here, so they fall through to return null.
        INTERNAL_LAYOUT_ID_LOOKUP.get(com.lantevex.yassirfoodclient.R.layout.phone_number_input) -> {
          if ("layout/phone_number_input_0" == tag) {
            return PhoneNumberInputBindingImpl(bindingComponent, views)
          }
          throw IllegalArgumentException("The tag for phone_number_input is invalid. Received: " + tag)
        }
      }
    }
    return null
  }

  /**
   * Inverse of the tag check: a tag maps to its R.layout id, with 0 returned for a null or unknown
   * tag.
   */
  override fun getLayoutId(tag: String?): Int {
    if (tag == null) {
      return 0
    }
    val tmpVal = InnerLayoutIdLookup.sKeys[tag] ?: return 0
    return tmpVal
  }

  /**
   * SparseArray.get yields null for an id with no entry, such as 7.
   */
  override fun convertBrIdToString(localId: Int): String? {
    val tmpVal = InnerBrLookup.sKeys[localId]
    return tmpVal
  }

  override fun collectDependencies(): MutableList<DataBinderMapper> {
    // Adds the base adapters mapper first and then the uicommon module's mapper.
    val result = ArrayList<DataBinderMapper>(2)
    result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
    result.add(com.melrivo.uicommon.DataBinderMapperImpl())
    return result
  }

  object InnerBrLookup {
    /**
     * Binding variable ids 0 to 6 with their names, where id 0 is _all.
     */
    @JvmField
    val sKeys = SparseArray<String>(7).apply {
      put(0, "_all")
      put(1, "clickListener")
      put(2, "country")
      put(3, "header")
      put(4, "isSelected")
      put(5, "title")
      put(6, "viewModel")
    }
  }

  object InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, each paired with its
     * R.layout id.
     */
    @JvmField
    val sKeys = HashMap<String, Int>(7).apply {
      put("layout/coutry_list_item_0", com.lantevex.yassirfoodclient.R.layout.coutry_list_item)
      put("layout/fragment_country_0", com.lantevex.yassirfoodclient.R.layout.fragment_country)
      put("layout/fragment_phone_number_0", com.lantevex.yassirfoodclient.R.layout.fragment_phone_number)
      put("layout/fragment_pin_code_0", com.lantevex.yassirfoodclient.R.layout.fragment_pin_code)
      put("layout/fragment_user_name_validation_0", com.lantevex.yassirfoodclient.R.layout.fragment_user_name_validation)
      put("layout/header_list_item_0", com.lantevex.yassirfoodclient.R.layout.header_list_item)
      put("layout/phone_number_input_0", com.lantevex.yassirfoodclient.R.layout.phone_number_input)
    }
  }
}
