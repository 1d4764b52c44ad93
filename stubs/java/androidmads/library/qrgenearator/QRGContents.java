// Stand-in for QRGenerator's QRGContents (androidmads, not served here): the content types QRGEncoder takes.
package androidmads.library.qrgenearator;

public final class QRGContents {
    public static final class Type {
        /** Plain text, encoded as given. */
        public static final String TEXT = "TEXT_TYPE";
    }
}
