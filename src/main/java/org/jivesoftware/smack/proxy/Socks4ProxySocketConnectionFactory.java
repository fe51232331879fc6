/*
 * Builds SOCKS4 proxy connections from a ProxyInfo, and separately reads one JSON object into a
 * build id mapping made of an architecture, a library name and a build id. The parser reads the
 * fields in any order, ignores unknown keys, and rejects the object only after it has been read in
 * full.
 */
package org.jivesoftware.smack.proxy;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_ApplicationExitInfo_BuildIdMappingForArch;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder$1;

import java.io.IOException;

import org.jivesoftware.smack.util.Function;

/**
 * Creates {@link Socks4ProxySocketConnection} instances; also parses the build id mapping of a crash report
 * from JSON.
 */
public final class Socks4ProxySocketConnectionFactory
        implements CrashlyticsReportJsonTransform.ObjectParser, Function<ProxySocketConnection, ProxyInfo> {

    /**
     * Each call returns a new connection bound to the given proxy settings.
     */
    @Override
    public Socks4ProxySocketConnection apply(ProxyInfo proxyInfo) {
        return new Socks4ProxySocketConnection(proxyInfo);
    }

    /**
     * The reader must be positioned just before an object; on success it is left just after that
     * object's closing brace.
     */
    @Override
    public Object parse(JsonReader reader) throws IOException {
        JsonDataEncoderBuilder$1 encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER;

        reader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {

            String name = reader.nextName();
            switch (name) {
                case "arch": {
                    arch = reader.nextString();
                    if (arch == null) { throw new NullPointerException("Null arch"); }

                    break;
                }
                case "libraryName": {
                    libraryName = reader.nextString();
                    if (libraryName == null) { throw new NullPointerException("Null libraryName"); }

                    break;
                }
                case "buildId": {
                    buildId = reader.nextString();
                    if (buildId == null) { throw new NullPointerException("Null buildId"); }

                    break;
                }
                default: {
                    // Unknown keys are skipped with their whole value, nested content included, so
                    // the reader stays in step.
                    reader.skipValue();
                }
            }
        }
        reader.endObject();

        // The names of the absent fields are collected, each with a leading space, so the error
        // can list all of them at once. For example, an object holding only "arch" yields "Missing
        // required properties: libraryName buildId".
        String missing = "";
        if (arch == null) {
            missing += " arch";
        }
        if (libraryName == null) {
            missing += " libraryName";
        }
        if (buildId == null) {
            missing += " buildId";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new AutoValue_CrashlyticsReport_ApplicationExitInfo_BuildIdMappingForArch(
                arch,
                libraryName,
                buildId
        );
    }
}
