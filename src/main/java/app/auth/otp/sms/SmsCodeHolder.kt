package app.auth.otp.sms

/** The PIN step waiting for the code read from an SMS (MySmsBroadcast fills it in); null when none waits. */
object SmsCodeHolder {
    var listener: Any? = null
}
