// Stand-in for the Places SDK's AutocompleteSessionToken (com.google.android.libraries.places:places):
// it ties an autocomplete session's requests together for billing, which the stand-in has none of.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
