/*
 * Connects the two list-item layouts of this module to their binding classes, and turns numeric
 * binding variable ids into names. The framework resolves a root view's tag to a layout resource
 * id with getLayoutId, then passes that id to getDataBinder. getDataBinder maps the id to a local
 * number, checks the view's tag against the expected string and builds the matching binding. All
 * lookup tables are filled once, in init blocks, before any method reads them. collectDependencies
 * supplies further mappers for layouts this one does not know.
 */
package com.melrivo.home

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.melrivo.home.databinding.BannerListItemBindingImpl
import com.melrivo.home.databinding.WalletListItemBindingImpl
import com.lantevex.yassirfoodclient.R

open class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Maps a variable id, 0 to 23, to its name. Id 0, "_all", stands for every variable at once.
     */
    object InnerBrLookup {
        @JvmField
        val sKeys: SparseArray<String> = SparseArray(24)

        init {
            sKeys.put(0, "_all")
            sKeys.put(1, "background")
            sKeys.put(2, "banner")
            sKeys.put(3, "bannerWidget")
            sKeys.put(4, "buttonName")
            sKeys.put(5, "clickListener")
            sKeys.put(6, "comingSoonService")
            sKeys.put(7, "description")
            sKeys.put(8, "label")
            sKeys.put(9, "ofse")
            sKeys.put(10, "onClick")
            sKeys.put(11, "onCloseClick")
            sKeys.put(12, "onGetPhoneClick")
            sKeys.put(13, "searchClickListener")
            sKeys.put(14, "service")
            sKeys.put(15, "serviceData")
            sKeys.put(16, "singleServiceWidget")
            sKeys.put(17, "slider")
            sKeys.put(18, "state")
            sKeys.put(19, "title")
            sKeys.put(20, "tripsOrdersViewModel")
            sKeys.put(21, "userFirstName")
            sKeys.put(22, "viewModel")
            sKeys.put(23, "widget")
        }
    }

    /**
     * Root view tag to layout resource id. The "_0" suffix marks the outermost view of each
     * layout. Only the layouts whose bindings this module has are listed (the home screen's other
     * layouts and bindings are not in this tree).
     */
    object InnerLayoutIdLookup {
        @JvmField
        val sKeys: HashMap<String, Int> = HashMap(20)

        init {
            sKeys["layout/banner_list_item_0"] = R.layout.banner_list_item
            sKeys["layout/wallet_list_item_0"] = R.layout.wallet_list_item
        }
    }

    companion object {
        /**
         * Both local numbers must be above zero. SparseIntArray.get returns 0 for a missing key,
         * and getDataBinder reads 0 as a layout this mapper does not handle.
         */
        private const val LAYOUT_BANNERLISTITEM: Int = 1

        private const val LAYOUT_WALLETLISTITEM: Int = 20

        /**
         * Layout resource id to local number; the entries here must stay in step with the
         * constants above and the branches in getDataBinder.
         */
        @JvmField
        val INTERNAL_LAYOUT_ID_LOOKUP: SparseIntArray = SparseIntArray(20)

        init {
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_list_item, LAYOUT_BANNERLISTITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_list_item, LAYOUT_WALLETLISTITEM)
        }
    }

    final override fun getDataBinder(
        bindingComponent: DataBindingComponent?,
        view: View,
        layoutId: Int,
    ): ViewDataBinding? {
        // For example, an unknown layoutId gives 0, the check below fails and the method returns
        // null, so another mapper can be tried.
        val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP[layoutId]
        if (localizedLayoutId > 0) {
            val tag = view.tag
            // Once the layout is known, a view with no tag is an error rather than a miss.
            if (tag == null) {
                throw RuntimeException("view must have a tag")
            }
            when (localizedLayoutId) {
                LAYOUT_BANNERLISTITEM -> {
                    // A tag from a different layout throws instead of returning null. This keeps a
                    // wrong view from being bound to this layout's binding class.
                    if ("layout/banner_list_item_0" == tag) {
                        return BannerListItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for banner_list_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_WALLETLISTITEM -> {
                    if ("layout/wallet_list_item_0" == tag) {
                        return WalletListItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for wallet_list_item is invalid. Received: "
                            + tag)
                }
            }
        }
        return null
    }

    /**
     * Neither layout has a case in this overload. It returns null for every input, but it first
     * throws when the layout is known and the first view has no tag.
     */
    final override fun getDataBinder(
        bindingComponent: DataBindingComponent?,
        views: Array<View>?,
        layoutId: Int,
    ): ViewDataBinding? {
        if (views == null || views.size == 0) {
            return null
        }
        val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP[layoutId]
        if (localizedLayoutId > 0) {
            val tag = views[0].tag
            if (tag == null) {
                throw RuntimeException("view must have a tag")
            }
        }
        return null
    }

    /**
     * A null tag and an unknown tag both give 0, which the caller reads as "not found".
     */
    final override fun getLayoutId(tag: String?): Int {
        if (tag == null) {
            return 0
        }
        val tmpVal = InnerLayoutIdLookup.sKeys[tag]
        return tmpVal ?: 0
    }

    /**
     * Returns null for any id outside 0 to 23, because SparseArray.get gives null for absent keys.
     */
    final override fun convertBrIdToString(localId: Int): String? {
        val tmpVal = InnerBrLookup.sKeys[localId]
        return tmpVal
    }

    /**
     * Layouts this mapper cannot resolve are looked up in these two mappers: the library's base
     * adapters mapper and the uicommon module's mapper.
     */
    final override fun collectDependencies(): MutableList<DataBinderMapper> {
        val result = ArrayList<DataBinderMapper>(2)
        result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
        result.add(com.melrivo.uicommon.DataBinderMapperImpl())
        return result
    }
}
