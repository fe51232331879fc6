/*
 * Checks the code sent to the number from the phone step. The dial code and number come from the
 * arguments set by newInstance. Confirm sends them with the cells' text in a coroutine. A reply
 * with status "1" passes the number and token to the module's result listener and closes the
 * activity. While the view exists, this step is also the SMS code holder's listener.
 */
package modules.app.auth.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth.otp.sms.SmsCodeHolder
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.lantevex.melrivo_auth.views.LayoutCases
import com.lantevex.yassirfoodclient.R
import com.melrivo.auth.MelrivoAuth
import kotlinx.coroutines.launch
import modules.app.auth.pin.LengthListener

/**
 * The PIN step: the 6-digit code the server sent to the number, typed in the six cells or read from
 * the SMS (MySmsBroadcast). Confirm checks it at the server; a right code goes to the module's
 * result listener and ends the auth steps, a wrong one marks the cells.
 */
class PinFragment : Fragment(R.layout.fragment_pin_code), LengthListener {
    lateinit var otpInput: LayoutCases
    lateinit var loadingView: View
    lateinit var confirmButton: Button
    private lateinit var errorText: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both arguments are required; a fragment not made through newInstance throws here.
        val countryCode = requireArguments().getString(COUNTRY_CODE)!!
        val phoneNumber = requireArguments().getString(PHONE_NUMBER)!!
        view.findViewById<TextView>(R.id.auth_pin_number)!!.text = "+$countryCode $phoneNumber"
        otpInput = view.findViewById<LayoutCases>(R.id.pin)!!
        loadingView = view.findViewById<View>(R.id.auth_pin_loading)!!
        confirmButton = view.findViewById<Button>(R.id.auth_pin_confirm)!!
        errorText = view.findViewById<TextView>(R.id.auth_pin_error)!!
        otpInput.setLengthListener(this)
        confirmButton.setOnClickListener { checkPin(countryCode, phoneNumber) }
        SmsCodeHolder.listener = this
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
    }

    override fun onDestroyView() {
        // Clears the holder only if it still points here, so a newer PIN step's registration
        // survives this one's teardown.
        if (SmsCodeHolder.listener === this) SmsCodeHolder.listener = null
        super.onDestroyView()
    }

    private fun checkPin(countryCode: String, phoneNumber: String) {
        val module = MelrivoAuth.instance ?: throw RuntimeException("Bluebell Module isn't initialized.")
        errorText.visibility = View.GONE
        confirmButton.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val reply = module.checkPin(countryCode, phoneNumber, otpInput.text)
            if (reply.status == "1") {
                // With no result listener set, the activity still closes; the loading view stays
                // up since the screen is going away.
                module.resultListener?.onResult(countryCode, phoneNumber, reply.token)
                requireActivity().finish()
                return@launch
            }
            loadingView.visibility = View.GONE
            confirmButton.visibility = View.VISIBLE
            // A wrong code keeps the typed digits and marks the cells, with the server's message
            // or a generic one.
            otpInput.showErrorBackgrounds()
            errorText.text = reply.errors ?: getString(R.string.auth_server_error)
            errorText.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val COUNTRY_CODE = "country_code"
        private const val PHONE_NUMBER = "phone_number"

        /**
         * The fragment system keeps the arguments, so the number survives recreation.
         */
        fun newInstance(countryCode: String, phoneNumber: String) =
            PinFragment().apply { arguments = bundleOf(COUNTRY_CODE to countryCode, PHONE_NUMBER to phoneNumber) }
    }
}
