/*
 * Fetches the methods for the session's mode when the view is created. The sheet then either
 * dismisses with a listener callback or lists the methods. A tap dismisses the sheet and then
 * either starts PaymentFlowFragment or writes the choice onto the shared session and reports it.
 * The companion dialog field is set in onCreateDialog and cleared in onDestroyView.
 */
package com.melrivo.payment.ui.fragments.bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.R
import com.melrivo.payment.databinding.BottomSheetPaymentSelectionBinding
import com.melrivo.payment.enums.PaymentMode
import com.melrivo.payment.models.PaymentMethodItem
import com.melrivo.payment.models.PaymentSession
import com.melrivo.payment.ui.activities.gone
import com.melrivo.payment.ui.activities.visible
import com.melrivo.payment.ui.fragments.PaymentFlowFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The payment sheet: the e-payment server's methods for the session's mode. For a top-up the
 * method picked goes to onTopUpPaymentMethodSelected; for an order, its own method (ticked) pays
 * it and another one goes to onPaymentMethodSelected. {@link #dialog} is the sheet showing, for
 * hosts that close it.
 */
class PaymentSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { Companion.dialog = it }

    override fun onDestroyView() {
        // Compared by identity, so a sheet being torn down does not clear the field after a newer
        // sheet has replaced it.
        if (Companion.dialog === dialog) Companion.dialog = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when MelrivoPay.INSTANCE is null, so the sheet can only be shown after the module
        // is set up.
        val pay = MelrivoPay.INSTANCE ?: throw RuntimeException("MelrivoPay isn't initialized yet.")
        // A missing session is replaced by a fresh one, so the mode defaults to EPAY and no order
        // id is sent.
        val session = pay.paymentSession ?: PaymentSession()
        val binding = BottomSheetPaymentSelectionBinding.inflate(inflater, container)
        binding.txtTitle.text = getString(R.string.payment_choose_method)
        binding.backdropPaymentSelectionIcon.setImageDrawable(pay.supportIcon)
        binding.btnAddCard.root.gone()
        binding.viewHideItems.gone()
        binding.progressBarPaymentSelection.visible()
        val mode = session.mode ?: PaymentMode.EPAY
        viewLifecycleOwner.lifecycleScope.launch {
            // CancellationException is rethrown so that leaving the view cancels the request
            // normally. Any other failure becomes null, which is kept apart from an empty list
            // below.
            val methods = try {
                pay.service.methods(mode.name, session.orderId).methods.orEmpty()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            binding.progressBarPaymentSelection.gone()
            // Null means the request threw. An empty list covers a reply whose methods are absent
            // or empty.
            if (methods == null) {
                dismiss()
                if (mode == PaymentMode.WALLET) pay.paymentListener?.onWalletPaymentMethodSelectionCanceled()
                else pay.paymentListener?.onPaymentMethodSelectionCanceled()
            } else if (methods.isEmpty()) {
                dismiss()
                pay.paymentListener?.onNoPaymentMethodAvailable()
            } else {
                binding.listDirectPayment.setMethods(methods) { pick(pay, session, it) }
            }
        }
        return binding.root
    }

    private fun pick(pay: MelrivoPay, session: PaymentSession, method: PaymentMethodItem) {
        val fragmentManager = parentFragmentManager
        dismiss()
        // Only the ticked method of an EPAY order, or of a session with no mode, starts the
        // payment flow. In WALLET mode even a ticked method is reported through
        // onTopUpPaymentMethodSelected.
        if ((session.mode ?: PaymentMode.EPAY) == PaymentMode.EPAY && method.selected) {
            PaymentFlowFragment.start(fragmentManager)
            return
        }
        // The choice is written onto the shared session before the listener runs, so the host can
        // read it from there.
        session.paymentMethodId = method.id
        session.paymentMethodDisplayName = method.displayName
        session.photoUrl = method.icon
        if (session.mode == PaymentMode.WALLET) pay.paymentListener?.onTopUpPaymentMethodSelected(session)
        else pay.paymentListener?.onPaymentMethodSelected(session)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        val pay = MelrivoPay.INSTANCE ?: return
        if (pay.paymentSession?.mode == PaymentMode.WALLET) pay.paymentListener?.onWalletPaymentMethodSelectionCanceled()
        else pay.paymentListener?.onPaymentMethodSelectionCanceled()
    }

    companion object {
        const val TAG = "melrivo_payment_sheet"

        @JvmField
        var dialog: BottomSheetDialog? = null
    }
}
