/*
 * A singleton whose zza reads zzbi's static list and then returns zzpa.zza(), plus two static
 * helpers that pack and unpack a 32-bit int as four little-endian bytes.
 */
package com.melrivo.uicommon;

import com.google.android.gms.internal.measurement.zzpa;
import com.google.android.gms.measurement.internal.zzbi;
import com.google.android.gms.measurement.internal.zzfg;

import java.util.List;

public final class BR implements zzfg {
    public static final BR INSTANCE = new BR();

    @Override
    public Object zza() {
        // Reading the field makes sure zzbi is initialised.
        List list = zzbi.zzcv_2;
        return zzpa.zza();
    }

    /**
     * Writes value into bytes[offset] to bytes[offset+3], lowest byte first, so 0x12345678 becomes
     * 0x78, 0x56, 0x34, 0x12. Fewer than four slots from offset throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void I2OSP(byte[] bytes, int value, int offset) {
        int next = offset + 1;
        byte b = (byte) value;
        bytes[offset] = b;
        b = (byte) (value >>> 8);
        offset = next + 1;
        bytes[next] = b;
        b = (byte) (value >>> 16);
        next = offset + 1;
        bytes[offset] = b;
        bytes[next] = (byte) (value >>> 24);
    }

    /**
     * Inverse of I2OSP: masking each byte with 255 undoes sign extension, so 0x78, 0x56, 0x34,
     * 0x12 reads back as 0x12345678.
     */
    public static int OS2IP(byte[] bytes, int offset) {
        int second = offset + 1;
        int low = (255 & bytes[offset]) | (255 & bytes[second]) << 8;
        int third = second + 1;
        return low | (255 & bytes[third]) << 16 | (255 & bytes[third + 1]) << 24;
    }
}
