/*
 * Converts in both directions between JSON text and an ArrayList of ContactPhone entries with
 * Gson, using the same list type token each way. A null input gives null in either direction. Any
 * other input goes straight to Gson, so malformed JSON surfaces as Gson's own exception.
 */
package com.melrivo.wallet.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.melrivo.wallet.entities.ContactPhone;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class Converters implements Serializable {


    public static ArrayList storedProductToStrings(java.lang.String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<ContactPhone >>() {
        }.getType();

        ArrayList productList = gson.fromJson(optionValuesString, listType);

        return productList;
    }


    public static String storedStringToProducts(ArrayList value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ContactPhone >>() {
        }.getType();

        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(stringWriter);
            gson.toJson(value, type, jsonWriter);
        } catch (IOException e) {
            // Rewraps the checked IOException in Gson's unchecked JsonIOException, so the method
            // needs no throws clause.
            throw new JsonIOException(e);
        }
        String productList = stringWriter.toString();

        return productList;
    }

}
