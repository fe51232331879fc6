/*
 * Computes an X25519 shared value. init stores the local private key, and calculateAgreement
 * multiplies the peer's 32-byte u-coordinate by the clamped private scalar, writing 32 bytes into
 * out at outOff. init must come first, because calculateAgreement throws NullPointerException when
 * privateKey is null. Field elements are held as ten ints each and handled by static helpers of
 * InputMergerFactory. An all-zero result is rejected with an exception.
 */
package org.bouncycastle.crypto.agreement;

import androidx.work.InputMergerFactory;

import org.bouncycastle.crypto.RawAgreement;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

public final class X25519Agreement implements RawAgreement {
    public X25519PrivateKeyParameters privateKey;

    @Override // org.bouncycastle.crypto.RawAgreement
    public final void calculateAgreement(AsymmetricKeyParameter asymmetricKeyParameter, byte[] out, int outOff) {
        X25519PrivateKeyParameters x25519PrivateKeyParameters = this.privateKey;
        X25519PublicKeyParameters x25519PublicKeyParameters = (X25519PublicKeyParameters) asymmetricKeyParameter;
        x25519PrivateKeyParameters.getClass();
        byte[] u = new byte[32];
        // Copies the first 32 bytes of the peer key into a local array. The key data must hold at
        // least 32 bytes.
        System.arraycopy(x25519PublicKeyParameters.data, 0, u, 0, 32);
        int[] scalar = new int[8];
        for (int word = 0; word < 8; word++) {
            int off = (word * 4) + 0;
            byte[] keyData = x25519PrivateKeyParameters.data;
            // Bytes are read little-endian: bytes 01 02 03 04 at off give the word 0x04030201.
            scalar[word] = ((keyData[off + 3] & 255) << 24) | (keyData[off] & 255) | ((keyData[off + 1] & 255) << 8) | ((keyData[off + 2] & 255) << 16);
        }
        // Clamp the scalar
        scalar[0] = scalar[0] & (-8);
        // Clears bit 31 and sets bit 30 of the top word, which are scalar bits 255 and 254. The
        // line above cleared bits 0 to 2.
        scalar[7] = (scalar[7] & Integer.MAX_VALUE) | 1073741824;
        int[] x1 = new int[10];
        InputMergerFactory.decode128(0, 0, u, x1);
        InputMergerFactory.decode128(16, 5, u, x1);
        // Keeps only the low 24 bits of the last of the ten limbs (16777215 is 2^24 - 1).
        x1[9] = x1[9] & 16777215;
        int[] x2 = new int[10];
        InputMergerFactory.copy(0, 0, x1, x2);
        int[] z2 = new int[10];
        z2[0] = 1;
        int[] x3 = new int[10];
        x3[0] = 1;
        int[] z3 = new int[10];
        int[] t1 = new int[10];
        int[] t2 = new int[10];
        // (x2, z2) starts as (u, 1) and (x3, z3) as (1, 0), already exchanged. swap = 1 stands for
        // bit 254, which clamping always sets, so the first pass is the ladder step for that bit.
        int bit = 254;
        int swap = 1;
        // Montgomery ladder over the scalar bits, from the top down to bit 3
        while (true) {
            InputMergerFactory.apm(x3, z3, t1, x3);
            InputMergerFactory.apm(x2, z2, z3, x2);
            InputMergerFactory.mul(t1, x2, t1);
            InputMergerFactory.mul(x3, z3, x3);
            InputMergerFactory.sqr(z3, z3);
            InputMergerFactory.sqr(x2, x2);
            InputMergerFactory.sub(z3, x2, t2);
            InputMergerFactory.mul(t2, z2);
            InputMergerFactory.add(z2, x2, z2);
            InputMergerFactory.mul(z2, t2, z2);
            InputMergerFactory.mul(x2, z3, x2);
            InputMergerFactory.apm(t1, x3, x3, z3);
            InputMergerFactory.sqr(x3, x3);
            InputMergerFactory.sqr(z3, z3);
            InputMergerFactory.mul(z3, x1, z3);
            bit--;
            // Bit number bit lives in word bit >>> 5 at position bit & 31, so bit 37 is bit 5 of
            // scalar[1]. The points are exchanged only when this bit differs from the previous
            // one.
            int kt = (scalar[bit >>> 5] >>> (bit & 31)) & 1;
            int doSwap = swap ^ kt;
            InputMergerFactory.cswap(doSwap, x2, x3);
            InputMergerFactory.cswap(doSwap, z2, z3);
            // The last bit read is bit 2, which clamping cleared. The cswap therefore only undoes
            // a swap left over from bit 3, and (x2, z2) holds the result.
            if (bit < 3) {
                // The three low bits are zero after clamping: finish with three doublings
                for (int step = 0; step < 3; step++) {
                    int[] t3 = new int[10];
                    int[] t4 = new int[10];
                    InputMergerFactory.apm(x2, z2, t3, t4);
                    InputMergerFactory.sqr(t3, t3);
                    InputMergerFactory.sqr(t4, t4);
                    InputMergerFactory.mul(t3, t4, x2);
                    InputMergerFactory.sub(t3, t4, t3);
                    InputMergerFactory.mul(t3, z2);
                    InputMergerFactory.add(z2, t4, z2);
                    InputMergerFactory.mul(z2, t3, z2);
                }
                // Z is inverted and multiplied into X to give the plain u value. Limbs 0-4 are
                // encoded into out[outOff..outOff+15] and limbs 5-9 into the next 16 bytes.
                InputMergerFactory.inv(z2, z2);
                InputMergerFactory.mul(x2, z2, x2);
                InputMergerFactory.normalize(x2);
                InputMergerFactory.encode128(0, outOff, out, x2);
                InputMergerFactory.encode128(5, outOff + 16, out, x2);
                int check = 0;
                // ORing every byte leaves check at zero only if all 32 bytes are zero. The bytes
                // are already written, so out holds those zeros when the exception is thrown.
                for (int j = 0; j < 32; j++) {
                    check |= out[outOff + j];
                }
                if ((check == 0 ? 1 : 0) != 0) {
                    throw new IllegalStateException("X25519 agreement failed");
                }
                return;
            }
            swap = kt;
        }
    }

    @Override // org.bouncycastle.crypto.RawAgreement
    public final int getAgreementSize() {
        // Matches the 32 bytes that calculateAgreement writes.
        return 32;
    }

    @Override // org.bouncycastle.crypto.RawAgreement
    public final void init(AsymmetricKeyParameter asymmetricKeyParameter) {
        this.privateKey = (X25519PrivateKeyParameters) asymmetricKeyParameter;
    }
}
