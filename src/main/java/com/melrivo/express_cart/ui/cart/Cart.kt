/*
 * Draws the cart bottom sheet from the view model's LiveData and StateFlows, and launches its taps
 * as handler functions in the host's coroutine scope. Work that must wait for the sheet to close
 * is parked in onCollapsed; a collector runs it once the sheet state becomes Hidden. The
 * customization dialog is driven by a CancellableContinuation held in openCustomizationDialog: it
 * shows while one is held, and its buttons resume it with true or false or cancel it. The file
 * also supplies a line's detail sheet content and the steps for opening a suggestion's page after
 * hiding the sheet.
 */
package com.melrivo.express_cart.ui.cart

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.domain.models.SuggestionItemModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.Language
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import com.melrivo.express_common.ui.common.ModalBottomSheetValue
import com.melrivo.express_common.ui.common.TextField
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.pop
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlin.coroutines.resume
import kotlinx.coroutines.launch

/**
 * The cart sheet's body: the cart's lines (quantities up and down, their offers, open, customize
 * or edit a line), the server's suggestions, the coupon, the bill and the button to the checkout.
 * [onValidate] checks the cart; once the model passed it, the cart sheet gives way to the checkout.
 */
@Composable
fun Cart(
    model: CartViewModel,
    openCustomizationDialog: MutableState<CancellableContinuation<Boolean>?>,
    onEdit: (ProductModel) -> Unit,
    onOpen: (ProductModel) -> Unit,
    onCustomize: suspend (ProductModel) -> Unit,
    onValidate: () -> Unit,
    onPromo: (String) -> Unit,
    onPromoError: (String?) -> Unit,
    onOrderDone: (String?) -> Unit,
    navigateHome: () -> Unit,
) {
    // Scope, sheet state, sheet content stack, analytics and locale are read from composition
    // locals, so the handlers act on whatever sheet and scope the enclosing screen provides.
    val scope = LocalCoroutineScope.current
    val sheetState = LocalBottomSheetState.current
    val sheetContent = LocalBottomSheetContent.current
    val analytics = LocalExpressAnalytics.current
    val locale = LocalExpressLocale.current

    val cart by model.cart.observeAsState()
    // Starts as Loading until the model publishes; only a Success draws the bill below.
    val receipt by model.receipt.observeAsState(Resource.Loading())
    val suggestions by model.suggestions.observeAsState(emptyList())
    val cartError by model.cartError.observeAsState()
    val promotionError by model.promotionError.observeAsState()
    // Kept as State rather than read through a delegate, so the suggestion handler can read the
    // currency current when it runs.
    val currencyState = model.currency.observeAsState(CurrencyModel())
    val validated by model.validated.collectAsState()
    val orderDone by model.orderDone.collectAsState()

    // What to do once this sheet has been hidden (the checkout, a product's details, a suggestion).
    val onCollapsed = remember { mutableStateOf<suspend () -> Unit>({}) }
    // Keyed on sheetState, so the collector restarts only when the sheet state object changes.
    // drop(1) skips the value at start, so a sheet that is already hidden does not fire; each
    // later change to Hidden runs the parked action once.
    LaunchedEffect(sheetState) {
        snapshotFlow { sheetState.currentValue }.drop(1).filter { it == ModalBottomSheetValue.Hidden }.collect {
            // The action is cleared before it runs, so a later hide does nothing unless a new
            // action is parked. It runs inside this effect, so leaving the composition cancels it.
            val action = onCollapsed.value
            onCollapsed.value = {}
            action()
        }
    }
    // validated is consumed first, so the same validation does not fire again. collapseAction gets
    // callbacks that publish orderDone with null or with an order id, and the lambda it returns is
    // invoked at once.
    LaunchedEffect(validated) {
        if (validated) {
            model.consumeValidated()
            collapseAction(scope, sheetContent, { model.orderDone(null) }, { model.orderDone(it) }, onCollapsed, sheetState)()
        }
    }
    // Consumed before navigating, so the same finished order is handled only once.
    LaunchedEffect(orderDone) {
        orderDone?.let {
            model.consumeOrderDone()
            onOrderDone(it.orderId)
        }
    }

    // heightIn caps the sheet at 640 dp, and the column scrolls within that height.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(max = 640.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        // An empty string counts as no error, since the model publishes refusal messages through
        // orEmpty.
        cartError?.takeIf { it.isNotEmpty() }?.let {
            Text(it, color = ExpressTheme.colors.labelFunctionalNegative, style = ExpressTheme.typography.Caption_Regular)
        }
        // Copied into a local so the smart cast to non-null holds for the rest of the column.
        val current = cart
        // A cart that exists but has no lines is shown as empty too. Tapping the text goes home,
        // and nothing below it (coupon, bill, checkout button) is drawn.
        if (current == null || current.products.isEmpty()) {
            Text(
                text = stringResource(R.string.cart_empty),
                modifier = Modifier.padding(vertical = 24.dp).clickableSingle { navigateHome() },
                style = ExpressTheme.typography.Body_Regular,
                color = ExpressTheme.colors.labelNeutralAlternative,
            )
            return@Column
        }
        // Launched handlers read cartState.value, which gives the latest cart rather than the one
        // captured when they were created.
        val cartState = rememberUpdatedState(current)
        // For each line, editing goes to onCustomize when the line has any chosen option and to
        // onEdit otherwise. The offer steppers pass the line and the tapped offered product to
        // incOfferAction or decOfferAction.
        current.products.forEach { product ->
            CartLine(
                product, currencyState.value,
                onOpen = { onOpen(product) },
                onEdit = { if (product.options.hasChoices()) scope.launch { onCustomize(product) } else onEdit(product) },
                onInc = {
                    scope.launch {
                        // A new handler is built on each tap, with the dialog state, sheet stack
                        // and parked-action holder, and is invoked with an empty callback and the
                        // line.
                        ProductClickHandler(model, openCustomizationDialog, scope, sheetContent, onCollapsed, sheetState)({}, product)
                    }
                },
                onDec = { scope.launch { DeleteProductHandler(model, analytics, cartState)(product) } },
                onIncOffer = { offer -> scope.launch { incOfferAction(model)(product, offer) } },
                onDecOffer = { offer -> scope.launch { decOfferAction(model)(product, offer) } },
            )
            Divider(color = ExpressTheme.colors.surfaceNeutralAlternative)
        }
        // The whole section is left out while the list is empty. Each tap passes true together
        // with cartState and currencyState, so the handler reads the current cart and currency
        // when it runs.
        if (suggestions.isNotEmpty()) {
            Suggestions(suggestions, currencyState.value) { suggestion ->
                scope.launch {
                    SuggestionClickHandler(scope, model, sheetContent, cartState, currencyState, onCollapsed, sheetState)(true, suggestion)
                }
            }
        }
        // The coupon field is drawn even while the receipt is loading or failed. The bill and the
        // minimum notice appear only for a Success.
        PromoCode(promotionError, onPromo, onPromoError)
        (receipt as? Resource.Success<ReceiptModel>)?.data?.let { bill ->
            Bill(bill)
            // Compares the server's subtotal with the shop minimum, the same test validateOrder
            // applies. E.g. subtotal 8.0 against minimum 10.0 shows the warning, and validation
            // does not pass.
            if (bill.subtotal < current.shop.minimumCart) {
                Text(
                    text = stringResource(R.string.shop_minimumCart, locale.formatMoney(current.shop.minimumCart.toFloat(), bill.currency, 2)),
                    style = ExpressTheme.typography.Caption_Regular,
                    color = ExpressTheme.colors.labelFunctionalWarning,
                )
            }
        }
        // The button is always clickable; whether the cart may proceed is left to onValidate.
        Text(
            text = stringResource(R.string.cart_checkout),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .background(ExpressTheme.colors.surfacePrimaryDefault, RoundedCornerShape(8.dp))
                .clickableSingle { onValidate() }
                .padding(14.dp),
            style = ExpressTheme.typography.Subtitles_Bold,
            color = ExpressTheme.colors.labelNeutralInverted,
        )
    }

    // Dismissing the dialog cancels the continuation, the confirm button resumes it with true, and
    // the other button resumes it with false.
    openCustomizationDialog.value?.let { continuation ->
        AlertDialog(
            onDismissRequest = { continuation.cancel() },
            title = { Text(stringResource(R.string.cart_customize_title)) },
            text = { Text(stringResource(R.string.cart_customize_message)) },
            confirmButton = {
                TextButton(onClick = { continuation.resume(true) }) { Text(stringResource(R.string.cart_customize_new)) }
            },
            dismissButton = {
                TextButton(onClick = { continuation.resume(false) }) { Text(stringResource(R.string.cart_customize_same)) }
            },
        )
    }
}

