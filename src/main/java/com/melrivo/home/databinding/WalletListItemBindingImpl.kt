/*
 * Binds one wallet card to four inputs: a button name, a description, a title and a
 * HomeContentViewModel whose two StateFlows give balance visibility and the wallet widget state.
 * Each setter and each flow change ORs a bit into mDirtyFlags and asks for a rebind;
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose inputs changed. The constructor finds the views, clears their tags and calls
 * invalidateAll, so the first pass fills every view. Nested click listeners hold the current view
 * model and forward taps to MelrivoHome callbacks and analytics events.
 */
package com.melrivo.home.databinding

import android.graphics.BlurMaskFilter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter

import com.melrivo.home.MelrivoHome
import com.melrivo.home.domain.analytics.events.MelrivoEvent
import com.melrivo.home.domain.model.WalletWidgetUIState
import com.melrivo.home.presentation.binding.bindVisibility
import com.melrivo.home.presentation.binding.numberFormat
import com.melrivo.home.presentation.home.HomeContentViewModel
import com.lantevex.yassirfoodclient.R

import kotlinx.coroutines.flow.StateFlow

class WalletListItemBindingImpl : WalletListItemBinding {

    /**
     * Each listener field is created once, on the first pass that has a view model, and reused
     * afterwards; only its value is replaced with the current view model.
     */
    @JvmField
    var mViewModelOnWalletBalanceVisibilityClickAndroidViewViewOnClickListener: OnClickListenerImpl2? = null

    @JvmField
    var mViewModelOnWalletClickAndroidViewViewOnClickListener: OnClickListenerImpl3? = null

    @JvmField
    var mViewModelOnWalletRegisterClickAndroidViewViewOnClickListener: OnClickListenerImpl? = null

    @JvmField
    var mViewModelOnWalletSendClickAndroidViewViewOnClickListener: OnClickListenerImpl4? = null

    @JvmField
    var mViewModelOnWalletTopUpClickAndroidViewViewOnClickListener: OnClickListenerImpl1? = null

