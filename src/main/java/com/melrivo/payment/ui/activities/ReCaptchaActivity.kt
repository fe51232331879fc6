/*
 * Gates a payment behind a reCAPTCHA check and acceptance of the conditions, then routes the
 * payment through a web view to a success or failure outcome. onCreate registers the view-model
 * observers and the click listeners. The continue button is enabled only when the reCAPTCHA flag
 * and the conditions checkbox are both set, and that rule is recomputed in two places: the
 * checkbox listener and the reCAPTCHA success callback. Pressing continue asks the view model for
 * a payment, and its events then toggle progress, open WebViewPaymentActivity with request code
 * 9999, report errors, or open the success screen.
 */
package com.melrivo.payment.ui.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi.RecaptchaTokenResponse
import com.google.android.gms.tasks.Task
import com.melrivo.android.chat.R
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.databinding.ActivityReCaptchaBinding
import com.melrivo.payment.enums.PaymentMode
import com.melrivo.payment.models.SuccessScreenData
import com.melrivo.payment.utils.EventObserver
import com.melrivo.payment.viewmodels.BaseViewModel

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class ReCaptchaActivity: AppCompatActivity(), MelrivoPay.CustomKoinComponent {
    lateinit var binding: ActivityReCaptchaBinding
    lateinit var imgCheck: ImageView
    lateinit var backIcon: ImageView
    /**
     * Only the reCAPTCHA success callback sets this, and nothing resets it, so after one
     * verification the button state depends on the checkbox alone.
     */
    private var reCaptchaCheck = false
    /**
     * Koin resolves the view model on first access, using the current session's payment mode as
     * the qualifier; it falls back to EPAY when there is no instance or no session.
     */
    private val viewModel by viewModel<BaseViewModel>(
        qualifier = named(
            MelrivoPay.getInstance()?.paymentSession?.mode ?: PaymentMode.EPAY
        )
    )


    /**
     * Only a RESULT_OK from the web view launched with code 9999 closes this screen, passing
     * RESULT_OK on to its caller; any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
    /**
     * Cancellation is reported unless the failure-activity flag is true; if getInstance() returns
     * null, the safe call does nothing.
     */
    override fun onBackPressed() {
        if (MelrivoPay.getInstance()?.isFailureActivityActive != true) {
            MelrivoPay.getInstance()?.onTransactionCanceled()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReCaptchaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stops early when no conditions URL is set, because the conditions link listener further
        // down reads it with !!.
        if (MelrivoPay.getInstance()?.urlConditions == null) {
            throw Exception("Please 'MelrivoPay.getInstance().urlConditions' to set your URL")
        }
        // The button starts disabled and secondary-styled until both the reCAPTCHA and the
        // checkbox conditions are met.
        binding.btnContinue.isEnabled = false;
        binding.btnContinue.style(R.style.secondary_button_style)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val styledText: Spanned =
            HtmlCompat.fromHtml(this.getString(R.string.accept_conditions), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.txtConditions.text = styledText
        binding.txtConditionsRecaptcha.setOnClickListener {
            // The hl parameter is the default Locale's string form, for example "fr_FR".
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.google.com/terms?hl=${Locale.getDefault()}"))
            startActivity(intent)
        }
        binding.txtConfidentialityRecaptcha.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.google.com/privacy?hl=${Locale.getDefault()}"))
            startActivity(intent)
        }

        viewModel.loadingPaymentMethods.observe(this, EventObserver { loading ->
            if (loading) {
                // While loading, the progress bar takes the continue button's place, which stops
                // repeated taps during a request.
                binding.progressBar.visible()
                binding.btnContinue.hide()
            } else {
                binding.progressBar.gone()
                binding.btnContinue.visible()
            }
        })
        viewModel.paymentURLEvent.observe(this, EventObserver { paymentUrl ->
            val webViewResultIntent = Intent(baseContext, WebViewPaymentActivity::class.java)
            // The recaptcha extra is passed along with the URL, and the 9999 result is handled in
            // onActivityResult.
            webViewResultIntent.putExtra("payment_url", paymentUrl)
            webViewResultIntent.putExtra("recaptcha", true)
            startActivityForResult(webViewResultIntent, 9999)
        })


        viewModel.errorHandlerEvent.observe(this, EventObserver { error ->
            val errorMessage: String = if (error.getMessage(applicationContext) == "") {
                getString(R.string.error_message)
            } else {
                error.getMessage(applicationContext)
            }!!

            if (error.goToFailureScreen) {
                val intent = Intent(this, FailureResultActivity::class.java)
                intent.putExtra("message_key", error.getMessage(this))
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.paymentStatusEvent.observe(this, EventObserver { statusResponse ->
            var intent: Intent? = null
            // Only remote status code 2 builds the success intent; for any other code the intent
            // stays null, so this screen neither navigates nor finishes.
            if (statusResponse.REMOTE_STATUS_CODE?.toInt() == 2) {
                intent = Intent(this, SuccessPaymentActivity::class.java)
                val successData = SuccessScreenData(
                    statusResponse.AMOUNT,
                    statusResponse.CURRENCY?.code,
                    statusResponse.PAYMENT_ORDER_ID,
                    statusResponse.APPROVAL_CODE,
                    statusResponse.MICRO_SERVICE_TRANSACTION_ID,
                    statusResponse.LAST_UPDATE,
                    statusResponse.infos?.phone,
                    statusResponse.infos?.logo
                )
                intent.putExtra("status_response_key", successData)
            }
            intent?.let { finishIntent ->
                startActivity(finishIntent)
                finish()
            }
        })
        // These lookups use !!, so the layout must contain the toolbar title, check image and back
        // icon, and a MelrivoPay instance must exist.
        this.findViewById<TextView>(R.id.toolbarTitle)!!.setText(MelrivoPay.getInstance()!!.titleActivity())
        imgCheck = findViewById<ImageView>(R.id.imgCheck)!!
        backIcon = findViewById<ImageView>(R.id.toolbar_left_button_icn)!!
        backIcon.setImageResource(R.drawable.navigation_icn_back)
        backIcon.setOnClickListener{
            onBackPressed()
        }
        binding.txtConditions.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(MelrivoPay.getInstance()!!.urlConditions))
            startActivity(intent)
        }
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (reCaptchaCheck == true && binding.checkBox.isChecked) {
                binding.btnContinue.isEnabled = true
                binding.btnContinue.style(R.style.brand_button_style)
            } else {
                binding.btnContinue.isEnabled = false
                binding.btnContinue.style(R.style.secondary_button_style)
            }
        }
        binding.checkboxCard.setOnClickListener {
            // Each tap starts a SafetyNet reCAPTCHA verification with the configured site key, and
            // !! throws if no key is set.
            val sitekey = MelrivoPay.getInstance()!!.reCaptchaSiteKey!!
            val recaptchaClient = SafetyNet.getClient(this)
            val task: Task<RecaptchaTokenResponse> =
                recaptchaClient.verifyWithRecaptcha(sitekey)

            task.addOnSuccessListener { response ->
                // Obtenez le jeton utilisateur
                val userResponseToken = response?.tokenResult

                // The token is only printed and is never passed to makePayment; success just sets
                // the flag, shows imgCheck and hides the card, so it can't be tapped again.
                println(userResponseToken)
                reCaptchaCheck = true
                imgCheck.visible()
                binding.checkboxCard.hide()
                if (reCaptchaCheck == true && binding.checkBox.isChecked) {
                    binding.btnContinue.isEnabled = true
                    binding.btnContinue.style(R.style.brand_button_style)
                } else {
                    binding.btnContinue.isEnabled = false
                    binding.btnContinue.style(R.style.secondary_button_style)
                }
            }.addOnFailureListener { exception ->
                val message = exception.localizedMessage
                println(message)
                Toast.makeText(
                    this@ReCaptchaActivity,
                    if (message.isNullOrEmpty()) getString(R.string.error_message) else message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        binding.btnContinue.setOnClickListener {
            // The view model receives its own amountToPay and the configured currency, and its
            // results come back through the observers registered above.
            viewModel.makePayment(
                amount = viewModel.amountToPay,
                reCaptcha = true,
                currencyCode = MelrivoPay.getInstance()!!.currencyCode
            )
        }


    }
}
