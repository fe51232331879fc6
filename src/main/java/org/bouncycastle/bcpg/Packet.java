/*
 * Turns a protobuf ByteString into a printable string with C-style escapes, one byte at a time.
 * Double quote, apostrophe and backslash get a backslash in front, bytes 7 to 13 become their
 * letter escapes, and printable ASCII 32 to 126 is copied unchanged. Every other byte becomes a
 * backslash and three octal digits. An empty ByteString gives an empty string.
 */
package org.bouncycastle.bcpg;

import androidx.datastore.preferences.protobuf.ByteString;

public class Packet {
    public static String escapeBytes(ByteString byteString) {
        // The builder starts at the byte count, which is the exact output length when nothing
        // needs escaping. Escapes only make the output longer.
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte byteAt = byteString.byteAt(i);
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        switch (byteAt) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                if (byteAt >= 32 && byteAt <= 126) {
                                    sb.append((char) byteAt);
                                    break;
                                } else {
                                    // Non-printable bytes become a three-digit octal escape
                                    sb.append('\\');
                                    // The digits come from bits 7-6, 5-3 and 2-0 of the byte, and
                                    // adding 48 turns each into an ASCII digit. Bytes are signed,
                                    // so 0xFF arrives as -1 and still gives \377, while 0x1B gives
                                    // \033.
                                    sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                    sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                    sb.append((char) ((byteAt & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }
}
