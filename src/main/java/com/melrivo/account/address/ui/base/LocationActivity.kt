package com.melrivo.account.address.ui.base

import android.app.ProgressDialog
import android.content.Intent
import android.location.Location
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.melrivo.account.address.MelrivoAddress
import com.melrivo.mobile_services.MelrivoLocation
import com.melrivo.mobile_services.common.LocationError
import com.melrivo.mobile_services.common.YLocation
import com.lantevex.yassirfoodclient.R

open class LocationActivity : AppCompatActivity(), YLocation.LocationListener, MelrivoAddress.CustomKoinComponent {

    /** Progress dialog for having the location **/
    var progressDialog: ProgressDialog? = null

    /** Flag indicating whether the loading dialog is dismissed by this activity */
    val showLoading: Boolean = true

    /** Melrivo location variable for getting current location **/
    lateinit var melrivoLocation: MelrivoLocation

    /**
     * The dialog must exist before any location callback, because dismissProgressDialog
     * dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage(getString(R.string.please_wait))
        progressDialog!!.setTitle(getString(R.string.search_position))
        progressDialog!!.isIndeterminate = true
        // The dialog cannot be cancelled by the user, so it stays up until a location result or
        // failure arrives.
        progressDialog!!.setCancelable(false)
        melrivoLocation = MelrivoLocation()
        val rationalMessage = getString(R.string.rational_message_location)
        melrivoLocation.init(
            this,
            null,
            rationalMessage,
            true,
            this,
            100,
            100,
            0f,
            100
        )
    }


    override fun onLocationChanged(location: Location?) {
        dismissProgressDialog()
    }

    /**
     * This is final so a failure always dismisses the dialog. Subclasses cannot skip that step.
     */
    final override fun onLocationFailed(locationError: LocationError?) {
        dismissProgressDialog()
    }

    fun dismissProgressDialog() {
        // showLoading is a constant true, so this check depends only on whether the dialog is
        // showing.
        if (progressDialog!!.isShowing && showLoading) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Results are forwarded to melrivoLocation so it can act on responses to requests it started
     * from this activity.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
            melrivoLocation.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This is final so permission results always reach melrivoLocation; a subclass override cannot
     * drop them.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        melrivoLocation.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