/**
 * True when the line has any type pack, base pack or addon, which sends edits to customization.
 */
private fun com.melrivo.express_cart.domain.models.ProductOptionsModel.hasChoices() =
    addons.isNotEmpty() || basePacks.isNotEmpty() || typePacks.isNotEmpty()

/**
 * The amount shown is the stored price times count, not the server's figure. Offer rows follow the
 * main row only while the line's offer is active.
 */
@Composable
private fun CartLine(
    product: ProductModel,
    currency: CurrencyModel,
    onOpen: () -> Unit,
    onEdit: () -> Unit,
    onInc: () -> Unit,
    onDec: () -> Unit,
    onIncOffer: (com.melrivo.express_cart.domain.models.OfferProductModel) -> Unit,
    onDecOffer: (com.melrivo.express_cart.domain.models.OfferProductModel) -> Unit,
) {
    val locale = LocalExpressLocale.current
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).clickableSingle(onClick = onOpen)) {
                Text(product.title, style = ExpressTheme.typography.Body_SemiBold, color = ExpressTheme.colors.labelNeutralDefault)
                // Option names in the order type packs, base packs, addons, joined with
                // joinToString's default comma separator.
                val options = with(product.options) { typePacks + basePacks + addons }.joinToString { it.name }
                if (options.isNotEmpty()) {
                    Text(options, style = ExpressTheme.typography.Caption_Regular, color = ExpressTheme.colors.labelNeutralAlternative)
                }
                if (product.note.isNotBlank()) {
                    Text(product.note, style = ExpressTheme.typography.Caption_Regular, color = ExpressTheme.colors.labelNeutralAlternative)
                }
                Text(
                    stringResource(R.string.cart_edit),
                    Modifier.clickableSingle(onClick = onEdit),
                    style = ExpressTheme.typography.Caption_Regular,
                    color = ExpressTheme.colors.labelFunctionalSecondary,
                )
            }
            // The tag includes positionId, so tests can find a given line's stepper.
            Stepper(product.count, "cart_line_${product.positionId}", onDec, onInc)
            Spacer(Modifier.width(8.dp))
            Text(
                locale.formatMoney(product.price * product.count, currency, 2),
                style = ExpressTheme.typography.Body_Regular,
                color = ExpressTheme.colors.labelNeutralDefault,
            )
        }
        // An inactive offer hides every offered-product row, even when counts are stored for it.
        val offer = product.offer?.takeIf { it.isActive }
        // Each offered product shows the count stored on the line, or 0 when the line holds none
        // of it.
        offer?.products.orEmpty().forEach { offered ->
            val count = product.offeredProducts.firstOrNull { it.id == offered.id }?.count ?: 0
            Row(Modifier.padding(start = 16.dp, top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(offered.title, Modifier.weight(1f), style = ExpressTheme.typography.Caption_Regular)
                // Offer tags add the offered product's id, so each offer stepper in a line has its
                // own tag.
                Stepper(count, "cart_offer_${product.positionId}_${offered.id}", { onDecOffer(offered) }, { onIncOffer(offered) })
            }
        }
    }
}

