package com.melrivo.home

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.melrivo.home.databinding.BannerListItemBindingImpl
import com.melrivo.home.databinding.BannerWidgetBindingImpl
import com.melrivo.home.databinding.ComingSoonServiceBottomSheetContentBindingImpl
import com.melrivo.home.databinding.ComingSoonServiceListItemBindingImpl
import com.melrivo.home.databinding.FragmentHomeContentBindingImpl
import com.melrivo.home.databinding.LabelItemBindingImpl
import com.melrivo.home.databinding.LayoutErrorBindingImpl
import com.melrivo.home.databinding.LayoutNoInternetBindingImpl
import com.melrivo.home.databinding.LocationViewBindingImpl
import com.melrivo.home.databinding.MarketSearchBindingImpl
import com.melrivo.home.databinding.OfseListItemBindingImpl
import com.melrivo.home.databinding.RideSearchBindingImpl
import com.melrivo.home.databinding.ServiceListItemBindingImpl
import com.melrivo.home.databinding.ServicesWidgetBindingImpl
import com.melrivo.home.databinding.SingleServiceListItemBindingImpl
import com.melrivo.home.databinding.SliderWidgetBindingImpl
import com.melrivo.home.databinding.TripOrderDetailsItemBindingImpl
import com.melrivo.home.databinding.TripsOrdersBottomSheetContentBindingImpl
import com.melrivo.home.databinding.TripsOrdersDetailsBindingImpl
import com.melrivo.home.databinding.WalletListItemBindingImpl
import com.lantevex.yassirfoodclient.R

/**
 * Maps the layouts of this package to their binding classes, answering null for any layout it does
 * not list so that other mappers can handle it.
 */
