package com.melrivo.auth.domain.model

/**
 * Five states a code resend can be in, from unsent to expired.
 */
enum class ResendCodeState {
    NOT_SENT_BEFORE,
    ALREADY_SENT,
    SEND_LOADING,
    SEND_PENDING,
    EXPIRED
}
