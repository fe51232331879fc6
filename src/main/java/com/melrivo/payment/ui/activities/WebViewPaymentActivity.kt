/*
 * Hosts a WebView payment flow whose behaviour is picked by intent extras: onCreate may load a
 * payment URL, open an external URL, start a status check, or build an inline HTML card form
 * around a script URL, then installs a WebViewClient that routes every navigation. HTTP(S)
 * navigations whose scheme and host match the session's redirection base, or the host named in the
 * form's action, end the activity with RESULT_OK. Other schemes go to external apps, with a store
 * fallback. Two flags remember such a hand-off so that onResume can ask the view model for the
 * session's PaymentMode to check the indirect transaction. Observers on both view models show a
 * blocking wait sheet and finish the activity when loading ends, and back navigation always passes
 * through cancel().
 */
package com.melrivo.payment.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.melrivo.payment.R
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.databinding.ActivityWebViewPaymentBinding
import com.melrivo.payment.enums.PaymentMode
import com.melrivo.payment.models.SuccessScreenData
import com.melrivo.payment.ui.fragments.bottomsheets.EpayVerificationBottomSheet
import com.melrivo.payment.ui.fragments.bottomsheets.WalletVerificationBottomSheet
import com.melrivo.payment.utils.EventObserver
import com.melrivo.payment.viewmodels.EPayModeViewModel
import com.melrivo.payment.viewmodels.WalletModeViewModel

import java.net.URISyntaxException
import java.net.URL

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Every collaborator is reached through requireMelrivoPay(), which throws when MelrivoPay.INSTANCE
 * is null, so the SDK must be initialized before this activity is created. Session mode and
 * isFromCM are read again at each call, so they reflect the singleton's state at that moment.
 */
class WebViewPaymentActivity : AppCompatActivity(), MelrivoPay.CustomKoinComponent {

    /**
     * Assigned in onCreate before any other use; onKeyDown and the WebView setup read it, so
     * touching it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWebViewPaymentBinding
    /**
     * The EPAY-side view model, resolved through Koin. Its loading and status events are observed
     * in onCreate, and it receives status checks whenever the session mode is not WALLET (null
     * included, except in the gateway-result branch of shouldOverrideUrlLoading).
     */
    private val viewModel: EPayModeViewModel by viewModel()
    /**
     * The WALLET-side view model; only its loading event is observed here, so a wallet status
     * check can drive the wait sheet and the finish() but never the success screen.
     */
    private val walletViewModel: WalletModeViewModel by viewModel()

    /**
     * Set when an outgoing URL contains the substring matching its name (in handleIntent,
     * shouldOverrideUrlLoading or the store fallback); onResume reads it once to trigger a status
     * check and then resets it.
     */
    private var isIntentToSobflous: Boolean = false
    /**
     * Same lifecycle as the flag above, for URLs matching this field's name; the "wave_url" extra
     * in onCreate does not set it.
     */
    private var isIntentToWavePay: Boolean = false
    private var redirectBaseUrl: String? = null

    /**
     * Kept so that a repeated true loading event does not stack a second sheet while one is
     * visible, and so that a false event can dismiss the one shown.
     */
    private var bottomSheetVerification: EpayVerificationBottomSheet? = null
    private var bottomSheetVerificationWallet: WalletVerificationBottomSheet? = null

    /**
     * Runs two independent steps. First it may report the cancellation to the SDK listener. Then,
     * in EPAY mode outside card management, it finishes with RESULT_OK itself. In every other case
     * finishing is left to the caller, which is why each back path re-checks WALLET or isFromCM
     * after calling this.
     */
    private fun cancel() {
        // This if has no braces, so the next if is its whole body: the cancellation report is
        // skipped when the "recaptcha" extra is true. Example: recaptcha false, no failure screen
        // active, not card management → onTransactionCanceled() is called.
        if (!intent.getBooleanExtra("recaptcha", false))
        if (!(requireMelrivoPay()
                .isFailureActivityActive || MelrivoPay.isFromCM)
        )
            requireMelrivoPay().onTransactionCanceled()

        // Finishing here and the callers' WALLET/isFromCM check never both apply: EPAY without
        // card management finishes only here, and WALLET or card management finishes only in the
        // caller.
        if (requireMelrivoPay().paymentSession?.mode == PaymentMode.EPAY && !(MelrivoPay.isFromCM)) {
            setResult(RESULT_OK)
            finish()
        }
    }

