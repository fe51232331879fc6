/*
 * Decodes JWT payloads into ParsedToken with Gson, first turning base64url characters into the
 * standard alphabet so that Base64.DEFAULT can decode them.
 */
package com.melrivo.android.chat.util

import android.util.Base64
import com.google.gson.Gson
import com.melrivo.android.chat.data.model.ParsedToken
import java.io.UnsupportedEncodingException

object Jwt {

    fun decoded(jwtEncoded: String): String {
        return try {
            val body = jwtEncoded.split(".")
            getJson(body[1])
        } catch (e: UnsupportedEncodingException) {
            return ""
        }
    }

    fun getJson(strEncoded: String): String {
        val decodedBytes: ByteArray = Base64.decode(strEncoded.replace('-', '+').replace('_', '/'), Base64.DEFAULT)
        return String(decodedBytes, Charsets.UTF_8)
    }

    /**
     * Decodes the whole argument as one segment, so callers pass just the payload part;
     * getGoogleParsedToken instead splits a full token on ".".
     */
    fun getParsedToken(token: String): ParsedToken {
        val parsedToken = getJson(token)
        return Gson().fromJson(parsedToken, ParsedToken::class.java)
    }

    fun getGoogleParsedToken(token: String): ParsedToken {
        val parsedToken = decoded(token)
        return Gson().fromJson(parsedToken, ParsedToken::class.java)
    }
}
