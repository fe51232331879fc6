/*
 * Shows one dark-store product taken from the hosting DarkStoreActivity's sessionHolder, with its
 * price, an image carousel with page dots, and a cart summary bar. onCreateView inflates the
 * data-bound layout and attaches the fragment-scoped ProductDetailsViewModel. onViewCreated then
 * fills in prices, builds the gallery, wires click listeners that receive this fragment as their
 * ActionHandler, and reads any existing cart quantity. Clicks come back through onAction, which
 * changes the cart through the cart manager or view model and then calls updateCartSummary to
 * refresh totals and move the summary panel. Store id, name, image and delivery time come from the
 * activity, which must be a DarkStoreActivity or the casts throw.
 */
package com.lantevex.yassirfoodclient.ui.view.darkStore.productDetails

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.transition.MaterialFadeThrough
import com.squareup.picasso.Picasso
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.base.ActionHandler
import app.food.client.base.BaseFragment
import app.food.client.models.CartFoodItem
import com.lantevex.yassirfoodclient.databinding.ProductDetailsBinding
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the ActionHandler for its own click listeners, so every cart change made on this screen
 * passes through onAction below.
 */
class DarkStoreProductDetailsFragment : BaseFragment(), ActionHandler {

    /**
     * Quantity of this product already in the cart, read once in onViewCreated; it stays 0 when
     * the product is not in the cart and is what PLUS and MINUS send to the view model.
     */
    var cartQty = 0

    /**
     * Commands passed to onAction; any other object given to onAction is ignored by the safe cast
     * there.
     */
    enum class Action {
        ADD_TO_CART, REMOVE_FROM_CART, PLUS, MINUS
    }

    lateinit var binding: ProductDetailsBinding

    lateinit var viewModel: ProductDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Both transitions use MaterialFadeThrough, so entering and leaving this screen cross-fade
        // the content.
        enterTransition = MaterialFadeThrough()

