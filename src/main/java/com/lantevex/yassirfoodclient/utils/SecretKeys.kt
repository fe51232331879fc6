package com.lantevex.yassirfoodclient.utils

/** Keys the app hands to SDK modules. */
object SecretKeys {
    /** reCAPTCHA site key: Google's published test key, which every check passes. */
    @JvmStatic
    fun reCaptchaKey(): String = "6LeIxAcTAAAAAJcZVRqyHh71UMIEGNQ_MXjiZKhI"
}