/** A count between its "-" and "+" (tags: [tag]_dec, [tag]_count, [tag]_inc). */
@Composable
private fun Stepper(count: Int, tag: String, onDec: () -> Unit, onInc: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The minus stays clickable at any count, including 0; what a decrease at zero does is up
        // to the handler.
        Text("-", Modifier.testTag("${tag}_dec").clickableSingle(onClick = onDec).padding(8.dp), style = ExpressTheme.typography.Subtitles_Bold)
        Text(count.toString(), Modifier.testTag("${tag}_count"), style = ExpressTheme.typography.Body_Regular)
        Text("+", Modifier.testTag("${tag}_inc").clickableSingle(onClick = onInc).padding(8.dp), style = ExpressTheme.typography.Subtitles_Bold)
    }
}

@Composable
private fun Suggestions(items: List<SuggestionItemModel>, currency: CurrencyModel, onAdd: (SuggestionItemModel) -> Unit) {
    val locale = LocalExpressLocale.current
    Text(
        stringResource(R.string.cart_suggestions),
        Modifier.padding(top = 16.dp, bottom = 8.dp),
        style = ExpressTheme.typography.Subtitles_Bold,
        color = ExpressTheme.colors.labelNeutralDefault,
    )
    items.forEach { item ->
        Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(item.name, Modifier.weight(1f), style = ExpressTheme.typography.Body_Regular)
            // Prices use the cart's currency, passed in once for every suggestion.
            Text(locale.formatMoney(item.price, currency, 2), style = ExpressTheme.typography.Caption_Regular)
            // The tag uses productId, so tests can find a given suggestion's add button.
            Text(
                "+",
                Modifier.testTag("cart_suggestion_${item.productId}").clickableSingle { onAdd(item) }.padding(8.dp),
                style = ExpressTheme.typography.Subtitles_Bold,
            )
        }
    }
}

