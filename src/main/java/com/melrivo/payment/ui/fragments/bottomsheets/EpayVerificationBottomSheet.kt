/*
 * Shows a verification bottom sheet whose title comes from the bottomSheetTitle argument and whose
 * message is a fixed string. The class is open so the wallet sheet can reuse it unchanged.
 */
package com.melrivo.payment.ui.fragments.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrivo.payment.R
import com.melrivo.payment.databinding.BottomSheetVerificationBinding

/** Shown while the payment page's transaction is being checked; title from "bottomSheetTitle". */
open class EpayVerificationBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetVerificationBinding.inflate(inflater, container)
        // With no arguments or no title, the title is set to null and shows empty.
        binding.verificationBSTitle.text = arguments?.getString("bottomSheetTitle")
        binding.verificationBSMessage.text = getString(R.string.payment_verification_message)
        return binding.root
    }
}
