/*
 * Collects the country and number for the PIN request. onViewCreated binds the views, wires the
 * country list, the continue button and the terms and privacy links, then shows the stored
 * country. requestPin checks the input and asks the server for a code in a coroutine. On success
 * it adds the PIN step over this one with the dial code and digits.
 */
package modules.app.auth.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lantevex.yassirfoodclient.R
import com.melrivo.auth.MelrivoAuth
import kotlinx.coroutines.launch
import modules.app.auth.models.NetworkCountry

/**
 * The phone-number step: the country (the SIM's, or one picked in the country list) and the number.
 * Continue asks the server for a PIN code for that number and opens the PIN step.
 */
class PhoneFragment : Fragment(R.layout.fragment_phone_number) {
    lateinit var phoneInput: EditText
    private lateinit var countryButton: TextView
    private lateinit var continueButton: Button
    private lateinit var loadingView: View
    private lateinit var errorText: TextView
    /**
     * Null until showCountry finds a stored choice; while it is null, continue only shows the
     * choose-country error.
     */
    private var country: NetworkCountry? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val module = module()
        view.findViewById<ImageView>(R.id.auth_phone_icon)!!.setImageResource(module.drawableIcon)
        view.findViewById<TextView>(R.id.auth_phone_title)!!.text = getString(R.string.auth_phone_title, module.appName)
        phoneInput = view.findViewById<EditText>(R.id.auth_phone_input)!!
        countryButton = view.findViewById<TextView>(R.id.auth_phone_country)!!
        continueButton = view.findViewById<Button>(R.id.auth_phone_continue)!!
        loadingView = view.findViewById<View>(R.id.auth_phone_loading)!!
        errorText = view.findViewById<TextView>(R.id.auth_phone_error)!!
        countryButton.setOnClickListener {
            // Added, not replaced, so this step stays underneath and can be refreshed through
            // showCountry when a country is picked.
            parentFragmentManager.beginTransaction().add(R.id.fragment, CountryFragment(), "country").commit()
        }
        continueButton.setOnClickListener { requestPin(module) }
        view.findViewById<View>(R.id.auth_phone_terms)!!.setOnClickListener { open(module.termsUrl) }
        view.findViewById<View>(R.id.auth_phone_privacy)!!.setOnClickListener { open(module.privacyUrl) }
        showCountry()
    }

    /** Shows the country stored under "iso_code"; with none, the number can't be sent until one is picked. */
    fun showCountry() {
        // Needs onViewCreated to have run, as it writes into countryButton. Example: a stored {iso
        // "DZ", dialCode "213"} shows "DZ +213".
        val stored = module().settings.preferenceStore.getString("iso_code")
        country = stored?.let { Gson().fromJson(it, NetworkCountry::class.java) }
        countryButton.text = country?.let { "${it.iso} +${it.dialCode}" } ?: getString(R.string.auth_choose_country)
    }

    private fun requestPin(module: MelrivoAuth) {
        val country = country ?: return showError(getString(R.string.auth_choose_country))
        // Keeps digits only, so "0555 12-34" becomes "05551234"; input with no digit at all is
        // refused below.
        val number = phoneInput.text.toString().filter(Char::isDigit)
        if (number.isEmpty()) return showError(getString(R.string.auth_enter_number))
        // Hiding the button while the request runs stops a second request from being sent; both
        // views are restored whatever the reply.
        errorText.visibility = View.GONE
        continueButton.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val reply = module.requestPin(country.dialCode, number)
            loadingView.visibility = View.GONE
            continueButton.visibility = View.VISIBLE
            // Status "1" is success; the PIN step gets the same dial code and digit-only number
            // that were sent.
            if (reply.status == "1") {
                parentFragmentManager.beginTransaction()
                    .add(R.id.fragment, PinFragment.newInstance(country.dialCode, number), "pin").commit()
            } else {
                showError(reply.errors ?: getString(R.string.auth_server_error))
            }
        }
    }

    private fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    private fun open(url: String?) {
        // A missing link does nothing.
        if (url != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun module() = MelrivoAuth.instance ?: throw RuntimeException("Bluebell Module isn't initialized.")
}