@Composable
private fun PromoCode(error: String?, onPromo: (String) -> Unit, onPromoError: (String?) -> Unit) {
    // The typed code lives only in this remembered state, so it is lost when PromoCode leaves the
    // composition.
    val code = remember { mutableStateOf(TextFieldValue("")) }
    Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        TextField(label = stringResource(R.string.cart_promoCode), value = code, modifier = Modifier.weight(1f))
        Text(
            stringResource(R.string.cart_promoCode_apply),
            Modifier.clickableSingle {
                // The code is trimmed. A blank code sends no request and clears the promo error
                // through onPromoError(null).
                val text = code.value.text.trim()
                if (text.isEmpty()) onPromoError(null) else onPromo(text)
            }.padding(12.dp),
            style = ExpressTheme.typography.Body_SemiBold,
            color = ExpressTheme.colors.labelFunctionalSecondary,
        )
    }
    // Null and empty both mean no message.
    if (!error.isNullOrEmpty()) {
        Text(error, style = ExpressTheme.typography.Caption_Regular, color = ExpressTheme.colors.labelFunctionalNegative)
    }
}

/** The bill's lines: subtotal, discount, delivery, service, total. */
@Composable
fun Bill(receipt: ReceiptModel) {
    val locale = LocalExpressLocale.current
    Column(Modifier.padding(top = 16.dp)) {
        // The discount row appears only when positive, and shows as a negative amount. Delivery
        // adds the drop-off option's price to the delivery charge, e.g. 2.0 and 1.5 show as 3.5.
        listOfNotNull(
            R.string.cart_subTotal to receipt.subtotal,
            (R.string.cart_discount to -receipt.discountAmount).takeIf { receipt.discountAmount > 0 },
            R.string.shop_delivery to receipt.deliveryCharge + receipt.deliveryModePrice,
            R.string.cart_serviceFee to receipt.serviceCharge,
            R.string.cart_total to receipt.total,
        ).forEach { (label, amount) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                Text(stringResource(label), Modifier.weight(1f), style = ExpressTheme.typography.Body_Regular)
                Text(locale.formatMoney(amount, receipt.currency, 2), style = ExpressTheme.typography.Body_Regular)
            }
        }
    }
}

