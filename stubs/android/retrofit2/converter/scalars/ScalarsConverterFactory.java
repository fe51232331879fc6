// TEMPORARY stand-in for Retrofit's converter-scalars (com.squareup.retrofit2:converter-scalars,
// served by Maven Central but not yet in pom.xml): create() only, the member MelrivoWallet calls.
// Delete this file when pom.xml gets com.squareup.retrofit2:converter-scalars:2.11.0.
package retrofit2.converter.scalars;

import retrofit2.Converter;

public final class ScalarsConverterFactory extends Converter.Factory {
    public static ScalarsConverterFactory create() {
        return new ScalarsConverterFactory();
    }

    private ScalarsConverterFactory() {}
}