open class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Variable ids to their names, in ascending id order; the keys must stay equal to the ids used
     * by the bindings, or names will come back wrong.
     */
    object InnerBrLookup {
        @JvmField
        val sKeys: SparseArray<String> = SparseArray(24)

        /**
         * Id 0 is "_all", the entry that stands for every variable at once; the rest follow in
         * alphabetical order, 1 to 23.
         */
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
     * layout; the capacity of 20 matches the number of entries.
     */
    object InnerLayoutIdLookup {
        @JvmField
        val sKeys: HashMap<String, Int> = HashMap(20)

        init {
            sKeys["layout/banner_list_item_0"] = R.layout.banner_list_item
            sKeys["layout/banner_widget_0"] = R.layout.banner_widget
            sKeys["layout/coming_soon_service_bottom_sheet_content_0"] = R.layout.coming_soon_service_bottom_sheet_content
            sKeys["layout/coming_soon_service_list_item_0"] = R.layout.coming_soon_service_list_item
            sKeys["layout/fragment_home_content_0"] = R.layout.fragment_home_content
            sKeys["layout/label_item_0"] = R.layout.label_item
            sKeys["layout/layout_error_0"] = R.layout.layout_error
            sKeys["layout/layout_no_internet_0"] = R.layout.layout_no_internet
            sKeys["layout/location_view_0"] = R.layout.location_view
            sKeys["layout/market_search_0"] = R.layout.market_search
            sKeys["layout/ofse_list_item_0"] = R.layout.ofse_list_item
            sKeys["layout/ride_search_0"] = R.layout.ride_search
            sKeys["layout/service_list_item_0"] = R.layout.service_list_item
            sKeys["layout/services_widget_0"] = R.layout.services_widget
            sKeys["layout/single_service_list_item_0"] = R.layout.single_service_list_item
            sKeys["layout/slider_widget_0"] = R.layout.slider_widget
            sKeys["layout/trip_order_details_item_0"] = R.layout.trip_order_details_item
            sKeys["layout/trips_orders_bottom_sheet_content_0"] = R.layout.trips_orders_bottom_sheet_content
            sKeys["layout/trips_orders_details_0"] = R.layout.trips_orders_details
            sKeys["layout/wallet_list_item_0"] = R.layout.wallet_list_item
        }
    }

    /**
     * Local numbers start at 1 because SparseIntArray returns 0 for a missing key, so 0 must keep
     * meaning "not a layout of this package".
     */
    companion object {
        private const val LAYOUT_BANNERLISTITEM: Int = 1

        private const val LAYOUT_BANNERWIDGET: Int = 2

        private const val LAYOUT_COMINGSOONSERVICEBOTTOMSHEETCONTENT: Int = 3

        private const val LAYOUT_COMINGSOONSERVICELISTITEM: Int = 4

        private const val LAYOUT_FRAGMENTHOMECONTENT: Int = 5

        private const val LAYOUT_LABELITEM: Int = 6

        private const val LAYOUT_LAYOUTERROR: Int = 7

        private const val LAYOUT_LAYOUTNOINTERNET: Int = 8

        private const val LAYOUT_LOCATIONVIEW: Int = 9

        private const val LAYOUT_MARKETSEARCH: Int = 10

        private const val LAYOUT_OFSELISTITEM: Int = 11

        private const val LAYOUT_RIDESEARCH: Int = 12

        private const val LAYOUT_SERVICELISTITEM: Int = 13

        private const val LAYOUT_SERVICESWIDGET: Int = 14

        private const val LAYOUT_SINGLESERVICELISTITEM: Int = 15

        private const val LAYOUT_SLIDERWIDGET: Int = 16

        private const val LAYOUT_TRIPORDERDETAILSITEM: Int = 17

        private const val LAYOUT_TRIPSORDERSBOTTOMSHEETCONTENT: Int = 18

        private const val LAYOUT_TRIPSORDERSDETAILS: Int = 19

        private const val LAYOUT_WALLETLISTITEM: Int = 20

        /**
         * Layout resource id to local number; the 20 entries here must stay in step with the 20
         * constants above and the branches in getDataBinder.
         */
        @JvmField
        val INTERNAL_LAYOUT_ID_LOOKUP: SparseIntArray = SparseIntArray(20)

        init {
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_list_item, LAYOUT_BANNERLISTITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_widget, LAYOUT_BANNERWIDGET)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coming_soon_service_bottom_sheet_content,
                    LAYOUT_COMINGSOONSERVICEBOTTOMSHEETCONTENT)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coming_soon_service_list_item,
                    LAYOUT_COMINGSOONSERVICELISTITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_content, LAYOUT_FRAGMENTHOMECONTENT)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.label_item, LAYOUT_LABELITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error, LAYOUT_LAYOUTERROR)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_view, LAYOUT_LOCATIONVIEW)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.market_search, LAYOUT_MARKETSEARCH)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ofse_list_item, LAYOUT_OFSELISTITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_search, LAYOUT_RIDESEARCH)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_list_item, LAYOUT_SERVICELISTITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.services_widget, LAYOUT_SERVICESWIDGET)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_service_list_item,
                    LAYOUT_SINGLESERVICELISTITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slider_widget, LAYOUT_SLIDERWIDGET)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_order_details_item,
                    LAYOUT_TRIPORDERDETAILSITEM)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_orders_bottom_sheet_content,
                    LAYOUT_TRIPSORDERSBOTTOMSHEETCONTENT)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trips_orders_details, LAYOUT_TRIPSORDERSDETAILS)
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_list_item, LAYOUT_WALLETLISTITEM)
        }
    }

    /**
     * Builds the binding for a single root view; returns null when the layout id is not listed
     * here.
     */
    final override fun getDataBinder(
        bindingComponent: DataBindingComponent?,
        view: View,
        layoutId: Int,
    ): ViewDataBinding? {
        // The layout is looked up before the tag is read, so views of layouts this mapper does not
        // know never reach the tag check and never throw here.
        val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP[layoutId]
        // A missing key reads as 0, so anything not positive falls through to the null at the end.
        if (localizedLayoutId > 0) {
            val tag = view.tag
            // A listed layout whose root has no tag cannot be matched to a binding, so this fails
            // rather than returning null.
            if (tag == null) {
                throw RuntimeException("view must have a tag")
            }
            when (localizedLayoutId) {
                LAYOUT_BANNERLISTITEM -> {
                    // The tag is compared with a String; a tag of any other type never matches and
                    // ends in the IllegalArgumentException below.
                    if ("layout/banner_list_item_0" == tag) {
                        return BannerListItemBindingImpl(view, bindingComponent)
                    }
                    // A tag that differs from the expected one means the view was not inflated
                    // from this layout; the received tag is put in the message.
                    throw IllegalArgumentException("The tag for banner_list_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_BANNERWIDGET -> {
                    if ("layout/banner_widget_0" == tag) {
                        return BannerWidgetBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for banner_widget is invalid. Received: "
                            + tag)
                }
                LAYOUT_COMINGSOONSERVICEBOTTOMSHEETCONTENT -> {
                    if ("layout/coming_soon_service_bottom_sheet_content_0" == tag) {
                        return ComingSoonServiceBottomSheetContentBindingImpl(view,
                                bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for coming_soon_service_bottom_sheet_content is invalid. Received: "
                            + tag)
                }
                LAYOUT_COMINGSOONSERVICELISTITEM -> {
                    if ("layout/coming_soon_service_list_item_0" == tag) {
                        return ComingSoonServiceListItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for coming_soon_service_list_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_FRAGMENTHOMECONTENT -> {
                    if ("layout/fragment_home_content_0" == tag) {
                        return FragmentHomeContentBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for fragment_home_content is invalid. Received: "
                            + tag)
                }
                LAYOUT_LABELITEM -> {
                    if ("layout/label_item_0" == tag) {
                        return LabelItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for label_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_LAYOUTERROR -> {
                    if ("layout/layout_error_0" == tag) {
                        return LayoutErrorBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for layout_error is invalid. Received: "
                            + tag)
                }
                LAYOUT_LAYOUTNOINTERNET -> {
                    if ("layout/layout_no_internet_0" == tag) {
                        return LayoutNoInternetBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for layout_no_internet is invalid. Received: "
                            + tag)
                }
                LAYOUT_LOCATIONVIEW -> {
                    if ("layout/location_view_0" == tag) {
                        return LocationViewBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for location_view is invalid. Received: "
                            + tag)
                }
                LAYOUT_MARKETSEARCH -> {
                    if ("layout/market_search_0" == tag) {
                        return MarketSearchBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for market_search is invalid. Received: "
                            + tag)
                }
                LAYOUT_OFSELISTITEM -> {
                    if ("layout/ofse_list_item_0" == tag) {
                        return OfseListItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for ofse_list_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_RIDESEARCH -> {
                    if ("layout/ride_search_0" == tag) {
                        return RideSearchBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for ride_search is invalid. Received: "
                            + tag)
                }
                LAYOUT_SERVICELISTITEM -> {
                    if ("layout/service_list_item_0" == tag) {
                        return ServiceListItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for service_list_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_SERVICESWIDGET -> {
                    if ("layout/services_widget_0" == tag) {
                        return ServicesWidgetBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for services_widget is invalid. Received: "
                            + tag)
                }
                LAYOUT_SINGLESERVICELISTITEM -> {
                    if ("layout/single_service_list_item_0" == tag) {
                        return SingleServiceListItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for single_service_list_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_SLIDERWIDGET -> {
                    if ("layout/slider_widget_0" == tag) {
                        return SliderWidgetBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for slider_widget is invalid. Received: "
                            + tag)
                }
                LAYOUT_TRIPORDERDETAILSITEM -> {
                    if ("layout/trip_order_details_item_0" == tag) {
                        return TripOrderDetailsItemBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for trip_order_details_item is invalid. Received: "
                            + tag)
                }
                LAYOUT_TRIPSORDERSBOTTOMSHEETCONTENT -> {
                    if ("layout/trips_orders_bottom_sheet_content_0" == tag) {
                        return TripsOrdersBottomSheetContentBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for trips_orders_bottom_sheet_content is invalid. Received: "
                            + tag)
                }
                LAYOUT_TRIPSORDERSDETAILS -> {
                    if ("layout/trips_orders_details_0" == tag) {
                        return TripsOrdersDetailsBindingImpl(view, bindingComponent)
                    }
                    throw IllegalArgumentException("The tag for trips_orders_details is invalid. Received: "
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
        // Reached only for layouts not listed in INTERNAL_LAYOUT_ID_LOOKUP, since every listed
        // number either returns a binding or throws.
        return null
    }

    /**
     * Multi-root form: the tag of the first view is checked, and no binding is returned for any
     * layout.
     */
    final override fun getDataBinder(
        bindingComponent: DataBindingComponent?,
        views: Array<View>?,
        layoutId: Int,
    ): ViewDataBinding? {
        // A null or empty array gives null before any lookup, so views[0] below is never read from
        // an empty array.
        if (views == null || views.size == 0) {
            return null
        }
        val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP[layoutId]
        if (localizedLayoutId > 0) {
            val tag = views[0].tag
            // For a listed layout a first view without a tag still throws, just as in the
            // single-view form.
            if (tag == null) {
                throw RuntimeException("view must have a tag")
            }
        }
        return null
    }

    /**
     * Reverse of the tag check in getDataBinder: turns "layout/<name>_0" into the layout resource
     * id. A null or unknown tag gives 0.
     */
    final override fun getLayoutId(tag: String?): Int {
        if (tag == null) {
            return 0
        }
        val tmpVal = InnerLayoutIdLookup.sKeys[tag]
        return tmpVal ?: 0
    }

    /**
     * Returns null for an id outside 0..23, because SparseArray.get yields null for a missing key.
     */
    final override fun convertBrIdToString(localId: Int): String? {
        val tmpVal = InnerBrLookup.sKeys[localId]
        return tmpVal
    }

    /**
     * Mappers of the libraries this package builds on, so layouts and variable ids that this
     * mapper does not list can be resolved by them; the capacity of 2 matches the two entries
     * added.
     */
    final override fun collectDependencies(): MutableList<DataBinderMapper> {
        val result = ArrayList<DataBinderMapper>(2)
        result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
        result.add(com.melrivo.uicommon.DataBinderMapperImpl())
        return result
    }
}