    fun handleIntent(view: WebView, url: String) {
        try {
            if (url.contains("sobflous")) this.isIntentToSobflous = true
            else if (url.contains("wave")) this.isIntentToWavePay = true
            val context = view.context
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            if (intent != null) {
                // The BROWSABLE category is added and any component or selector is removed, so the
                // page-supplied intent can only be matched by activities that accept browsable
                // intents, not by an explicit class it names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                // Loading of the intent URL is stopped first; the WebView cannot render that
                // scheme itself.
                view.stopLoading()
                val packageManager = context.packageManager
                // MATCH_DEFAULT_ONLY limits the match to activities that declare the default
                // category, which is what startActivity with an implicit intent requires.
                val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (info != null) {
                    context.startActivity(intent)
                } else {
                    // When no app resolves, the page can supply "browser_fallback_url" in the
                    // intent; if that extra is absent, the WebView is left on its current page.
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        view.loadUrl(fallbackUrl)
                    }
                }
            }
        } catch (e: URISyntaxException) {
            // A malformed intent URL is only logged; shouldOverrideUrlLoading still returns true,
            // so nothing is loaded.
            e.printStackTrace()
        }
    }

    /**
     * Handles the return from the success screen started with request code 2222 by the
     * payment-status observer. That screen's result code and data are ignored, and 1111 is passed
     * back to this activity's caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2222) {
            this.setResult(1111)
            finish()
        }
    }

    /**
     * cancel() runs first. The default back behaviour, which finishes the activity, runs only for
     * WALLET or card management, because the EPAY case was already finished inside cancel().
     */
    override fun onBackPressed() {
        cancel()

        if (requireMelrivoPay().paymentSession?.mode == PaymentMode.WALLET || MelrivoPay.isFromCM)
            super.onBackPressed()
    }

    /**
     * Order matters here: redirectBaseUrl is computed before the WebViewClient that compares
     * against it is installed, and isFromCM is set before any back handler can read it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A redirectionUrl that java.net.URL cannot parse throws MalformedURLException from
        // getBaseURL during onCreate.
        val paymentSession = requireMelrivoPay().paymentSession
        if (paymentSession != null) {
            this.redirectBaseUrl = paymentSession.redirectionUrl?.let { getBaseURL(it) }
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The !! throws if the inflated layout lacks these toolbar views.
        findViewById<TextView>(R.id.toolbarTitle)!!.text = requireMelrivoPay().titleActivity()
        findViewById<ImageView>(R.id.toolbar_left_button_icn)!!.apply {
            setImageResource(R.drawable.navigation_icn_back)
            // The toolbar back button mirrors onBackPressed, except that it calls finish()
            // directly instead of the default back handling.
            setOnClickListener {
                cancel()
                if (requireMelrivoPay().paymentSession?.mode == PaymentMode.WALLET || MelrivoPay.isFromCM)
                    finish()
            }
        }
        // true means work has started: show a non-cancelable "wait" sheet unless one is already
        // visible. false means it has ended: dismiss the sheet and finish this activity, whether
        // or not a sheet was ever shown.
        viewModel.loadingPaymentMethods.observe(this, EventObserver {
            if (it) {
                // A null reference (first event) and a non-visible sheet both compare unequal to
                // true, so either case creates a fresh sheet.
                if (bottomSheetVerification?.isVisible != true) {
                    bottomSheetVerification = EpayVerificationBottomSheet()
                    Bundle().also { bundle ->
                            bundle.putString(
                                "bottomSheetTitle",
                                getString(R.string.wait)
                            )
                        bottomSheetVerification?.arguments = bundle
                            // A non-cancelable sheet cannot be dismissed by the user; it goes away
                            // only through the false branch below.
                            bottomSheetVerification?.isCancelable = false
                        bottomSheetVerification?.show(
                            supportFragmentManager,
                            bottomSheetVerification?.tag
                        )
                    }
                }
            } else {
                // The safe call makes this a no-op when no sheet was created, yet finish() still
                // runs.
                bottomSheetVerification?.dismiss()
                finish()
            }
        })

        // Same show, dismiss and finish handling as above, for the wallet view model and its own
        // sheet type.
        walletViewModel.loadingPaymentMethods.observe(this, EventObserver {
            if (it) {
                if (bottomSheetVerificationWallet?.isVisible != true) {
                    bottomSheetVerificationWallet = WalletVerificationBottomSheet()
                    Bundle().also { bundle ->
                        bundle.putString(
                            "bottomSheetTitle",
                            getString(R.string.wait)
                        )
                        bottomSheetVerificationWallet?.arguments = bundle
                        bottomSheetVerificationWallet?.isCancelable = false
                        bottomSheetVerificationWallet?.show(
                            supportFragmentManager,
                            bottomSheetVerificationWallet?.tag
                        )
                    }
                }
            } else {
                bottomSheetVerificationWallet?.dismiss()
                finish()
            }
        })
        // Only a remote status code of 2 produces a navigation; null or any other value gives a
        // null intent, and nothing starts.
        viewModel.paymentStatusEvent.observe(this, EventObserver { event ->
            val intent = when (event.REMOTE_STATUS_CODE?.toInt()) {
                2 -> {
                    // Copies the event's fields into the parcel-like payload for the success
                    // screen. currency takes CURRENCY's code, and phone and logo become null when
                    // infos is null.
                    val successData = SuccessScreenData(
                        amount = event.AMOUNT,
                        currency = event.CURRENCY?.code,
                        paymentOrderId = event.PAYMENT_ORDER_ID,
                        approvalCode = event.APPROVAL_CODE,
                        microServiceTransactionId = event.MICRO_SERVICE_TRANSACTION_ID,
                        lastUpdate = event.LAST_UPDATE,
                        phone = event.infos?.phone,
                        logo = event.infos?.logo
                    )
                    val intent = Intent(this, SuccessPaymentActivity::class.java)
                    intent.putExtra(
                        "status_response_key",
                        successData
                    )
                    intent
                }
                else -> null
            }
            // Request code 2222 is the value onActivityResult matches to finish this activity with
            // 1111.
            intent?.let { startActivityForResult(it, 2222) }
        })
        // isFromCM lives on MelrivoPay, not on this activity, so the value from the
        // "card_management" extra (default false) stays set after this screen closes. cancel, the
        // back handlers and the toolbar read it.
        MelrivoPay.isFromCM = intent.getBooleanExtra("card_management", false)

        // A plain payment page is loaded as-is; its redirects then pass through the WebViewClient
        // installed below.
        intent.getStringExtra("payment_url")?.let {
            binding.myWebView.loadUrl(it)
        }

        // This URL goes to whatever app handles ACTION_VIEW, outside the WebView, and neither
        // hand-off flag is set on this path.
        intent.getStringExtra("wave_url")?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            startActivity(intent)
        }

        // Starts a status check right away. A null session mode falls back to EPAY, so the EPAY
        // view model is used unless the mode is WALLET.
        if (intent.getBooleanExtra("launch_check", false)) {
            when (requireMelrivoPay().paymentSession?.mode ?: PaymentMode.EPAY) {
                PaymentMode.WALLET -> walletViewModel.checkStatusIndirectTransaction(1000)
                else -> viewModel.checkStatusIndirectTransaction(1000)
            }
        }

        // Builds a local card-entry page around the script at this URL, after notifying the
        // listener that the add-card screen is shown.
        intent.getStringExtra("peach_checkout_id_url")?.let {

            requireMelrivoPay().paymentListener?.onPaymentAddCardScreenDisplayed()


            // Inside this raw string, ${'$'} emits a literal dollar sign for jQuery and ${it}
            // injects the script URL. wpwlOptions is declared in an earlier script so it already
            // exists as a global when that script runs. validateHolder rejects a holder name under
            // 2 characters after trimming: "  A " trims to "A" and gets an error hint, and the
            // false result from onBeforeSubmitCard is returned. onDetectBrand swaps the
            // card-number icon for VISA, MASTER or a generic card. onReady relabels fields, groups
            // expiry and CVV, adds icons, a CVV tooltip toggled by hover or click, and a security
            // note above the submit group.
            val html = """<html><head>
            <link rel="stylesheet" href="https://fonts.googleapis.com/css?family=Inter" />
    <link href="https://fonts.googleapis.com/css2?family=Inter:wght@700&display=swap" rel="stylesheet">
    <meta name="viewport" content="width=device-width, initial-scale=1.0" />
    <link rel="stylesheet" href="file:///android_asset/test.css" />
    <script src="https://code.jquery.com/jquery.js" type="text/javascript"></script>
                <script>
            const validateHolder = (e) => {
            var holder = ${'$'}('.wpwl-control-cardHolder').val();
            if (holder.trim().length < 2) {
                ${'$'}('.wpwl-control-cardHolder').addClass('wpwl-has-error').after('<div class="wpwl-hint wpwl-hint-cardHolderError">Invalid card holder</div>');
                return false;
            }
            return true;
        }
        var wpwlOptions = {
            style: "plain",
            registrations: {
                requireCvv: false,
                hideInitialPaymentForms: true
            },
            spinner: {
                color: "#FF7D00",
                fadeColor: 'transparent',
                lines: 100,
                length: 1,
                width: 1,
                scale: 2,
            },
            showCVVHint: false,
            brandDetection: true,
            brandDetection: true,
            brandDetectionType: "binlist",
            onBeforeSubmitCard: function (e) {
                return validateHolder(e);
            },
            onDetectBrand: function (brands, activeBrand, cardClassParameter) {
                const masterCardSvg = `
                <svg class="left" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg">
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M9.63941 12C9.63941 10.0862 10.5625 8.38144 12 7.28285C10.9488 6.47947 9.62211 6 8.18032 6C4.76695 6 2 8.68624 2 12C2 15.3138 4.76695 18 8.18032 18C9.62211 18 10.9488 17.5205 12 16.7172C10.5625 15.6185 9.63941 13.9138 9.63941 12Z" fill="#EB001B"/>
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M22 12C22 15.3138 19.2332 18 15.82 18C14.3782 18 13.0515 17.5205 12 16.7172C13.4378 15.6185 14.3609 13.9138 14.3609 12C14.3609 10.0862 13.4378 8.38144 12 7.28285C13.0515 6.47947 14.3782 6 15.82 6C19.2332 6 22 8.68624 22 12Z" fill="#F79E1B"/>
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M12.0003 16.7067C13.4223 15.7045 14.3623 13.97 14.3623 11.9983C14.3623 10.0266 13.4223 8.29216 12.0004 7.28998C10.5784 8.29216 9.63843 10.0266 9.63843 11.9983C9.63843 13.9701 10.5784 15.7045 12.0003 16.7067Z" fill="#FF5F00"/>
                </svg>`

                const visaSvg = `
                <svg class="left" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg">
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M15.9519 9.57384C15.6716 9.47068 15.2324 9.35999 14.6839 9.35999C13.2859 9.35999 12.3011 10.0506 12.2927 11.0403C12.2849 11.772 12.9958 12.1801 13.5324 12.4237C14.0832 12.6732 14.2683 12.8324 14.2656 13.0553C14.2622 13.3966 13.8258 13.5525 13.4192 13.5525C12.8529 13.5525 12.5521 13.4753 12.0874 13.2852L11.9051 13.2043L11.7065 14.3441C12.037 14.4862 12.6481 14.6094 13.2826 14.6158C14.7698 14.6158 15.7352 13.9331 15.7462 12.8762C15.7515 12.2969 15.3746 11.8562 14.5584 11.4928C14.0638 11.2572 13.761 11.1 13.7642 10.8615C13.7642 10.6499 14.0205 10.4236 14.5744 10.4236C15.0371 10.4165 15.3722 10.5155 15.6333 10.6187L15.7601 10.6774L15.9519 9.57384Z" fill="#265697"/>
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M19.5798 9.45337H18.4866C18.1479 9.45337 17.8945 9.54404 17.7457 9.87561L15.6445 14.5419H17.1302C17.1302 14.5419 17.3731 13.9145 17.428 13.7767C17.5904 13.7767 19.0337 13.7789 19.24 13.7789C19.2823 13.9571 19.4121 14.5419 19.4121 14.5419H20.7249L19.5798 9.45337ZM17.8352 12.7352C17.9522 12.4419 18.3989 11.3119 18.3989 11.3119C18.3905 11.3254 18.515 11.0171 18.5865 10.8259L18.6821 11.2649C18.6821 11.2649 18.953 12.4803 19.0096 12.7352L17.8352 12.7352Z" fill="#265697"/>
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M9.40625 14.5402L10.2908 9.44849H11.7056L10.8205 14.5402H9.40625Z" fill="#265697"/>
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M8.21972 9.45221L6.83457 12.9244L6.68698 12.2188C6.42912 11.4054 5.62571 10.5241 4.72754 10.0829L5.99409 14.5358L7.491 14.5342L9.71838 9.45221H8.21972Z" fill="#265697"/>
                    <path fill-rule="evenodd" clip-rule="evenodd" d="M5.54945 9.4491H3.26806L3.25 9.55503C5.0249 9.9765 6.19933 10.995 6.68684 12.2188L6.19077 9.87896C6.10512 9.55654 5.85673 9.46033 5.54945 9.4491Z" fill="#D97B16"/>
                    <path d="M2 7C2 6.44772 2.44772 6 3 6H21C21.5523 6 22 6.44772 22 7V8H2V7Z" fill="#265697"/>
                    <path d="M2 16H22V17C22 17.5523 21.5523 18 21 18H3C2.44772 18 2 17.5523 2 17V16Z" fill="#D97B16"/>
                </svg>`

                var creditCardSvg =
                    `<svg class="left" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg"><path fill-rule="evenodd" clip-rule="evenodd"d="M19 4H5C3.34315 4 2 5.34315 2 7V17C2 18.6569 3.34315 20 5 20H19C20.6569 20 22 18.6569 22 17V7C22 5.34315 20.6569 4 19 4ZM5 6H19C19.5523 6 20 6.44772 20 7V8H4V7C4 6.44772 4.44772 6 5 6ZM4 11V17C4 17.5523 4.44772 18 5 18H19C19.5523 18 20 17.5523 20 17V11H4Z"fill="black" /></svg>`;
                if (cardClassParameter === undefined) {
                    ${'$'}("form.wpwl-form-card")
                        .find(".wpwl-wrapper-cardNumber > .left").remove()
                    ${'$'}("form.wpwl-form-card")
                        .find(".wpwl-control-cardNumber")
                        .before(creditCardSvg);
                }
                for (var index = 0; index < brands.length; index++) {
                    if (brands[index] === 'VISA') {
                        ${'$'}("form.wpwl-form-card")
                            .find(".wpwl-wrapper-cardNumber > .left").remove()
                        ${'$'}("form.wpwl-form-card")
                            .find(".wpwl-control-cardNumber")
                            .before(visaSvg);
                    } else if (brands[index] === 'MASTER') {
                        ${'$'}("form.wpwl-form-card")
                            .find(".wpwl-wrapper-cardNumber > .left").remove()
                        ${'$'}("form.wpwl-form-card")
                            .find(".wpwl-control-cardNumber")
                            .before(masterCardSvg);
                    }
                    else {
                        ${'$'}("form.wpwl-form-card")
                            .find(".wpwl-wrapper-cardNumber > .left").remove()
                        ${'$'}("form.wpwl-form-card")
                            .find(".wpwl-control-cardNumber")
                            .before(creditCardSvg);
                    }
                }
            },
            onReady: function () {

                // remove brand select
                ${'$'}(".wpwl-form.wpwl-form-card").find(".wpwl-brand").remove();

                if (${'$'}('.wpwl-brand').hasClass('wpwl-brand-VISA')) {
                    const visaSvg = `
                        <svg width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg">
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M15.9519 9.57384C15.6716 9.47068 15.2324 9.35999 14.6839 9.35999C13.2859 9.35999 12.3011 10.0506 12.2927 11.0403C12.2849 11.772 12.9958 12.1801 13.5324 12.4237C14.0832 12.6732 14.2683 12.8324 14.2656 13.0553C14.2622 13.3966 13.8258 13.5525 13.4192 13.5525C12.8529 13.5525 12.5521 13.4753 12.0874 13.2852L11.9051 13.2043L11.7065 14.3441C12.037 14.4862 12.6481 14.6094 13.2826 14.6158C14.7698 14.6158 15.7352 13.9331 15.7462 12.8762C15.7515 12.2969 15.3746 11.8562 14.5584 11.4928C14.0638 11.2572 13.761 11.1 13.7642 10.8615C13.7642 10.6499 14.0205 10.4236 14.5744 10.4236C15.0371 10.4165 15.3722 10.5155 15.6333 10.6187L15.7601 10.6774L15.9519 9.57384Z" fill="#265697"/>
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M19.5798 9.45337H18.4866C18.1479 9.45337 17.8945 9.54404 17.7457 9.87561L15.6445 14.5419H17.1302C17.1302 14.5419 17.3731 13.9145 17.428 13.7767C17.5904 13.7767 19.0337 13.7789 19.24 13.7789C19.2823 13.9571 19.4121 14.5419 19.4121 14.5419H20.7249L19.5798 9.45337ZM17.8352 12.7352C17.9522 12.4419 18.3989 11.3119 18.3989 11.3119C18.3905 11.3254 18.515 11.0171 18.5865 10.8259L18.6821 11.2649C18.6821 11.2649 18.953 12.4803 19.0096 12.7352L17.8352 12.7352Z" fill="#265697"/>
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M9.40625 14.5402L10.2908 9.44849H11.7056L10.8205 14.5402H9.40625Z" fill="#265697"/>
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M8.21972 9.45221L6.83457 12.9244L6.68698 12.2188C6.42912 11.4054 5.62571 10.5241 4.72754 10.0829L5.99409 14.5358L7.491 14.5342L9.71838 9.45221H8.21972Z" fill="#265697"/>
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M5.54945 9.4491H3.26806L3.25 9.55503C5.0249 9.9765 6.19933 10.995 6.68684 12.2188L6.19077 9.87896C6.10512 9.55654 5.85673 9.46033 5.54945 9.4491Z" fill="#D97B16"/>
                            <path d="M2 7C2 6.44772 2.44772 6 3 6H21C21.5523 6 22 6.44772 22 7V8H2V7Z" fill="#265697"/>
                            <path d="M2 16H22V17C22 17.5523 21.5523 18 21 18H3C2.44772 18 2 17.5523 2 17V16Z" fill="#D97B16"/>
                        </svg>`
                    
                    ${'$'}(".wpwl-brand:first").after(visaSvg);
                    
                } else if (${'$'}('.wpwl-brand').hasClass('wpwl-brand-MASTER')) {
                    const masterCardSvg = `
                        <svg width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg">
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M9.63941 12C9.63941 10.0862 10.5625 8.38144 12 7.28285C10.9488 6.47947 9.62211 6 8.18032 6C4.76695 6 2 8.68624 2 12C2 15.3138 4.76695 18 8.18032 18C9.62211 18 10.9488 17.5205 12 16.7172C10.5625 15.6185 9.63941 13.9138 9.63941 12Z" fill="#EB001B"/>
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M22 12C22 15.3138 19.2332 18 15.82 18C14.3782 18 13.0515 17.5205 12 16.7172C13.4378 15.6185 14.3609 13.9138 14.3609 12C14.3609 10.0862 13.4378 8.38144 12 7.28285C13.0515 6.47947 14.3782 6 15.82 6C19.2332 6 22 8.68624 22 12Z" fill="#F79E1B"/>
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M12.0003 16.7067C13.4223 15.7045 14.3623 13.97 14.3623 11.9983C14.3623 10.0266 13.4223 8.29216 12.0004 7.28998C10.5784 8.29216 9.63843 10.0266 9.63843 11.9983C9.63843 13.9701 10.5784 15.7045 12.0003 16.7067Z" fill="#FF5F00"/>
                        </svg>`
                    ${'$'}(".wpwl-brand:first").after(masterCardSvg);
                } else {
                    var creditCardSvg =
                        `<svg width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg"><path fill-rule="evenodd" clip-rule="evenodd"d="M19 4H5C3.34315 4 2 5.34315 2 7V17C2 18.6569 3.34315 20 5 20H19C20.6569 20 22 18.6569 22 17V7C22 5.34315 20.6569 4 19 4ZM5 6H19C19.5523 6 20 6.44772 20 7V8H4V7C4 6.44772 4.44772 6 5 6ZM4 11V17C4 17.5523 4.44772 18 5 18H19C19.5523 18 20 17.5523 20 17V11H4Z"fill="black" /></svg>`;
                    ${'$'}(".wpwl-brand:first").after(creditCardSvg);
                }  

                // change default labels
                ${'$'}(".wpwl-label-cardNumber").html("Enter the card number");
                ${'$'}(".wpwl-label-expiry").html("Date");
                ${'$'}(".wpwl-label-cvv").html("CVV Code");
                ${'$'}(".wpwl-group-expiry, .wpwl-group-cvv").wrapAll(
                    '<div class="cc-exp-csc wpwl-group" />'
                );


                ${'$'}(".wpwl-wrapper-registration-number, .wpwl-wrapper-registration-expiry").wrapAll(
                    '<div class="cc-exp-number" />'
                );

                ${'$'}(".wpwl-registrations").find(".wpwl-wrapper-registration.wpwl-wrapper-registration-brand").append(creditCardSvg)


                ${'$'}(".wpwl-form").find(".wpwl-control-cardNumber").attr("placeholder", "0000 0000 0000 0000");

                // add icons to the inputs
                var creditCardSvg =
                    `<svg class="left" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg"><path fill-rule="evenodd" clip-rule="evenodd"d="M19 4H5C3.34315 4 2 5.34315 2 7V17C2 18.6569 3.34315 20 5 20H19C20.6569 20 22 18.6569 22 17V7C22 5.34315 20.6569 4 19 4ZM5 6H19C19.5523 6 20 6.44772 20 7V8H4V7C4 6.44772 4.44772 6 5 6ZM4 11V17C4 17.5523 4.44772 18 5 18H19C19.5523 18 20 17.5523 20 17V11H4Z"fill="black" /></svg>`;
                ${'$'}("form.wpwl-form-card")
                    .find(".wpwl-control-cardNumber")
                    .before(creditCardSvg);

                ${'$'}(".wpwl-group-cardNumber").addClass("left-and-right-inner-addon");

                var calendarSvg =
                    `<svg class="right" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg"><path fill-rule="evenodd" clip-rule="evenodd"d="M19 9H5V8C5 7.44772 5.44772 7 6 7H18C18.5523 7 19 7.44772 19 8V9ZM5 18V11H19V18C19 18.5523 18.5523 19 18 19H6C5.44772 19 5 18.5523 5 18ZM18 5H17V4C17 3.44772 16.5523 3 16 3C15.4477 3 15 3.44772 15 4V5H9V4C9 3.44772 8.55228 3 8 3C7.44772 3 7 3.44772 7 4V5H6C4.34315 5 3 6.34315 3 8V18C3 19.6569 4.34315 21 6 21H18C19.6569 21 21 19.6569 21 18V8C21 6.34315 19.6569 5 18 5ZM8 16C8.55228 16 9 15.5523 9 15C9 14.4477 8.55228 14 8 14C7.44772 14 7 14.4477 7 15C7 15.5523 7.44772 16 8 16ZM13 15C13 15.5523 12.5523 16 12 16C11.4477 16 11 15.5523 11 15C11 14.4477 11.4477 14 12 14C12.5523 14 13 14.4477 13 15ZM16 16C16.5523 16 17 15.5523 17 15C17 14.4477 16.5523 14 16 14C15.4477 14 15 14.4477 15 15C15 15.5523 15.4477 16 16 16Z"fill="black" /></svg>`;
                ${'$'}("form.wpwl-form-card")
                    .find(".wpwl-control-expiry")
                    .before(calendarSvg);

                ${'$'}(".wpwl-group-expiry").addClass("left-and-right-inner-addon");

                var infoSvg =
                    `<svg class="info-svg right" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg"><path fill-rule="evenodd" clip-rule="evenodd" d="M12 21C7.02944 21 3 16.9706 3 12C3 7.02944 7.02944 3 12 3C16.9706 3 21 7.02944 21 12C21 16.9706 16.9706 21 12 21ZM12 19C15.866 19 19 15.866 19 12C19 8.13401 15.866 5 12 5C8.13401 5 5 8.13401 5 12C5 15.866 8.13401 19 12 19ZM12 9C11.4477 9 11 8.55228 11 8C11 7.44772 11.4477 7 12 7C12.5523 7 13 7.44772 13 8C13 8.55228 12.5523 9 12 9ZM12 17C11.4477 17 11 16.5523 11 16V12C11 11.4477 11.4477 11 12 11C12.5523 11 13 11.4477 13 12V16C13 16.5523 12.5523 17 12 17Z" fill="black" /></svg>
                    <div class="wpwl-popover wpwl-top" role="tooltip" style="top: auto; bottom: 60px;">
                        <div class="wpwl-img wpwl-brand-whereIsMyCVV"></div>
                        <div class="wpwl-popover-content">The 3 digits on the back of your card.</div>
                        <div class="wpwl-arrow" style="left: 828px;"></div>
                    </div>
                    `;
                ${'$'}("form.wpwl-form-card").find(".wpwl-control-cvv").before(infoSvg);
                ${'$'}(".wpwl-group-cvv").addClass("left-and-right-inner-addon");
                ${'$'}(".info-svg").hover(() => ${'$'}(".wpwl-popover.wpwl-top").toggle());
                ${'$'}(".info-svg").click(() => ${'$'}(".wpwl-popover.wpwl-top").toggle());

                const securityInformations = `
                    <div class="security-informations">
                        <svg width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg">
                            <rect width="24" height="24" rx="12" fill="#E5E5E5" />
                            <path fill-rule="evenodd" clip-rule="evenodd" d="M8.66663 10.6667V9.33333C8.66663 7.49238 10.159 6 12 6C13.8409 6 15.3333 7.49238 15.3333 9.33333V10.6667C16.4379 10.6667 17.3333 11.5621 17.3333 12.6667V16.6667C17.3333 17.7712 16.4379 18.6667 15.3333 18.6667H8.66663C7.56206 18.6667 6.66663 17.7712 6.66663 16.6667V12.6667C6.66663 11.5621 7.56206 10.6667 8.66663 10.6667ZM14 9.33333V10.6667H9.99996V9.33333C9.99996 8.22876 10.8954 7.33333 12 7.33333C13.1045 7.33333 14 8.22876 14 9.33333ZM7.99996 12.6667C7.99996 12.2985 8.29844 12 8.66663 12H15.3333C15.7015 12 16 12.2985 16 12.6667V16.6667C16 17.0349 15.7015 17.3333 15.3333 17.3333H8.66663C8.29844 17.3333 7.99996 17.0349 7.99996 16.6667V12.6667ZM12.6666 14C12.6666 13.6318 12.3681 13.3333 12 13.3333C11.6318 13.3333 11.3333 13.6318 11.3333 14V15.3333C11.3333 15.7015 11.6318 16 12 16C12.3681 16 12.6666 15.7015 12.6666 15.3333V14Z" fill="#4C4C4C" />
                        </svg>
                        <div>
                            <p>Your information are stored securely</p>
                        </div>
                    </div>`;

                ${'$'}("form.wpwl-form-card").find(".wpwl-group-submit").before(securityInformations);

                if (${'$'}('.wpwl-group.wpwl-group-registration').hasClass('wpwl-selected')) {
                    const checkSvg = `
                    <svg class="checkSvg" width="24" height="24" viewBox="0 0 24 24" fill="none" xmlns="http://www.w3.org/2000/svg">
                        <path fill-rule="evenodd" clip-rule="evenodd" d="M18.2929 7.29289C18.6834 6.90237 19.3166 6.90237 19.7071 7.29289C20.0676 7.65338 20.0953 8.22061 19.7903 8.6129L19.7071 8.70711L10.7071 17.7071C10.3166 18.0976 9.68342 18.0976 9.29289 17.7071L5.29289 13.7071C4.90237 13.3166 4.90237 12.6834 5.29289 12.2929C5.65338 11.9324 6.22061 11.9047 6.6129 12.2097L6.70711 12.2929L10 15.585L18.2929 7.29289Z" fill="#191919"/>
                    </svg>`
                    ${'$'}('.wpwl-wrapper-registration-holder').after(checkSvg)
                }


${'$'}('.wpwl-wrapper-registration-expiry').html('Expire ' + ${'$'}('.wpwl-wrapper-registration-expiry').html());                
                ${'$'}('.wpwl-form-card').find('.wpwl-button-pay').on('click', function (e) {
                    validateHolder(e);
                });
            },
        };
                </script>
                <script src="${it}"></script>
                </head>
                <body>
    <form action="https://payments.example" class="paymentWidgets" data-brands="VISA MASTER AMEX"></form>
                </body></html>"""

            // The page is passed in as a string with a null base URL and a null history URL, in
            // UTF-8.
            binding.myWebView.loadDataWithBaseURL(
                null,
                html,
                "text/html",
                "utf-8",
                null
            )
        }
        // Forces software rendering for this WebView.
        binding.myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.myWebView.webChromeClient = WebChromeClient()
        binding.myWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.myWebView.settings.domStorageEnabled = true
        // JavaScript is required for the jQuery code and widget script in the inline page, and DOM
        // storage and automatic window opening are enabled for the pages loaded here.
        binding.myWebView.settings.javaScriptEnabled = true
        // Routes every navigation the page starts: http(s) stays in the WebView or ends the flow,
        // and any other scheme is handed to an external app.
        binding.myWebView.webViewClient = object : WebViewClient() {

            // Every certificate error cancels the request after logging the primary error code, so
            // that resource or page is not loaded.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Timber.e("onReceivedSslError : ${error?.primaryError}")
                handler?.cancel()
            }

            // Returning false lets the WebView continue the navigation; returning true means this
            // code handled it and the WebView loads nothing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("url redirect $url")
                return if (url.startsWith("http://")
                    || url.startsWith("https://")
                ) {
                    val returnUrl = getBaseURL(url)
                    val result = if (returnUrl == redirectBaseUrl || returnUrl.contains(
                            "payments.example",
                            true
                        )
                    ) {
                        // finish() only schedules teardown, so the lines after it still run before
                        // the activity is destroyed.
                        setResult(Activity.RESULT_OK)
                        finish()
                        view.loadUrl(url)
                        false
                    } else {
                        // A URL on the hard-coded gateway host that ends in "result" triggers a
                        // status check for the current mode. A null mode checks nothing here,
                        // unlike onResume and launch_check, which fall back to EPAY.
                        if (url.startsWith("https://paiement.payzone.ma") && url.endsWith("result")) {
                            when (requireMelrivoPay().paymentSession?.mode) {
                                PaymentMode.WALLET -> {
                                    walletViewModel.checkStatusIndirectTransaction(1000)
                                }

                                PaymentMode.EPAY -> {
                                    viewModel.checkStatusIndirectTransaction(1000)
                                }

                                else -> {}
                            }
                        }
                        view.loadUrl(url)
                        false
                    }
                    result
                } else {
                    try {
                        if (url.startsWith("intent://"))
                            handleIntent(view, url)
                        else {
                            if (url.contains("sobflous")) this@WebViewPaymentActivity.isIntentToSobflous =
                                true
                            else if (url.contains("wave")) this@WebViewPaymentActivity.isIntentToWavePay =
                                true

                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        }
                        // Consumes the navigation so the WebView does not try to load a scheme it
                        // cannot render.
                        return true
                    } catch (e: Exception) {
                        // Thrown when no installed app handles the scheme. For the two custom
                        // schemes the flag is set and the store listing opens; other schemes and
                        // other exception types fall through to return true silently.
                        if (e is ActivityNotFoundException) {
                            if (url.startsWith("sobflous://")) {
                                this@WebViewPaymentActivity.isIntentToSobflous = true
                                startPlayStore(this@WebViewPaymentActivity, "tn.sobflous.com.sftechnologies")
                            }
                            else if (url.startsWith("wave://")) {
                                this@WebViewPaymentActivity.isIntentToWavePay = true
                                startPlayStore(this@WebViewPaymentActivity, "com.wave.personal")
                            }
                            return true
                        }
                    }
                    // Reached only when a non-ActivityNotFoundException was caught; the navigation
                    // is still consumed.
                    return true
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Handles only the back key on its down event. WebView history is popped first, and when it is
     * empty the code takes the same cancel-then-maybe-finish path as the toolbar button. Back is
     * always consumed; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (binding.myWebView.canGoBack()) {
                        binding.myWebView.goBack()
                    } else {
                        cancel()

                        if (requireMelrivoPay().paymentSession?.mode == PaymentMode.WALLET || MelrivoPay.isFromCM)
                            finish()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Also runs on the first start, when both flags are false and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        // Returning from an external payment app: check the transaction status
        if (this.isIntentToSobflous || this.isIntentToWavePay) {
            // A null session mode goes to the EPAY view model through the else branch.
            when (requireMelrivoPay().paymentSession?.mode) {
                PaymentMode.WALLET -> walletViewModel.checkStatusIndirectTransaction(1000)
                else -> viewModel.checkStatusIndirectTransaction(1000)
            }
        }
        // Both flags are cleared whether or not a check ran, so each hand-off triggers at most one
        // check.
        this.isIntentToSobflous = false
        this.isIntentToWavePay = false
    }

    companion object {
        /**
         * Fails fast with a RuntimeException when the SDK singleton is not set, instead of
         * returning null to every caller.
         */
        private fun requireMelrivoPay(): MelrivoPay =
            MelrivoPay.INSTANCE ?: throw RuntimeException("MelrivoPay isn't initialized yet.")

        private fun startPlayStore(activity: WebViewPaymentActivity, packageName: String) {
            var found = false
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
            val packageManager = activity.packageManager
            val list = packageManager.queryIntentActivities(i, 0)
            // Only the first resolver whose package is the Play Store is used; the break stops the
            // scan after it starts.
            for (j in list.indices) {
                if (list[j].activityInfo.applicationInfo.packageName == "com.android.vending") {
                    val activityInfo = list[j].activityInfo
                    val componentName = ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name
                    )
                    // NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP open the store in its own task,
                    // reset to its root, instead of stacking it on this payment task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.component = componentName
                    activity.startActivity(i)
                    found = true
                    break
                }
            }
            // Reached when no resolver belongs to the Play Store, including when
            // queryIntentActivities returns an empty list.
            if (!found) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        private fun getBaseURL(url: String): String {
            val u = URL(url)
            return u.protocol + "://" + u.host
        }
    }

}