        exitTransition = MaterialFadeThrough()

    }

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {

        binding = DataBindingUtil.inflate(

            inflater,

            R.layout.dark_store_product_details_fragment,

            container,

            false

        )

        // Scoped to this fragment, so the later lookup in onViewCreated returns this same
        // instance.
        viewModel = ViewModelProvider(this).get(ProductDetailsViewModel::class.java)

        binding.vm = viewModel

        // Using the view lifecycle rather than the fragment lifecycle stops bound LiveData from
        // updating views after onDestroyView.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(ProductDetailsViewModel::class.java)

        // The view model needs the cart manager before getCartItem, getCart or
        // updateProductQuantity are called further down.
        viewModel.cartVM = getCartManager()

        // Without a product in the activity's sessionHolder there is nothing to show, so the
        // fragment pops itself and skips all of the setup below.
        val sharedProduct = (requireActivity() as DarkStoreActivity).sessionHolder ?: run {
            findNavController().navigateUp()
            return
        }

        // The map round trip yields the same sessionHolder object, cast to DarkStoreProduct; the
        // cast throws ClassCastException if the holder holds any other type.
        viewModel.product.value = hashMapOf(
            "product" to sharedProduct
        )["product"] as DarkStoreProduct

        // The discount flag is compared against the exact string "yes"; any other value, including
        // null, takes the full-price branch.
        val salePrice = viewModel.product.value?.hasDiscount


        if (salePrice == "yes") {
            // Price and percentage go through toString and parse, so a null field becomes the text
            // "null" and throws NumberFormatException.
            val price = viewModel.product.value?.price.toString().toFloat()

            val reduction = viewModel.product.value?.discountPercentage.toString().toFloat()

            // The percentage is applied to the price, e.g. price 99 with 15 off gives 99 -
            // 1485/100 = 84.15; price 250 with 10 off gives 225.
            val discountedCostVal = price - (price * reduction)  / 100

            binding.discountZone.visibility = View.VISIBLE

            val discountedCost = discountedCostVal.toDouble()

            // Decimals are shown only when the value has a fractional part: 84.15 > 84, so it
            // prints "84.15 <currency>", while 225.0 is not above 225 and prints "225 <currency>".
            if (discountedCost > discountedCostVal.toInt()) {
                // If present, show prices with decimal places
                binding.productPrice.text =

                    String.format("%.2f %s", discountedCost, getCurrency())

                // The per-unit line is filled only when the product has a measure unit; otherwise
                // productMeasurements keeps its layout text.
                val unitPrice = viewModel.product.value?.measureUnit

                if (unitPrice != null) {
                    // The second %s gets "<currency> / <value><unit>", with measureValue truncated
                    // to an integer, so a measureValue of 1.5 is shown as 1.
                    binding.productMeasurements.text = String.format(
                        "%.2f %s",
                        discountedCost,
                        "${getCurrency()} / ${
                            viewModel.product.value?.measureValue.toString().toDouble().toInt()
                        }${
                            unitPrice.format(Locale.getDefault())
                        }"
                    )
                }
            } else {
                // If no decimal places, show prices with 0 decimal places
                binding.productPrice.text =

                    String.format("%.0f %s", discountedCost, getCurrency())

                val unitPrice = viewModel.product.value?.measureUnit

                if (unitPrice != null) {
                    binding.productMeasurements.text = String.format(
                        "%.0f %s",
                        discountedCost,
                        "${getCurrency()} / ${
                            viewModel.product.value?.measureValue.toString().toDouble().toInt()
                        }${
                            unitPrice.format(Locale.getDefault())
                        }"
                    )
                }
            }

        } else {
            // Same whole-number test as the discount branch, here applied to the undiscounted
            // price, e.g. 19.99 shows two decimals and 20.0 shows none.
            if (viewModel.product.value?.price.toString().toDouble() >
                viewModel.product.value?.price.toString().toDouble().toInt()) {
                // If present, show prices with decimal places
                binding.productPrice.text =
                    String.format(
                        "%.2f %s", viewModel.product.value?.price.toString().toDouble(),
                        getCurrency()
                    )

                val unitPrice = viewModel.product.value?.measureUnit

                if (unitPrice != null) {
                    binding.productMeasurements.text = String.format(
                        "%.2f %s", viewModel.product.value?.price.toString().toDouble(),
                        "${getCurrency()} / ${
                            viewModel.product.value?.measureValue.toString().toDouble().toInt()
                        }${
                            unitPrice.format(Locale.getDefault())
                        }"
                    )
                }
            } else {
                // If no decimal places, show prices with 0 decimal places
                binding.productPrice.text =
                    String.format(
                        "%.0f %s", viewModel.product.value?.price.toString().toDouble(),
                        getCurrency()
                    )
                val unitPrice = viewModel.product.value?.measureUnit
                if (unitPrice != null) {
                    binding.productMeasurements.text = String.format(
                        "%.0f %s", viewModel.product.value?.price.toString().toDouble(),
                        "${getCurrency()} / ${
                            viewModel.product.value?.measureValue.toString().toDouble().toInt()
                        }${
                            unitPrice.format(Locale.getDefault())
                        }"
                    )
                }
            }
            // With no discount the struck-through original price area is hidden, though
            // originPrice is still filled below.
            binding.discountZone.visibility = View.GONE
        }

        // OR-ing in the strike-through flag keeps the text view's other paint flags intact.
        binding.originPrice.paintFlags =
            binding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Always formatted with no decimals, which rounds half up, so an original price of 19.99
        // shows as "20".
        binding.originPrice.text = String.format(
            "%.0f %s", viewModel.product.value?.price.toString().toDouble(),
            getCurrency()
        )

        // Product image gallery
        binding.imageViewPager.adapter = GalleryAdapter()

        // Initialize and update dots
        updateDots(START_POSITION)

        // Only page selection matters; the scroll callbacks are left empty, and each selection
        // rebuilds the dots so the chosen page is highlighted.
        binding.imageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(

                position: Int,

                positionOffset: Float,

                positionOffsetPixels: Int

            ) {
            }

            override fun onPageSelected(position: Int) {

                updateDots(position)

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Each listener gets this fragment so it can report back, presumably through onAction; the
        // add listener also receives the binding.
        binding.backButton.setOnClickListener(BackClickListener(this))

        binding.plusAction.setOnClickListener(AddToCartClickListener(this, binding))

        binding.heart.setOnClickListener(FavoriteClickListener(this))

        binding.cartInfoLayout.setOnClickListener(CartInfoClickListener(this))

        // A product already in the cart starts with the quantity controls shown and its stored
        // quantity; parseInt throws NumberFormatException if myCartFoodQty is not an integer
        // string.
        val item : CartFoodItem? = viewModel.getCartItem()
        item?.let { cart ->

            cartQty = Integer.parseInt(cart.myCartFoodQty)

            binding.quantityTextView.text = cartQty.toString()

            // Passing true shows the quantity controls and hides the add button.
            toggleQuantityControls(true)

        }

        // Runs even when this product is not in the cart, so the summary reflects items from other
        // products in the same cart.
        updateCartSummary()

    }

    override fun onAction(action: Any?) {

        (action as? Action)?.let {

            when (it) {

                Action.ADD_TO_CART -> {

                    // A cart that already holds items from a different store needs the user's
                    // consent before this product can go in, so a replace dialog is shown instead
                    // of adding.
                    if (viewModel.getCart()
                            .getRestaurant().id != getStoreId() && getCartManager().getCartItems().size > 0
                    ) {

                        val message =
                            "${getString(R.string.cart_replace_TXT_first)} Dark store ${
                                getString(R.string.cart_replace_TXT_second)
                            } ${
                                viewModel.getCart().getRestaurant().name
                            }"

                        val alertBuilderSignIn =
                            AlertDialog.Builder(requireActivity()).setMessage(
                                message
                            )
                                .setTitle(R.string.replace_cart_item_title)

                                .setPositiveButton(
                                    getString(R.string.yes_TXT_title),
                                    ReplaceCartChoiceListener(0, this@DarkStoreProductDetailsFragment)
                                )

                                .setNegativeButton(
                                    getString(R.string.no_TXT_title),
                                    ReplaceCartChoiceListener(1, this@DarkStoreProductDetailsFragment)
                                )

                        // Button colours can only be set after show(), because getButton returns
                        // null before the dialog is created; the ?. calls cover that case.
                        val alertDialogSignIn = alertBuilderSignIn.show()

                        alertDialogSignIn.getButton(AlertDialog.BUTTON_POSITIVE)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.colorAccent
                                )
                            )

                        alertDialogSignIn.getButton(AlertDialog.BUTTON_NEGATIVE)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.colorAccent
                                )
                            )

                    } else {

                        // Records this store as the cart's store before the product is added; the
                        // !! on _deliveryTime throws NullPointerException if the activity has no
                        // delivery time yet.
                        viewModel.setCartStore(
                            getStoreId(),
                            (requireActivity() as DarkStoreActivity)._deliveryTime!!,
                            getStoreName(),
                            getStoreImage(),
                            getCurrency()
                        )

                        getCartManager()
                            .addProduct(
                                getStoreId(),
                                viewModel.product.value,
                                getStoreName()
                            )

                        updateCartSummary()

                    }
                }

                Action.REMOVE_FROM_CART -> {

                    // The cart row is found by store id and product id, then deleted by its id in
                    // string form.
                    val item =
                        getCartManager()
                            .getCartItemId(
                                getStoreId(),

                                viewModel.product.value?.id.toString()

                            )

                    getCartManager()
                        .deleteCartItem(item.toString())

                    updateCartSummary()
                }

                Action.PLUS -> {

                    // Sends the current cartQty as text; the view model's updateProductQuantity
                    // decides how the stored quantity changes.
                    viewModel.updateProductQuantity(

                        viewModel.product.value?.id.toString(), getStoreId(),

                        cartQty.toString()

                    )

                    updateCartSummary()

                }

                Action.MINUS -> {

                    // Identical call to the PLUS branch, passing the same product id, store id and
                    // current cartQty.
                    viewModel.updateProductQuantity(

                        viewModel.product.value?.id.toString(), getStoreId(),

                        cartQty.toString()

                    )

                    updateCartSummary()

                }
            }
        }

    }

    // Update the carousel dots
    fun updateDots(currentPage: Int) {

        // All dots are thrown away and rebuilt on every call, so the dot count always matches the
        // adapter's current page count.
        binding.dotsContainer.removeAllViews()

        // getCount is never below 1, so at least one dot is created even when the product has no
        // images.
        val totalPages = binding.imageViewPager.adapter!!.getCount()

        val dots = arrayOfNulls<TextView>(totalPages)

        for (i in 0 until totalPages) {

            dots[i] = TextView(requireContext())

            // The HTML entity renders as a bullet character.
            dots[i]?.text = Html.fromHtml("&#8226;")

            dots[i]?.textSize = 30f

            // The two-argument getColor with a theme exists only from API 23 (M); older devices
            // use the deprecated one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                dots[i]!!.setTextColor(resources.getColor(R.color.dark_300, null))

            } else {

                dots[i]!!.setTextColor(resources.getColor(R.color.dark_300))

            }

            binding.dotsContainer.addView(dots[i])

        }

        binding.dotsContainer.visibility = View.VISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The page at currentPage is recoloured darker than the rest; currentPage must be
            // below totalPages or the array access throws.
            dots[currentPage]?.setTextColor(resources.getColor(R.color.dark_900, null))

        } else {

            dots[currentPage]?.setTextColor(resources.getColor(R.color.dark_900))

        }

        binding.dotsContainer.requestLayout()
    }

    // ViewPager adapter for the product image gallery
    inner class GalleryAdapter : PagerAdapter() {

        /**
         * Backing cache for galleryImages, filled on first access and never rebuilt, so the
         * product must be set before the adapter is first used.
         */
        var _galleryImages: ArrayList<String>? = null

        // Function to get gallery images from product details
        val galleryImages: ArrayList<String>

            get() {
                // Order is cover image first, then the product's other images, e.g. a cover plus
                // two extras gives three pages with the cover at position 0.
                if (_galleryImages == null) {
                    _galleryImages = ArrayList() // Initialize the ArrayList

                    // Add the main cover image
                    if (viewModel.product.value?.coverImage.toString().length > 0) {

                        _galleryImages!!.add(viewModel.product.value?.coverImage.toString())

                    }

                    // Add all other images
                    val otherImages: Collection<String>? = viewModel.product.value?.images

                    if (otherImages != null && otherImages.isNotEmpty()) {

                        _galleryImages!!.addAll(viewModel.product.value?.images!!)

                    }
                }

                return _galleryImages!!
            }

        override fun getCount(): Int {

            // An empty gallery still reports one page so the placeholder image can be shown.
            return if (galleryImages.isNotEmpty()) galleryImages.size else 1

        }

        override fun isViewFromObject(view: View, any: Any): Boolean {

            // instantiateItem returns the page view itself as its key, so a plain equality check
            // is enough here.
            return view == any

        }

        override fun instantiateItem(

            container: ViewGroup,

            position: Int

        ): Any {
            val view =

                LayoutInflater.from(requireContext()).inflate(R.layout.gallery_image_item, container, false)


            // With one image or none, the dots container is hidden because there is nothing to
            // page through.
            if (galleryImages.isNotEmpty()) {
                if (galleryImages.size == 1) {
                    binding.dotsContainer.visibility = View.GONE
                }
                // The placeholder drawable shows while Picasso loads the image URL; no callback is
                // attached.
                Picasso.get().load(galleryImages[position]).placeholder(

                    resources.getDrawable(
                        R.drawable.dark_store_image_placeholder_details,

                        null
                    )

                ).into(view.findViewById<AppCompatImageView>(R.id.image), null)
            } else {

                // Reached only for the single fake page that getCount reports when there are no
                // images.
                binding.dotsContainer.visibility = View.GONE

                Picasso

                    .get()

                    .load(R.drawable.dark_store_image_placeholder_details)

                    .into(view.findViewById<AppCompatImageView>(R.id.image), null)
            }

            // The view must be added to the container here, because ViewPager does not attach the
            // returned view itself.
            container.addView(view)

            return view

        }

        override fun destroyItem(

            container: ViewGroup,

            position: Int,

            `object`: Any

        ) {
            // Removes the view that instantiateItem returned for this position, which is the same
            // object passed back as its key.
            container.removeView(`object` as View)
        }

    }

    // Function to toggle between add_to_cart_button and quantity_controls layout
    fun toggleQuantityControls(showQuantityControls: Boolean) {

        // true swaps the add button for the quantity controls and widens plusAction to a 3:1
        // ratio; false restores the add button and a square 1:1 ratio.
        if (showQuantityControls) {

            binding.addActionButton.visibility = View.GONE

            binding.quantityControls.visibility = View.VISIBLE

            binding.plusAction.layoutParams = (binding.plusAction.layoutParams as ConstraintLayout.LayoutParams)

                .apply { dimensionRatio = "3:1" }

            // Configure layout change with animation
            TransitionManager.beginDelayedTransition(

                binding.plusAction, ChangeBounds().apply {

                    // Both branches animate the bounds change over 400 ms with an anticipate
                    // curve, which briefly moves backwards before settling.
                    interpolator = AnticipateInterpolator(1.0f)

                    duration = 400

                })

            binding.plusAction.requestLayout()

        } else {

            binding.addActionButton.visibility = View.VISIBLE

            binding.quantityControls.visibility = View.GONE

            binding.plusAction.layoutParams = (binding.plusAction.layoutParams as ConstraintLayout.LayoutParams)

                .apply { dimensionRatio = "1:1" }

            // Configure layout change with animation
            TransitionManager.beginDelayedTransition(

                binding.plusAction, ChangeBounds().apply {

                    interpolator = AnticipateInterpolator(1.0f)

                    duration = 400

                })

            binding.plusAction.requestLayout()

        }
    }

    fun showCartInfo(hasItems: Boolean) {

        // With items, the info panel is anchored below cartInfoAnchor; without items, below
        // cartNameLayout. Both keep it horizontally within cartSummaryLayout.
        if (hasItems) {

            binding.cartInfoLayout.layoutParams = (binding.cartInfoLayout.layoutParams as ConstraintLayout.LayoutParams)

                .apply {

                    leftToLeft = binding.cartSummaryLayout.id

                    rightToRight = binding.cartSummaryLayout.id

                    topToBottom = binding.cartInfoAnchor.id

                }

            TransitionManager.beginDelayedTransition(

                binding.cartInfoLayout, ChangeBounds().apply {

                    interpolator = AnticipateInterpolator(1.0f)

                    // The panel move is animated over 800 ms, twice the duration used by the
                    // quantity-control toggle.
                    duration = 800

                })

            binding.cartInfoLayout.requestLayout()

        } else {

            binding.cartInfoLayout.layoutParams = (binding.cartInfoLayout.layoutParams as ConstraintLayout.LayoutParams)

                .apply {

                    leftToLeft = binding.cartSummaryLayout.id

                    rightToRight = binding.cartSummaryLayout.id

                    topToBottom = binding.cartNameLayout.id

                }

            TransitionManager.beginDelayedTransition(

                binding.cartInfoLayout, ChangeBounds().apply {

                    interpolator = AnticipateInterpolator(1.0f)

                    duration = 800

                })

            binding.cartInfoLayout.requestLayout()
        }
    }

    @SuppressLint("SetTextI18n")

    fun updateCartSummary() {

        // The "0.00" pattern always prints two decimals, e.g. 450.5 becomes "450.50".
        val priceFormate = DecimalFormat("0.00")

        priceFormate.maximumFractionDigits = 2

        val foodInfoList = getCartManager().getCartItems()

        var cartSize = 0

        var cartCost = 0.0f
        // Item quantities and line totals are summed across the whole cart, e.g. quantity 2 at
        // "300.5" plus quantity 1 at "150" gives 3 items costing 450.50; a non-numeric quantity or
        // price throws NumberFormatException.
        if (foodInfoList.size > 0) {
            if (foodInfoList.size - 1 >= 0) {
                for (i in 0..foodInfoList.size - 1) {
                    cartSize += Integer.parseInt(foodInfoList[i].quantity)
                    cartCost += java.lang.Float.parseFloat(foodInfoList[i].totalPrice)
                }
            }

            // Exactly one item uses the singular string resource; every other count, including
            // counts above one, uses the plural.
            if (cartSize == 1) {
                binding.totalItems.text = "${cartSize} ${getString(R.string.item_TXT_slash)} ${
                    priceFormate.format(cartCost)
                } ${getCurrency()}"

            } else {
                binding.totalItems.text = "${cartSize} ${getString(R.string.items_TXT_slash)} ${
                    priceFormate.format(cartCost)
                } ${getCurrency()}"
            }
            // Runs after the text is set, so the panel moves into view already showing the new
            // totals.
            showCartInfo(true)
        } else
            showCartInfo(false)


    }

    fun getStoreImage(): String {

        // Values are cached on the activity, so the intent extra is read only the first time any
        // fragment asks.
        val activity = requireActivity() as DarkStoreActivity

        if (activity._storeImage == null) {

            activity._storeImage = activity.intent.getStringExtra("store_image")

        }

        // Returns an empty string when neither the cached value nor the "store_image" extra
        // exists.
        return activity._storeImage ?: ""

    }

    fun getStoreName(): String {

        val activity = requireActivity() as DarkStoreActivity

        if (activity._storeName == null) {

            activity._storeName = activity.intent.getStringExtra("store_name")

        }

        // Throws NullPointerException when neither the cache nor the "store_name" extra has a
        // value.
        return activity._storeName!!

    }

    fun getStoreId(): String {

        return (requireActivity() as DarkStoreActivity).getStoreId()

    }

    fun getCurrency(): String? {
        // A "currency" argument takes priority over the session manager's currency; with no
        // arguments bundle the result is null, and format calls then print "null".
        return arguments?.getString("currency", getSessionManager().getCurrency())

    }

    /**
     * START_POSITION is the page whose dot is highlighted first, before any page is selected.
     */
    companion object {

        // Constants for starting position

        private const val START_POSITION = 0

    }

}
