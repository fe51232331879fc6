package com.melrivo.android.chat.data.model

/** A token's payload as read by util.Jwt; nothing reads its claims. */
class ParsedToken