/**
 * A cart line's own page: what was chosen, its note and price; closing it goes back to the cart
 * and [onDone] reloads it. Without the cart (customizing), the host's cart-position details show
 * the line for changing.
 */
class CartProductSheetContent private constructor(content: @Composable () -> Unit) : CommonBottomSheetDetails(content) {
    /**
     * For a line of the current cart: the shop's name shows in the sheet actions, and the price
     * uses the cart's currency.
     */
    constructor(product: ProductModel, cart: CartModel, currency: CurrencyModel, onDone: suspend () -> Unit) :
        this({ CartProductSheet(product, cart.shop.name, currency, onDone) })

    /**
     * Used without a cart: the line's position details come above the sheet, with no shop name and
     * with the product's own currency.
     */
    constructor(product: ProductModel, onDone: suspend () -> Unit) :
        this({
            ProductPositionDetailsContent(product)
            CartProductSheet(product, "", product.currency, onDone)
        })
}

@Composable
private fun CartProductSheet(product: ProductModel, shopName: String, currency: CurrencyModel, onDone: suspend () -> Unit) {
    val scope = LocalCoroutineScope.current
    val sheetState = LocalBottomSheetState.current
    val sheetContent = LocalBottomSheetContent.current
    val locale = LocalExpressLocale.current
    // The close button only hides the sheet. The pop and onDone happen in onCollapsed, so this
    // page leaves the stack before onDone runs.
    CommonBottomSheet(
        title = product.title,
        actions = { if (shopName.isNotEmpty()) Text(shopName, Modifier.padding(horizontal = 16.dp), style = ExpressTheme.typography.Caption_Regular) },
        onCollapsed = {
            sheetContent.pop()
            onDone()
        },
        hasCloseButton = true,
        onCloseButtonClickListener = { scope.launch { sheetState.hide() } },
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (product.description.isNotBlank()) Text(product.description, style = ExpressTheme.typography.Body_Regular)
            with(product.options) { typePacks + basePacks + addons }.forEach { Text(it.name, style = ExpressTheme.typography.Caption_Regular) }
            // The note shows only when it holds more than whitespace.
            if (product.note.isNotBlank()) Text(stringResource(R.string.cart_note) + ": " + product.note, style = ExpressTheme.typography.Caption_Regular)
            // Count times unit price, not the line total, e.g. "3 × 2.50".
            Text(
                "${product.count} × ${locale.formatMoney(product.price, currency, 2)}",
                style = ExpressTheme.typography.Body_SemiBold,
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}

/** Opens the suggestion's product page once the cart sheet is hidden. */
suspend fun SuggestionCollapsedCallback(
    sheetContent: SnapshotStateList<CommonBottomSheetDetails>,
    suggestion: SuggestionItemModel,
    cart: State<CartModel>,
    value: Boolean,
    currency: State<CurrencyModel>,
) {
    // The cobrand flag is computed at call time: true when any line's type is exactly "COBRAND".
    // The lambda built here is invoked at once.
    AddSuggestionSheetContent(sheetContent, suggestion, cart, cart.value.products.any { it.type == "COBRAND" }, currency)()
}

/** Hides the cart sheet, so that the suggestion's page comes up. */
suspend fun SuggestionSheetLaunch(sheetState: ModalBottomSheetState) {
    // Suspends until the hide completes; nothing else is opened here.
    sheetState.hide()
}

/** The app's language among the ones the express servers translate to (English otherwise). */
fun Context.toLanguage(): Language =
    Language.values().firstOrNull { it.value == resources.configuration.locales[0].language } ?: Language.EN
