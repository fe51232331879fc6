package com.melrivo.payment.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.ui.activities.ReCaptchaActivity
import kotlinx.coroutines.launch

/**
 * Runs one payment from the host's screen: the terms and reCAPTCHA screen, which leads to the
 * payment page; when that comes back done, the e-payment server is asked how the payment ended
 * and the listener is told. A payment left on the way is reported by the screens themselves.
 */
class PaymentFlowFragment : Fragment() {
    private val payment = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val pay = MelrivoPay.INSTANCE
        if (result.resultCode == Activity.RESULT_OK && pay != null) {
            lifecycleScope.launch {
                pay.reportPaymentStatus()
                close()
            }
        } else {
            close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) payment.launch(Intent(requireContext(), ReCaptchaActivity::class.java))
    }

    private fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        fun start(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().add(PaymentFlowFragment(), "melrivo_payment_flow").commitAllowingStateLoss()
        }
    }
}
