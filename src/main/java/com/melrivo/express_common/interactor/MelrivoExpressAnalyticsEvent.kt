/*
 * Defines a fixed catalogue of analytics events, each pairing one `value` string with up to four
 * optional identifier strings named `leanplumId`, `adjustId`, `facebookId` and `firebaseId`. The
 * enum only holds data. It has no methods, and shown code neither reads nor sends these fields.
 * Entries pass their arguments by position, so the number and order of arguments decide which
 * identifier fields are filled. Slots that an entry leaves out, or passes as "", end up holding
 * the empty string.
 */
package com.melrivo.express_common.interactor

/**
 * The constructor order is `value`, `leanplumId`, `adjustId`, `facebookId`, `firebaseId`. Only
 * `value` is required, and the other four default to "". Because every entry uses positional
 * arguments, moving a string one slot left or right silently puts it into a different field. To
 * fill a later slot alone, an entry must pass "" for each slot before it, as the entries below do.
 */
enum class MelrivoExpressAnalyticsEvent(
    val value: String,
    val leanplumId: String = "",
    val adjustId: String = "",
    val facebookId: String = "",
    val firebaseId: String = ""
) {
    /**
     * The explicit "" arguments for `adjustId` and `facebookId` equal their defaults. `firebaseId`
     * is omitted, so it also falls back to "". Only `value` and `leanplumId` hold text.
     */
    DARKSTORE_REQUEST("DarkStoreRequest", "DarkStoreRequest","",""),
    /**
     * With three arguments, "r2yjpc" lands in `adjustId`. The trailing "" fills `facebookId`, and
     * `firebaseId` takes its default.
     */
    SCREEN_HOME_PAGE_SERVICE_SELECTED("scn_HP_Service_selected", "","r2yjpc",""),
    SCREEN_HOME_PAGE_SERVICE_SELECTED_NO_SHOP_AVAILABLE("scn_HP_Service_selected_noshop_avaliable", "","2x1fsr"),
    /**
     * A single argument sets only `value`. All four identifier fields are "", and every other
     * one-argument entry below has the same shape.
     */
    SCREEN_HOME_PAGE_SERVICE_SELECTED_EPICERIE("scn_HP_Service_selected_DS"),
    /**
     * Three positional arguments fill `value`, `leanplumId` and `adjustId`, and leave `facebookId`
     * and `firebaseId` empty.
     */
    SCREEN_RESTAURANT_HOME_PAGE("scn_resto_HP", "restaurant_Home_Page", "fp6j81"),
    SCREEN_RESTAURANT_MAIN_SCREEN_LOADING( "scn_resto_main_scn_Loading"),
    SCREEN_RESTAURANT_MAIN_SCREEN_FILTER_ACTIVATED("scn_resto_main_scn_Filter_Activated"),
    SCREEN_RESTAURANT_MAIN_SCREEN_FILTER_ACTIVATED_NO_RESULT_SCREEN("scn_resto_main_Filter_Activated_noresult"),
    SCREEN_RESTAURANT_MENU_VIEW("scn_resto_menu_View", "", "dgfp0n"),
    SCREEN_RESTAURANT_SEARCH("scn_resto_search"),
    SCREEN_RESTAURANT_ADD_TO_FAVORITE("scn_resto_add_to_favorite"),
    SCREEN_RESTAURANT_CATEGORY_SEARCH("scn_resto_category_search"),
    SCREEN_RESTAURANT_ITEM_VIEW("scn_resto_item_view", "", "may1sv"),
    SCREEN_RESTAURANT_ITEM_SPECIFIC_INSTRUCTION("scn_resto_item_spcefique_insturction"),
    /**
     * Worked example of all five slots: `value`="scn_resto_carte",
     * `leanplumId`="restaurant_carte", `adjustId`="aux3ds", `facebookId`="" and
     * `firebaseId`="AddToCart". The grocery cart entry further down sets "AddToCart" in both
     * `facebookId` and `firebaseId` instead.
     */
    SCREEN_RESTAURANT_CARTE("scn_resto_carte", "restaurant_carte", "aux3ds", "", "AddToCart"),
    SCREEN_RESTAURANT_CARTE_MODIFY_ITEM("scn_resto_carte_modifie_item", "", "xche2m"),
    SCREEN_RESTAURANT_CARTE_MODIFY_ITEM_UPDATE("scn_resto_carte_modifie_item_update"),
    /**
     * The same string sits in `value`, `leanplumId` and `firebaseId`. `facebookId` is explicitly
     * empty.
     */
    SCREEN_RESTAURANT_CARTE_DELETE_ITEM("scn_resto_carte_delete_item", "scn_resto_carte_delete_item", "3rkqvc", "", "scn_resto_carte_delete_item"),
    SCREEN_RESTAURANT_CARTE_COUPON_ADD("scn_resto_carte_cpn_add", "coupon_add"),
    SCREEN_RESTAURANT_CARTE_COUPON_INVALID_COUPON("scn_resto_carte_cpn_invalid_coupon", "invalid_coupon"),
    SCREEN_RESTAURANT_CARTE_COUPON_INVALID_COUPON_MIN_ORDER_NOT_REACHED("scn_resto_carte_cpn_Invalid_min_ord_err", "coupon_Invalid_coupon_min_order_not_reached"),
    SCREEN_RESTAURANT_CARTE_COUPON_VALID_COUPON("scn_resto_carte_cpn_valid_cpn", "", "d5fvlw"),
    SCREEN_RESTAURANT_CARTE_COUPON_VALID_COUPON_DELETED("scn_resto_carte_cpn_valid_cpn_deleted"),
    SCREEN_RESTAURANT_CLOSED_NO_ORDER("scn_resto_Closed_no_ord", "restaurant_Closed_no_Order"),
    SCREEN_RESTAURANT_CLOSED_ORDER_SCHEDULED("scn_resto_Closed_ord_schudeled", "restaurant_Closed_Order_schudeled"),

    /**
     * Here "InitiatedCheckout" is the fifth argument, so it is stored in `firebaseId`. Compare the
     * entry eight lines down, where the same text is the fourth argument and goes to `facebookId`.
     */
    SCREEN_CHECKOUT_VIEW("scn_chekout_view", "chekout_view", "m9s6md", "", "InitiatedCheckout"),
    SCREEN_CHECKOUT_ADDRESS_MODIFY("scn_checkout_adress_modifie"),
    SCREEN_CHECKOUT_PHONE_MODIFY("scn_checkout_phone_modifie"),
    SCREEN_CHECKOUT_METHODE_PAYMENT_MODIFY("scn_checkout_methode_pay_modifie"),
    SCREEN_CHECKOUT_METHODE_PAYMENT_MODIFY_VIEW("scn_checkout_methode_pay_modifie_view"),
    SCREEN_CHECKOUT_METHODE_PAYMENT_FAILED("scn_checkout_methode_pay_Failled"),
    SCREEN_CHECKOUT_ORDER_REQUESTED("scn_checkout_ord_requested", "order_requested", "9pex3b"),
    /**
     * The fifth slot sets `firebaseId`="Purchase" alongside `leanplumId` and `adjustId`.
     * `facebookId` stays "".
     */
    SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED("scn_checkout_ord_req_confirmed", "order_requested_confirmed", "kqmlo3", "", "Purchase"),
    /**
     * With four arguments, "InitiatedCheckout" is `facebookId`. `leanplumId`, `adjustId` and the
     * defaulted `firebaseId` are all "".
     */
    SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED_INITIATED_CHECKOUT("scn_initiated_checkout_confirmed", "", "", "InitiatedCheckout"),
    /**
     * This entry has the same four-argument shape as the previous one, so "AchievementUnlocked" is
     * stored in `facebookId` only.
     */
    SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED_ACHIEVEMENT_UNLOCKED("scn_achievement_unlocked_confirmed", "", "", "AchievementUnlocked"),
    SCREEN_CHECKOUT_ORDER_REQUESTED_RETURN_TO_CHECKOUT("scn_checkout_ord_req_returne_to_checkout", "", "7olm8l"),
    SCREEN_CHECKOUT_ORDER_REQUESTED_FLOW_UP("scn_checkout_ord_req_flow_up", "", "dvpehm"),
    SCREEN_CHECKOUT_ORDER_BACK_TO_HOME_PAGE("scn_checkout_ord_back_to_HP", "", "6bcsvf"),
    // epicerie
    SCREEN_EPICERIE_HOME_PAGE("scn_DS_HP", "épicerie_Home_Page", "dcqvhm", "Lead", "Lead"),
    SCREEN_EPICERIE_MAIN_SCREEN_LOADING("scn_DS_main_scn_Loading"),
    /**
     * The `value` contains a non-ASCII accented letter. The string is compared character for
     * character like any other, so the source file must keep an encoding that preserves it
     * exactly.
     */
    SCREEN_EPICERIE_CATEGORIES_VIEW("scn_DS_catégories_View", "", "ug7ojm"),
    SCREEN_EPICERIE_CATEGORIES_ITEMS_VIEW("scn_DS_catégories_items_View", "", "rv51ld"),
    /**
     * "AddToCart" appears twice, filling both `facebookId` (fourth slot) and `firebaseId` (fifth
     * slot), besides `leanplumId` and `adjustId`.
     */
    SCREEN_EPICERIE_CARTE("scn_DS_carte", "épicerie_carte", "5oxulr", "AddToCart", "AddToCart"),
    SCREEN_EPICERIE_CARTE_MODIFY_ITEM("scn_DS_carte_modifie_item", "", "9zbyo3"),
    SCREEN_EPICERIE_CARTE_MODIFY_ITEM_UPDATE("scn_DS_carte_modifie_item_update", "", "lc8uji"),
    SCREEN_EPICERIE_CARTE_DELETE_ITEM("scn_DS_carte_delete_item","", "nwjizz"),
    /**
     * Two arguments set `value` and a `leanplumId` that also carries an accented letter.
     * `adjustId`, `facebookId` and `firebaseId` are "".
     */
    SCREEN_EPICERIE_CARTE_COUPON_ADD("scn_DS_carte_coupon_add", "épicerie_carte_coupon_add"),
    SCREEN_EPICERIE_CARTE_COUPON_INVALID_COUPON("scn_DS_carte_coupon_invalid_coupon", "épicerie_carte_coupon_invalid_coupon"),
    SCREEN_EPICERIE_CARTE_COUPON_INVALID_COUPON_MIN_ORDER_NOT_REACHED("scn_DS_carte_cpn_Invalid_min_not_reached", "épicerie_carte_coupon_Invalid_coupon_min_order_not_reached"),
    SCREEN_EPICERIE_CARTE_COUPON_VALID_COUPON("scn_DS_carte_coupon_valid_coupon"),
    SCREEN_EPICERIE_CARTE_COUPON_VALID_COUPON_DELETED("scn_DS_carte_coupon_valid_coupon_deleted"),
    // shop promo
    SCREEN_SHOP_PROMO_ITEM_DETAILS_LOADING("scn_Shop_Promo_itm_details_loading"),
    /**
     * Each entry in this group passes only `value`, so none of them has any identifier set.
     */
    SCREEN_SHOP_PROMO_ITEM_DETAILS_FREE_ITEMS("scn_Shop_Promo_itm_details_Free_itm"),
    SCREEN_SHOP_PROMO_ITEM_DETAILS_DISCOUNT_ITEMS("scn_Shop_Promo_itm_details_discount_itm"),
    SCREEN_SHOP_PROMO_ITEM_DETAILS_PROMO_REMINDER("scn_Shop_Promo_itm_details_promo_remind"),
    // dropoff
    SCREEN_CHECKOUT_DROPOFF_OPTION("scn_checkout_dropoff_option"),
    /**
     * This entry sets only `value`, with no identifiers.
     */
    SCREEN_CHECKOUT_DROPOFF_OPTION_NOTE_ADDED("scn_checkout_dropoff_option_note_added"),
    // phone
    SCREEN_CHECKOUT_PHONE_ADDING("scn_checkout_phone_adding"),
    /**
     * This entry and the next one are given identical arguments. They share the same `value` and
     * an empty string in every identifier, so only the constant itself (its name or ordinal) tells
     * them apart.
     */
    SCREEN_CHECKOUT_PHONE_ADDING_FROM_HISTORY("scn_checkout_phone_adding_from_history"),
    SCREEN_CHECKOUT_PHONE_ADDING_FROM_HISTORY_PHONE_CODE("scn_checkout_phone_adding_from_history"),
    // order tracking
    SCREEN_ORDER_TRACKING_PROCESSING_ORDER("scn_ord_track_processing", "", "hge8p1"),
    SCREEN_ORDER_TRACKING_PROCESSING_ORDER_CHECKOUT_BILLING_DETAILS("scn_ord_track_processing_billing_details", "", "bc89ij"),
    SCREEN_ORDER_TRACKING_PROCESSING_ORDER_CANCELED("scn_ord_track_processing_ord_Canceled", "", "96yp28"),
    SCREEN_ORDER_TRACKING_ORDER_PREPARATION("scn_ord_track_ord_preparation", "Order_Tracking_Order_preparation", "3y30ss"),
    SCREEN_ORDER_TRACKING_ORDER_PICKUP("scn_ord_track_ord_pickup", "Order_Tracking_Order_pickup", "wbnk7k"),
    /**
     * This entry sets only `value`, unlike the pickup entry above it, which also has `leanplumId`
     * and `adjustId`.
     */
    SCREEN_ORDER_TRACKING_ORDER_PICKUP_CALL_OPTION("scn_ord_track_ord_pickup_call_option"),
    /**
     * The constant name mixes upper and lower case. `name` and `valueOf` use it exactly as
     * written. This entry repeats one string in `value`, `leanplumId` and `firebaseId`, sets
     * `adjustId` from the third slot and leaves `facebookId` empty.
     */
    LMDF_AC_SMS_Button("LMDF_AC_SMS_Button","LMDF_AC_SMS_Button","hggeef","", "LMDF_AC_SMS_Button"),
    LMDF_AC_Chat_Button("LMDF_AC_Chat_Button","LMDF_AC_Chat_Button","3cz4o3","", "LMDF_AC_Chat_Button"),
    LMDF_AC_MessageBtnViewed("LMDF_AC_MessageBtnViewed","LMDF_AC_MessageBtnViewed","g923vo","", "LMDF_AC_MessageBtnViewed"),
    /**
     * Three empty slots push the last string into `firebaseId`, so only `value` and `firebaseId`
     * are non-empty.
     */
    LMD_AC_PopularSearchTerm("LMD_AC_PopularSearchTerm", "","","","LMD_AC_PopularSearchTerm"),
    LMDCSS_AC_SearchCategories("LMDCSS_AC_SearchCategories", "","","","LMDCSS_AC_SearchCategories"),
    LMDCSS_AC_SearchClickItem("LMDCSS_AC_SearchClickItem", "","","","LMDCSS_AC_SearchClickItem"),
    LMDCSS_AC_SearchClickStore("LMDCSS_AC_SearchClickStore", "","","","LMDCSS_AC_SearchClickStore"),
    SCREEN_ORDER_TRACKING_ORDER_ARRIVED("scn_ord_track_ord_arrived", "", "7iscx7"),
    SCREEN_ORDER_TRACKING_ORDER_ARRIVED_DOWNLOAD_BILLING_DETAILS("scn_ord_track_arrived_billing_download"),
    SCREEN_ORDER_TRACKING_ORDER_ARRIVED_FINISHED("scn_ord_track_ord_arrived_finished", "", "lidpu8"),
    SCREEN_ORDER_TRACKING_HELP_ASKING("scn_ord_track_help_asking"),

    /**
     * Every entry from here through the arrived-open entry passes only `value`. They come in
     * received/open pairs whose strings differ only in the last word.
     */
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_PROCESSING_RECIEVED("scn_ord_track_notif_processing_recieved"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_PROCESSING_OPEN("scn_ord_track_notif_processing_open"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_PREPARATION_RECIEVED("scn_ord_track_notif_preparation_recieved"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_PREPARATION_OPEN("scn_ord_track_notif_preparation_open"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_PICKUP_RECIEVED("scn_ord_track_notif_pickup_recieved"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_PICKUP_OPEN("scn_ord_track_notif_pickup_open"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_ARRIVED_RECIEVED("scn_ord_track_notif_arrived_recieved"),
    SCREEN_ORDER_TRACKING_NOTIFICATION_ORDER_ARRIVED_OPEN("scn_ord_track_notif_arrived_open"),
    // order canceled
    SCREEN_CANCELATION_REASON_CONFIRMATION("scn_cancelation_reason_Confirmation"),
    /**
     * Each cancellation entry in this run sets only `value`.
     */
    SCREEN_CANCELATION_REASON_CONFIRMATION_PROGRESSING("scn_cancelation_reason_confirm_progress"),
    SCREEN_CANCELATION_REASON_VIEW("scn_cancelation_reason_view"),
    SCREEN_CANCELATION_REASON_SELECTED("scn_cancelation_reason_selected"),
    SCREEN_CANCELATION_REASON_CONFIREMED("scn_cancelation_reason_confiremed"),
    SCREEN_CANCELATION_REASON_ORDER_CANCELED_POP_UP("scn_cancelation_reason_ord_cancel_popup"),
    SCREEN_CANCELATION_REASON_ADD_COMMENT("scn_cancelation_reason_add_comment"),

    /**
     * Each rating entry sets only `value`, so all four identifier fields are "".
     */
    SCREEN_RATING_HOME_PAGE("scn_rating_HP"),
    SCREEN_RATING_DRIVER_ADD_RATING("scn_rating_Driver_add_rating"),
    SCREEN_RATING_DRIVER_CHOSSING_COMMENT("scn_rating_Driver_chossing_comment"),
    SCREEN_RATING_DRIVER_ADD_COMMENT("scn_rating_Driver_add_comment"),
    SCREEN_RATING_DRIVER_SUBMIT_RATING("scn_rating_Driver_submit_rating"),
    SCREEN_RATING_ITEM_ADD_RATING("scn_rating_item_add_rating"),
    SCREEN_RATING_ITEM_CHOSSING_COMMENT("scn_rating_item_chossing_comment"),
    SCREEN_RATING_ITEM_ADD_COMMENT("scn_rating_item_add_comment"),
    SCREEN_RATING_ITEM_SUBMIT_RATING("scn_rating_item_submit_rating"),
    SCREEN_RATING_SKIP_RATING("scn_rating_Skip_rating"),
    SCREEN_RATING_SKIP_CLOSED("scn_rating_Skip_closed"),
    // empty state
    SCREEN_EMPTY_STATE_NO_COVERAGE("scn_Empty_State_No_coverage"),
    /**
     * The empty-state entries set only `value`.
     */
    SCREEN_EMPTY_STATE_NO_INTERNET("scn_Empty_State_No_internet"),
    SCREEN_EMPTY_STATE_GPS_DISABLE("scn_Empty_State_GPS_disable"),
    SCREEN_EMPTY_STATE_ORDER_FOR_SOMEONE_ELSE("scn_Empty_State_Order_For_Someone_Else"),

    // OFSE FLOW
    OFSE_SCREEN_OUT_OF_RANG("Screen_click_select_address_OFSE", "","i4wqop"),
    /**
     * This entry has the same `value` as the entry just above it, but a different `adjustId`.
     * Anything keyed by `value` alone treats the two as one event, while `adjustId` separates
     * them.
     */
    OFSE_SCREEN_OUT_OF_RANG_ADDRESS_BUTTON_CLICKED("Screen_click_select_address_OFSE", "","9hei4q"),
    /**
     * Throughout this group, the explicit "" in the second slot leaves `leanplumId` empty so the
     * third argument reaches `adjustId`. `facebookId` and `firebaseId` always take their defaults.
     */
    OFSE_SCREEN_ADDRESS("Screen_Select_address_OFSE", "","hpnzpy"),
    OFSE_SCREEN_ADDRESS_REGISTERED("Screen_registredaddress_OFSE_valdiation", "","p3kpyo"),
    OFSE_SCREEN_ADDRESS_TEXT_SEARCH_CLICKED("Screen_search_address_OFSE", "","23e3n4"),
    OFSE_SCREEN_ADDRESS_SEARCH_SELECTED("Screen_address_OFSE_valdiation", "","fzt430"),
    OFSE_SCREEN_ADDRESS_MAP_CLICKED("Screen_Select_address_on_the_map_OFSE", "","2ptzlo"),
    OFSE_SCREEN_ADDRESS_MAP_SELECTED("Screen_Select_address_on_the_map_confirm_OFSE", "","jp8drr"),
    OFSE_SCREEN_ADDRESS_SEARCH_NO_RESULT("Screen_Search_address_OFSE_no_result", "","bqh0m1"),
    OFSE_SCREEN_STORE_DETAILS("Screen_Select_partner_OFSE", "","htqo7c"),
    OFSE_SCREEN_DARK_STORE("Screen_Select_darkstore_OFSE", "","8yysrp"),
    OFSE_SCREEN_CART("Screen_cart_OFSE", "","xp35oq"),
    OFSE_SCREEN_CHECKOUT("Screen_Checkout_OFSE", "","66202m"),
    OFSE_SCREEN_CHECKOUT_IS_READY("Screen_ready_tocheckout_OFSE", "","g981se"),
    OFSE_SCREEN_CHECKOUT_RECIPIENT_INFO_MISSED("Sc_checkout_without_recipientinfo_OFSE", "","d6tj79"),
    OFSE_SCREEN_CHECKOUT_RECIPIENT_INFO_CLICKED("Sc_checkout_clickrecipientinfo_OFSE", "","ors7wb"),
    OFSE_SCREEN_RECIPIENT_INFO_BACKDROP("Sc_recipientinfo_backdrop_OFSE", "","92tqx0"),
    /**
     * The `value` here has no "Screen_" prefix, unlike its neighbours. It is stored exactly as
     * written.
     */
    OFSE_SCREEN_RECIPIENT_INFO_BACKDROP_CONFIRMATION_CLICKED("AC_recipientinfo_filed_OFSE", "","vt0hhh"),
    OFSE_SCREEN_CHECKOUT_PAYMENT_METHOD_MISSED("Screen_nopaymethod_selected_OFSE", "","lkfbic"),
    OFSE_SCREEN_CHECKOUT_PAYMENT_METHOD_EXISTS("Screen_payment_already_exists_OFSE", "","55xaak"),
    OFSE_SCREEN_CHECKOUT_PAYMENT_METHOD_SELECTED("Screen_select_payment_card_OFSE", "","8sk9yl"),
    OFSE_SCREEN_PAYMENT_BACKDROP_NO_METHOD_AVAILABLE("Screen_nocard_available_OFSE", "","z5ti9a"),
    OFSE_SCREEN_PAYMENT_BACKDROP_ADD_CARD_CLICKED("Screen_click_on_addacard_OFSE", "","9fkmp9"),
    OFSE_SCREEN_PAYMENT_CARD_BACKDROP_FILLED("Screen_Add_payment_card_OFSE", "","fopgvj"),
    OFSE_SCREEN_PAYMENT_CARD_BACKDROP_CONFIRMATION_CLICKED("Screen_payment_card_added_OFSE", "","19c71u"),
    /**
     * The order-confirmation entries follow the same shape: a `value` plus an `adjustId` in the
     * third slot, with the other identifiers "".
     */
    OFSE_ORDER_CONFIRMATION("SC_orderconfirmation_OFSE", "","3610gt"),
    OFSE_ORDER_CONFIRMATION_BACK("AC_backorderconfirmation_OFSE", "","o09siy"),
    OFSE_ORDER_CONFIRMATION_RECIPIENT_INFO_BACKDROP("AC_editorderconfirmation_OFSE", "","3v3eks"),
    OFSE_ORDER_CONFIRMATION_RECIPIENT_INFO_BACKDROP_CONFIRMATION_CLICKED("AC_confirmedit_rinfo_orderconfirm_OFSE", "","97nvd1"),
    OFSE_ORDER_CONFIRMATION_ORDER_REQUESTED("AC_order_requested_OFSE", "","t01x6y"),
    OFSE_ORDER_CONFIRMATION_ORDER_REQUESTED_SUCCESS("SC_OFSE_order_requested_success", "","zbev3d"),
    OFSE_ORDER_CONFIRMATION_ORDER_REQUESTED_FAILED("SC_OFSE_order_requested_failed", "","lroj44"),
    /** GSE Analytics*/
    GSE_SC_Homescreen("GSE_SC_Homescreen", "","vqoju7","", "GSE_SC_Homescreen"),
    /**
     * In the entries of this block that are named with the GSE prefix, `value`, `firebaseId` and
     * the constant name are the same text. `leanplumId` and `facebookId` are always "". This entry
     * and its neighbours up to the search-keyword one also set `adjustId`.
     */
    GSE_AC_TotalProductDetailViews("GSE_AC_TotalProductDetailViews", "","xpzhry","", "GSE_AC_TotalProductDetailViews"),
    GSE_SC_Categoryscreen("GSE_SC_Categoryscreen", "","eamncc","", "GSE_SC_Categoryscreen"),
    GSE_AC_TotalAddtoCart("GSE_AC_TotalAddtoCart", "","cafipf","", "GSE_AC_TotalAddtoCart"),
    GSE_AC_Searchkeyword("GSE_AC_Searchkeyword", "","kz73rc","", "GSE_AC_Searchkeyword"),
    /**
     * From this entry through the end of the GSE run, `adjustId` is "" as well, so only `value`
     * and `firebaseId` are set.
     */
    GSE_AC_TotalRemovefromCart("GSE_AC_TotalRemovefromCart", "","","", "GSE_AC_TotalRemovefromCart"),
    GSE_SC_CartValidation("GSE_SC_CartValidation","","","", "GSE_SC_CartValidation"),
    GSE_AC_CartValidationUpdateBasket("GSE_AC_CartValidationUpdateBasket","","","", "GSE_AC_CartValidationUpdateBasket"),
    GSE_AC_CategoryDetailsProductTap("GSE_AC_CategoryDetailsProductTap","","","", "GSE_AC_CategoryDetailsProductTap"),
    GSE_AC_FrequentlyProduct_AddtoCart("GSE_AC_FrequentlyProduct_AddtoCart","","","", "GSE_AC_FrequentlyProduct_AddtoCart"),
    GSE_AC_PopularProduct_AddtoCart("GSE_AC_PopularProduct_AddtoCart","","","", "GSE_AC_PopularProduct_AddtoCart"),
    GSE_AC_ProductDetailAddtoCart("GSE_AC_ProductDetailAddtoCart","","","", "GSE_AC_ProductDetailAddtoCart"),
    GSE_AC_ProductdDetailsRemovefromCart("GSE_AC_ProductdDetailsRemovefromCart","","","", "GSE_AC_ProductdDetailsRemovefromCart"),
    /**
     * Recipe-related entries follow the same two-field pattern: `value` and `firebaseId`
     * identical, all else empty.
     */
    GSE_AC_RecipeDetailsTapOnProduct("GSE_AC_RecipeDetailsTapOnProduct","","","", "GSE_AC_RecipeDetailsTapOnProduct"),
    GSE_AC_RecipeDetailsAddall("GSE_AC_RecipeDetailsAddall","","","", "GSE_AC_RecipeDetailsAddall"),
    GSE_AC_RecipeDetailsRemoveAll("GSE_AC_RecipeDetailsRemoveAll","","","", "GSE_AC_RecipeDetailsRemoveAll"),
    GSE_SC_RecipeDetails("GSE_SC_RecipeDetails","","","", "GSE_SC_RecipeDetails"),
    GSE_AC_RecommendedProduct_AddtoCart("GSE_AC_RecommendedProduct_AddtoCart","","","", "GSE_AC_RecommendedProduct_AddtoCart"),
    GSE_AC_SearchAddtoCart("GSE_AC_SearchAddtoCart","","","", "GSE_AC_SearchAddtoCart"),
    GSE_AC_SearchTapOnProduct("GSE_AC_SearchTapOnProduct","","","", "GSE_AC_SearchTapOnProduct"),
    GSE_AC_SimilarProduct_AddtoCart("GSE_AC_SimilarProduct_AddtoCart","","","", "GSE_AC_SimilarProduct_AddtoCart"),
    GSE_AC_Recommendedproduct_RemovefromCart("GSE_AC_Recommendedproduct_RemovefromCart","","","", "GSE_AC_Recommendedproduct_RemovefromCart"),

    /**
     * With four arguments, "AddToWishList" becomes `facebookId`. `firebaseId` defaults to "", so
     * this entry differs in shape from the GSE add-to-cart entries above.
     */
    FSE_AC_TotalAddtoCart("FSE_AC_TotalAddtoCart","","byz5es","AddToWishList"),
    /**
     * The constant name and `value` differ here: `name` yields the constant name, while `value`
     * holds "FSE_VpnDialog_Viewed". The explicit "" arguments match the defaults.
     */
    VPN_DIALOG_ENABLED("FSE_VpnDialog_Viewed", "","w3g809","",""),
    /**
     * Only `facebookId` is empty. One string fills `value`, `leanplumId` and `firebaseId`, and
     * `adjustId` holds a separate identifier.
     */
    GSE_CartRecommended_AddtoCart("GSE_CartRecommended_AddtoCart", "GSE_CartRecommended_AddtoCart", "i13wha", "","GSE_CartRecommended_AddtoCart"),
    FSE_RestBusyRestList_Viewed("FSE_RestBusyRestList_Viewed", "FSE_RestBusyRestList_Viewed", "fzd6qw", "", "FSE_RestBusyRestList_Viewed"),
    FSE_RestBusyHomeScreen_Viewed("FSE_RestBusyHomeScreen_Viewed", "FSE_RestBusyHomeScreen_Viewed", "ge8sn0", "", "FSE_RestBusyHomeScreen_Viewed"),
    FSE_RestBusyRestDetails_Viewed("FSE_RestBusyRestDetails_Viewed", "FSE_RestBusyRestDetails_Viewed", "1a3ut1", "", "FSE_RestBusyRestDetails_Viewed"),
    /**
     * This entry follows the same full pattern: one string in three fields, an `adjustId`, and an
     * empty `facebookId`.
     */
    LMDCSS_AC_Purchase_Initiated("LMDCSS_AC_Purchase_Initiated", "LMDCSS_AC_Purchase_Initiated", "jd3srm", "", "LMDCSS_AC_Purchase_Initiated"),
    /**
     * The semicolon ends the entry list. Kotlin requires it before any properties or functions
     * added to the enum body, and with no members after it, it is optional.
     */
    FSE_RestBusyNotify_Clicked("FSE_RestBusyNotify_Clicked", "FSE_RestBusyNotify_Clicked", "uzpak9", "", "FSE_RestBusyNotify_Clicked");
}
