/*
 * Builds SOCKS5 proxy connections from a ProxyInfo, and separately reads one JSON object into an
 * execution thread holding a name, an importance and a list of frames. Fields may come in any
 * order, unknown keys are skipped, and the three required fields are checked only after the
 * closing brace.
 */
package org.jivesoftware.smack.proxy;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder$1;

import java.io.IOException;
import java.util.List;

import org.jivesoftware.smack.util.Function;

/**
 * Creates {@link Socks5ProxySocketConnection} instances; also parses an execution thread of a crash report
 * from JSON.
 */
public final class Socks5ProxySocketConnectionFactory
        implements CrashlyticsReportJsonTransform.ObjectParser, Function<ProxySocketConnection, ProxyInfo> {

    /**
     * Each call returns a new connection for the given proxy settings.
     */
    @Override
    public Socks5ProxySocketConnection apply(ProxyInfo proxyInfo) {
        return new Socks5ProxySocketConnection(proxyInfo);
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        JsonDataEncoderBuilder$1 encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;

        reader.beginObject();
        String name = null;
        // Importance is boxed so that null can mark it as never seen; a primitive int would hide a
        // missing field behind 0.
        Integer importance = null;
        List frames = null;
        while (reader.hasNext()) {

            String key = reader.nextName();
            switch (key) {
                case "name": {
                    name = reader.nextString();
                    if (name == null) { throw new NullPointerException("Null name"); }

                    break;
                }
                case "importance":
                    importance = reader.nextInt();
                    break;
                case "frames": {
                    // Frames are read as a JSON array, with each element handed to the given
                    // element parser.
                    frames = CrashlyticsReportJsonTransform.parseArray(reader,
                            CrashlyticsReportJsonTransform::$r8$lambda$4s8CoJuYX6GniCnSQ9blv_x0UAE);
                    if (frames == null) { throw new NullPointerException("Null frames"); }

                    break;
                }
                default: {
                    reader.skipValue();
                }
            }
        }
        reader.endObject();

        // Absent fields are joined with leading spaces. For example, an object with only "name"
        // and "frames" throws "Missing required properties: importance".
        String missing = "";
        if (name == null) {
            missing += " name";
        }
        if (importance == null) {
            missing += " importance";
        }
        if (frames == null) {
            missing += " frames";
        }
        if (!missing.isEmpty()) { throw new IllegalStateException("Missing required properties:" + missing); }
        return new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread(name, importance, frames);
    }
}
