// Stand-in for QRGenerator (androidmads.library.qrgenearator, JitPack only): the kinds of content
// a QR code holds.
package androidmads.library.qrgenearator;

public final class QRGContents {
    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";

        private Type() {}
    }

    private QRGContents() {}
}
