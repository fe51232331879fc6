/*
 * Shows the countries the auth server allows for PIN codes and stores the one picked. Once the
 * view exists, a coroutine fetches the allowed ISO codes, keeps the matching networks from
 * CountryRegistry and lists them. A tap records the network in the registry and as JSON in
 * preferences, asks the phone step to show it, and removes this fragment.
 */
package modules.app.auth.fragments

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.lantevex.melrivo_auth.AuthActivity
import com.lantevex.yassirfoodclient.R
import com.melrivo.auth.MelrivoAuth
import kotlinx.coroutines.launch
import modules.app.auth.models.MobileNetwork
import modules.app.auth.models.NetworkCountry
import modules.app.auth.networks.CountryRegistry

/**
 * The country list over the phone step: the countries of R.raw.mobile_network whose numbers can get
 * a PIN code (the server's list at the module's otpCountryUrl). Picking one makes it the phone
 * step's country and closes the list.
 */
class CountryFragment : Fragment(R.layout.fragment_country) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val module = MelrivoAuth.instance ?: throw RuntimeException("Bluebell Module isn't initialized.")
        val list = view.findViewById<ListView>(R.id.auth_country_list)!!
        val errorText = view.findViewById<TextView>(R.id.auth_country_error)!!
        viewLifecycleOwner.lifecycleScope.launch {
            val enabled = module.otpCountries()
            // A null answer means the list couldn't be fetched: only the error text shows, and the
            // list stays empty.
            if (enabled == null) {
                errorText.visibility = View.VISIBLE
                return@launch
            }
            // Several networks can share one country, so only the first entry per ISO code is
            // kept; the labels and the tap positions both index this list.
            val countries = CountryRegistry.networks.filter { it.isoCode in enabled }.distinctBy { it.isoCode }
            list.adapter = ArrayAdapter(requireContext(), R.layout.coutry_list_item,
                countries.map { "${it.countryName} (+${it.dialCode})" })
            list.setOnItemClickListener { _, _, position, _ -> pick(module, countries[position]) }
        }
    }

    private fun pick(module: MelrivoAuth, network: MobileNetwork) {
        CountryRegistry.selectedNetwork = network
        // commit writes before returning, so showCountry reads the new choice. The activity must
        // be the AuthActivity holding the phone step.
        module.settings.preferenceStore.editor
            .putString("iso_code", Gson().toJson(NetworkCountry(network.isoCode, network.dialCode))).commit()
        (requireActivity() as AuthActivity).phoneFragment.showCountry()
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