    /**
     * Bits 0x1 and 0x2 mark the balance-visibility and wallet-state flows, 0x4, 0x8, 0x10 and 0x20
     * the button name, description, title and view model, and 0x40 a full refresh. Higher bits are
     * only added to a local copy inside executeBindings.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mboundView0: CardView

    @JvmField
    val mboundView13: TextView

    /**
     * mapBindings walks the inflated layout into an array of 16 slots; the superclass receives the
     * slots in the order the private constructor picks them.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 16, null, sViewsWithIds)
    )

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(bindingComponent, root, bindings[9] as Group, bindings[5] as Group,
        bindings[1] as Group, bindings[7] as ImageView, bindings[10] as ImageView,
        bindings[8] as TextView, bindings[11] as ImageView, bindings[6] as TextView,
        bindings[12] as LinearLayout, bindings[2] as ImageView, bindings[4] as TextView,
        bindings[3] as TextView
    ) {
        // Clearing each tag after mapBindings keeps later binding lookups from treating these
        // views as unbound.
        this.groupPositiveBalance.setTag(null)
        this.groupRegistered.setTag(null)
        this.groupUnregistered.setTag(null)

        this.mboundView0 = bindings[0] as CardView
        this.mboundView0.setTag(null)

        this.mboundView13 = bindings[13] as TextView
        this.mboundView13.setTag(null)

        this.registeredEye.setTag(null)
        this.registeredPositiveTopUp.setTag(null)
        this.registeredPrice.setTag(null)
        this.registeredSend.setTag(null)
        this.registeredTitle.setTag(null)
        this.registeredZeroTopUp.setTag(null)
        this.walletButton.setTag(null)
        this.walletSubtitle.setTag(null)
        this.walletTitle.setTag(null)

        setRootTag(root)
        // Sets the full-refresh bit so the first executeBindings runs every guarded block.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits rather than ORing, because 0x40 is part of every mask
            // checked in executeBindings.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any input, flow or full-refresh bit has not yet been consumed by
            // executeBindings.
            return mDirtyFlags != 0L
        }
    }

    /**
     * Routes a variable id to its setter; 4, 8, 22 and 25 map to button name, description, title
     * and view model, and any other id returns false. A value of the wrong type throws a
     * ClassCastException from the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            4 -> {
                setButtonName(variable as String?)
            }
            8 -> {
                setDescription(variable as String?)
            }
            22 -> {
                setTitle(variable as String?)
            }
            25 -> {
                setViewModel(variable as HomeContentViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Each setter stores the value first, then marks its dirty bit under the lock, so a concurrent
     * executeBindings sees either both or a later rebind picks the value up.
     */
    override fun setButtonName(ButtonName: String?) {
        this.mButtonName = ButtonName
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    override fun setDescription(Description: String?) {
        this.mDescription = Description
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
    }

    override fun setTitle(Title: String?) {
        this.mTitle = Title
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    /**
     * Setting a new view model also makes the next pass re-register both StateFlows and reattach
     * every click listener.
     */
    override fun setViewModel(ViewModel: HomeContentViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(25)
        super.requestRebind()
    }

    /**
     * Local field 0 is the balance-visibility flow and 1 is the wallet-state flow, matching the
     * ids passed to updateStateFlowRegistration; other ids are ignored.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelBalanceVisibility(`object` as StateFlow<Boolean>?, fieldId)
            1 -> return onChangeViewModelWalletWidgetUIState(`object` as StateFlow<WalletWidgetUIState?>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelBalanceVisibility(
        viewModelBalanceVisibility: StateFlow<Boolean>?,
        fieldId: Int
    ): Boolean {
        // Only field id 0 marks the flow as dirty; any other field id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelWalletWidgetUIState(
        viewModelWalletWidgetUIState: StateFlow<WalletWidgetUIState?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        // Taking and zeroing the flags in one synchronized block means changes arriving during
        // this pass set fresh bits for the next one.
        var dirtyFlags: Long = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        val ButtonName = this.mButtonName
        val Description = this.mDescription
        val Title = this.mTitle
        val ViewModel = this.mViewModel

        // The button-name block runs when either its own bit or the full-refresh bit is set; a
        // null name later falls back to a string resource.
        val buttonNameNull = ((dirtyFlags and 0x44L) != 0L) && (ButtonName == null)
        if ((dirtyFlags and 0x44L) != 0L) {
            dirtyFlags = dirtyFlags or (if (buttonNameNull) 0x4000L else 0x2000L)
        }
        val descriptionNull = ((dirtyFlags and 0x48L) != 0L) && (Description == null)
        if ((dirtyFlags and 0x48L) != 0L) {
            dirtyFlags = dirtyFlags or (if (descriptionNull) 0x10000L else 0x8000L)
        }
        val titleNull = ((dirtyFlags and 0x50L) != 0L) && (Title == null)
        if ((dirtyFlags and 0x50L) != 0L) {
            dirtyFlags = if (titleNull) dirtyFlags or 0x100L or 0x400L else dirtyFlags or 0x80L or 0x200L
        }

        var balanceVisible = false
        var balanceHidden = false
        var registered = false
        var unregistered = false
        var value: WalletWidgetUIState? = null
        var registerClick: OnClickListenerImpl? = null
        var topUpClick: OnClickListenerImpl1? = null
        var balanceVisibilityClick: OnClickListenerImpl2? = null
        var walletClick: OnClickListenerImpl3? = null
        var sendButtonClick: OnClickListenerImpl4? = null

        // 0x63 covers both flows, the view model and full refresh. With a null view model both
        // flows become null, which unregisters them and leaves the balance hidden and the card
        // unregistered.
        if ((dirtyFlags and 0x63L) != 0L) {
            var viewModelBalanceVisibilityLiveData: StateFlow<Boolean>? = null
            var viewModelWalletWidgetUIStateLiveData: StateFlow<WalletWidgetUIState?>? = null
            if (ViewModel != null) {
                viewModelBalanceVisibilityLiveData = ViewModel.balanceVisibility
                viewModelWalletWidgetUIStateLiveData = ViewModel.walletWidgetUIState
            }
            // Registering under ids 0 and 1 makes later emissions come back through onFieldChange
            // with those ids.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelBalanceVisibilityLiveData)
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelWalletWidgetUIStateLiveData)
            val balanceVisibilityValue: Boolean? = viewModelBalanceVisibilityLiveData?.value
            value = viewModelWalletWidgetUIStateLiveData?.value
            // A null flow value unboxes to false, so a missing balance-visibility flow shows the
            // balance as hidden.
            balanceVisible = ViewDataBinding.safeUnbox(balanceVisibilityValue)
            balanceHidden = ViewDataBinding.safeUnbox(!balanceVisible)
            // A null wallet state counts as unregistered. Registered adds 0x1000 and 0x40000,
            // which later enable the amount checks; unregistered adds neither, so both amount
            // flags stay false.
            if ((dirtyFlags and 0x62L) != 0L) {
                registered = value?.registered ?: false
                if (registered) {
                    dirtyFlags = dirtyFlags or 0x1000L or 0x40000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800L or 0x20000L
                }
                unregistered = !registered
            }
            // Listeners are built only with a non-null view model; otherwise they stay null and
            // the later setOnClickListener calls clear any earlier listeners.
            if ((dirtyFlags and 0x60L) != 0L && ViewModel != null) {
                registerClick = mViewModelOnWalletRegisterClickAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl().also { mViewModelOnWalletRegisterClickAndroidViewViewOnClickListener = it }
                registerClick.value = ViewModel
                topUpClick = mViewModelOnWalletTopUpClickAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl1().also { mViewModelOnWalletTopUpClickAndroidViewViewOnClickListener = it }
                topUpClick.value = ViewModel
                balanceVisibilityClick = mViewModelOnWalletBalanceVisibilityClickAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl2().also { mViewModelOnWalletBalanceVisibilityClickAndroidViewViewOnClickListener = it }
                balanceVisibilityClick.value = ViewModel
                walletClick = mViewModelOnWalletClickAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl3().also { mViewModelOnWalletClickAndroidViewViewOnClickListener = it }
                walletClick.value = ViewModel
                sendButtonClick = mViewModelOnWalletSendClickAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl4().also { mViewModelOnWalletSendClickAndroidViewViewOnClickListener = it }
                sendButtonClick.value = ViewModel
            }
        }

        var registeredTitleText: String? = null
        var walletTitleText: String? = null
        // Both titles share one input: a null title makes both show the same string resource,
        // otherwise both show the given text.
        if ((dirtyFlags and 0x50L) != 0L) {
            if (titleNull) {
                registeredTitleText = registeredTitle.getResources().getString(R.string.melrivo_pay_title)
            } else {
                registeredTitleText = Title
            }
            if (titleNull) {
                walletTitleText = walletTitle.getResources().getString(R.string.melrivo_pay_title)
            } else {
                walletTitleText = Title
            }
        }

        var amountIsZero = false
        var amountIsPositive = false
        // Runs only when registered set 0x1000 and 0x40000 earlier. Example: amount 0.0 gives zero
        // true and positive false; amount 25.0 gives positive true; a negative amount leaves both
        // false.
        if ((dirtyFlags and 0x41000L) != 0L) {
            val walletWidgetUIStateAmount = value?.amount ?: 0.0
            amountIsZero = (dirtyFlags and 0x1000L) != 0L && walletWidgetUIStateAmount == 0.0
            amountIsPositive = (dirtyFlags and 0x40000L) != 0L && walletWidgetUIStateAmount > 0.0
        }

        var buttonText: String? = null
        // Button text goes to the unnamed TextView mboundView13, which is not among the superclass
        // views.
        if ((dirtyFlags and 0x44L) != 0L) {
            if (buttonNameNull) {
                buttonText = mboundView13.getResources().getString(R.string.melrivo_home_top_up)
            } else {
                buttonText = ButtonName
            }
        }

        var descriptionText: String? = null
        if ((dirtyFlags and 0x48L) != 0L) {
            if (descriptionNull) {
                descriptionText = walletSubtitle.getResources().getString(R.string.melrivo_pay_subtitle)
            } else {
                descriptionText = Description
            }
        }

        // Example: registered with amount 0.0 shows the registered group and the zero top-up view
        // and hides the positive-balance and unregistered groups.
        if ((dirtyFlags and 0x62L) != 0L) {
            val zeroTopUpVisible = registered && amountIsZero
            val positiveBalanceVisible = registered && amountIsPositive
            bindVisibility(groupPositiveBalance, positiveBalanceVisible)
            bindVisibility(groupRegistered, registered)
            bindVisibility(groupUnregistered, unregistered)
            bindVisibility(registeredZeroTopUp, zeroTopUpVisible)
        }
        // The zero and positive top-up views share one listener, so both trigger the same callback
        // and analytics event.
        if ((dirtyFlags and 0x60L) != 0L) {
            this.mboundView0.setOnClickListener(walletClick)
            this.registeredEye.setOnClickListener(balanceVisibilityClick)
            this.registeredPositiveTopUp.setOnClickListener(topUpClick)
            this.registeredSend.setOnClickListener(sendButtonClick)
            this.registeredZeroTopUp.setOnClickListener(topUpClick)
            this.walletButton.setOnClickListener(registerClick)
        }
        if ((dirtyFlags and 0x44L) != 0L) {
            TextViewBindingAdapter.setText(mboundView13, buttonText)
        }
        // The eye icon follows only balance visibility, so it refreshes on flow 0x1, view model or
        // full refresh, not on wallet-state changes.
        if ((dirtyFlags and 0x61L) != 0L) {
            if (balanceVisible) {
                registeredEye.setImageDrawable(AppCompatResources.getDrawable(this.registeredEye.getContext(), R.drawable.ic_home_visible))
            } else {
                registeredEye.setImageDrawable(AppCompatResources.getDrawable(this.registeredEye.getContext(), R.drawable.ic_home_invisible))
            }
        }
        // A null wallet state writes an empty price and leaves the paint's current mask filter
        // unchanged.
        if ((dirtyFlags and 0x63L) != 0L) {
            val priceText: String
            if (value != null) {
                val currency = value.currency
                val amount = value.amount
                // Blur the balance while it is hidden
                if (balanceHidden) {
                    // Blur radius is half the text size, so 32px text gives a 16px blur; clearing
                    // the filter with null shows the digits sharply again.
                    val radius = registeredPrice.getTextSize() / 2.0f
                    val maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                    registeredPrice.getPaint().setMaskFilter(maskFilter)
                } else {
                    registeredPrice.getPaint().setMaskFilter(null)
                }
                // Text is two spaces, numberFormat's rendering of the amount, a space and the
                // currency; if formatting throws, the raw Double string such as 1500.0 is used
                // instead.
                priceText = try {
                    "  " + numberFormat.format(amount) + " " + currency
                } catch (e: Throwable) {
                    "  " + amount + " " + currency
                }
            } else {
                priceText = ""
            }
            this.registeredPrice.setText(priceText)
        }
        if ((dirtyFlags and 0x50L) != 0L) {
            TextViewBindingAdapter.setText(registeredTitle, registeredTitleText)
            TextViewBindingAdapter.setText(walletTitle, walletTitleText)
        }
        if ((dirtyFlags and 0x48L) != 0L) {
            TextViewBindingAdapter.setText(walletSubtitle, descriptionText)
        }
    }

    /**
     * Register tap: ignores its value and only calls the host's register callback, which is
     * skipped when that callback is null.
     */
    class OnClickListenerImpl : View.OnClickListener {
        @JvmField
        var value: HomeContentViewModel? = null

        override fun onClick(view: View) {
            // Throws when MelrivoHome.INSTANCE has not been set before the tap.
            val home = MelrivoHome.INSTANCE ?: throw RuntimeException("MelrivoModule isn't initialized yet.")
            home.onWalletRegisterButtonClick?.invoke(view.getContext())
        }
    }

    /**
     * Top-up tap: runs the host top-up callback if present, then logs the top-up analytics event
     * through the view model.
     */
    class OnClickListenerImpl1 : View.OnClickListener {
        @JvmField
        var value: HomeContentViewModel? = null

        override fun onClick(view: View) {
            // value is set in executeBindings before the listener is attached, so the !! relies on
            // that order.
            val viewModel = value!!
            val home = MelrivoHome.INSTANCE ?: throw RuntimeException("MelrivoModule isn't initialized yet.")
            home.onWalletTopUpButtonClick?.invoke(view.getContext())
            viewModel.sendAnalyticsEvent(MelrivoEvent.WALLET_WIDGET_TOP_UP_PRESSED)
        }
    }

    /**
     * Balance-eye tap: passes the view to the view model, which decides the new visibility; the
     * drawable and blur change only when balanceVisibility emits.
     */
    class OnClickListenerImpl2 : View.OnClickListener {
        @JvmField
        var value: HomeContentViewModel? = null

        override fun onClick(view: View) {
            val viewModel = value!!
            viewModel.onWalletBalanceVisibilityClick(view)
        }
    }

    /**
     * Card tap: calls the host wallet callback directly, then logs the card-pressed analytics
     * event.
     */
    class OnClickListenerImpl3 : View.OnClickListener {
        @JvmField
        var value: HomeContentViewModel? = null

        override fun onClick(view: View) {
            val viewModel = value!!
            val home = MelrivoHome.INSTANCE ?: throw RuntimeException("MelrivoModule isn't initialized yet.")
            home.onWalletClick.invoke(view.getContext())
            viewModel.sendAnalyticsEvent(MelrivoEvent.WALLET_WIDGET_PRESSED)
        }
    }

    /**
     * Send tap: runs the host send callback if present, then logs the peer-to-peer analytics
     * event.
     */
    class OnClickListenerImpl4 : View.OnClickListener {
        @JvmField
        var value: HomeContentViewModel? = null

        override fun onClick(view: View) {
            val viewModel = value!!
            val home = MelrivoHome.INSTANCE ?: throw RuntimeException("MelrivoModule isn't initialized yet.")
            home.onWalletSendButtonClick?.invoke(view.getContext())
            viewModel.sendAnalyticsEvent(MelrivoEvent.WALLET_WIDGET_P2P_PRESSED)
        }
    }

    /**
     * Views listed here by resource id are placed at slots 14 and 15 of the mapBindings array.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.wallet_image, 14)
            sViewsWithIds.put(R.id.barrier, 15)
        }
    }
}
