// Stand-in for QRGenerator's QRGEncoder (androidmads, not served here): draws the QR code of a text
// through ZXing (zxing-android-embedded's BarcodeEncoder) into a square bitmap.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Collections;

public class QRGEncoder {
    private final String data;
    private final int dimension;

    /** Only {@link QRGContents.Type#TEXT} is used by the app: the data is encoded as given, the bundle is unused. */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        this.data = data;
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        return new BarcodeEncoder().encodeBitmap(data, BarcodeFormat.QR_CODE, dimension, dimension,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }
}
