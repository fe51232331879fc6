/*
 * Decodes the middle (payload) segment of a login JWT with Base64.URL_SAFE and maps its JSON into
 * LoginParsedToken or ParsedToken with Gson. getParsedToken and getFakeParsedToken then write
 * caller-supplied values onto the object that Gson has filled, so those values never come from the
 * payload.
 */
package com.melrivo.android.chat.util

import android.util.Base64
import com.google.gson.Gson
import com.melrivo.android.chat.data.model.LoginParsedToken
import com.melrivo.android.chat.data.model.ParsedToken
import java.io.UnsupportedEncodingException

object LoginJwt {

    private fun getJson(strEncoded: String): String {
        val decodedBytes: ByteArray = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charsets.UTF_8)
    }

    fun decoded(jwtEncoded: String): String {
        return try {
            val body = jwtEncoded.split(".")
            getJson(body[1])
        } catch (e: UnsupportedEncodingException) {
            return ""
        }
    }

    fun getParsedToken(token: String): LoginParsedToken {
        val parsedToken = decoded(token)
        val loginParsedToken = Gson().fromJson(parsedToken, LoginParsedToken::class.java)
        // The full encoded token itself, not a field from its payload, is stored through
        // setUserPassword.
        loginParsedToken.setUserPassword(token)
        return loginParsedToken
    }

    fun getFakeParsedToken(token: String, roomId: String, roomPassword: String): LoginParsedToken {
        val parsedToken = decoded(token)
        val loginParsedToken = Gson().fromJson(parsedToken, LoginParsedToken::class.java)
        loginParsedToken.setUserPassword(token)
        loginParsedToken.setRoomId(roomId)
        loginParsedToken.setRoomPassword(roomPassword)
        return loginParsedToken
    }

    fun getGoogleParsedToken(token: String): ParsedToken {
        val parsedToken = decoded(token)
        return Gson().fromJson(parsedToken, ParsedToken::class.java)
    }
}
