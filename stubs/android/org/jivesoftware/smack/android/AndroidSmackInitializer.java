// Stand-in for smack-android's AndroidSmackInitializer (org.igniterealtime.smack:smack-android),
// which Maven Central does not serve in the 4.4 line the app's Smack calls are written for. It does
// what the library's does for the parts the app uses: Smack's Base64 coder on android.util.Base64
// (SCRAM log-in needs it). The XML parser comes from smack-xmlparser-xpp3 over Android's own
// XmlPullParser, as with the library. initialize(Context) would set up DNS look-ups from the
// device's link properties; the app names its XMPP server's host and port, so none are made.
package org.jivesoftware.smack.android;

import android.content.Context;

import org.jivesoftware.smack.initializer.SmackInitializer;
import org.jivesoftware.smack.util.stringencoder.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class AndroidSmackInitializer implements SmackInitializer {

    /** Run by Smack's start-up (smack-config.xml lists this class among its optional initializers). */
    @Override
    public List<Exception> initialize() {
        Base64.setEncoder(new Base64.Encoder() {
            @Override
            public byte[] decode(String string) {
                return android.util.Base64.decode(string, android.util.Base64.DEFAULT);
            }

            @Override
            public String encodeToString(byte[] input) {
                return android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
            }

            @Override
            public String encodeToStringWithoutPadding(byte[] input) {
                return android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
            }

            @Override
            public byte[] encode(byte[] input) {
                return encodeToString(input).getBytes(StandardCharsets.US_ASCII);
            }
        });
        return null;
    }

    public static void initialize(Context context) {
        new AndroidSmackInitializer().initialize();
    }
}
