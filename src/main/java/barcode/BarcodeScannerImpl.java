/*
 * Adapts a barcode scanning engine to a service-style scanner. The constructor copies two settings
 * from the given options into one RecognitionOptions. scan feeds image bytes and that shared
 * options object to the engine held in scanner, and convertBarcode builds a result object from a
 * raw barcode plus an optional regex capture. The constructor does not set the scanner field, so
 * it must be assigned before scan is called.
 */
package barcode;

import K5.o_2;

import L8.a_2;
import L8.r_2;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.P_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x_2;
import com.google.android.libraries.barhopper.BarhopperV3;
import com.google.android.libraries.barhopper.RecognitionOptions;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BarcodeScannerImpl extends F_2 {
    public static final int[] patternWidths = {5, 7, 7, 7, 5, 5};
    public static final double[][] scaleTable = {
        {0.075d, 1.0d}, {0.1d, 1.0d}, {0.125d, 1.0d}, {0.2d, 2.0d}, {0.2d, 0.5d}, {0.15d, 1.0d}, {0.2d, 1.0d},
        {0.25d, 1.0d}, {0.35d, 2.0d}, {0.35d, 0.5d}, {0.35d, 3.0d}, {0.35d, 0.3333d}, {0.3d, 1.0d}, {0.4d, 1.0d},
        {0.5d, 1.0d}, {0.5d, 2.0d}, {0.5d, 0.5d}, {0.5d, 3.0d}, {0.5d, 0.3333d}, {0.6d, 1.0d}, {0.8d, 1.0d},
        {1.0d, 1.0d}, {0.65d, 2.0d}, {0.65d, 0.5d}, {0.65d, 3.0d}, {0.65d, 0.3333d}, {1.0d, 1.0d}, {0.8d, 2.0d},
        {0.8d, 0.5d}, {0.8d, 3.0d}, {0.8d, 0.3333d}, {1.0d, 1.0d}, {0.95d, 2.0d}, {0.95d, 0.5d}, {0.95d, 3.0d},
        {0.95d, 0.3333d}
    };
    public final Context context;
    public BarhopperV3 scanner;
    public final RecognitionOptions recognitionOptions = new RecognitionOptions();

    public BarcodeScannerImpl(Context context, x_2 options) {
        super("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
        this.context = context;
        recognitionOptions.a(options.d);
        recognitionOptions.b(options.e);
    }

    public static j_2 convertBarcode(r_2 barcode, String text, String regex) {
        // A null barcode or text gives null without compiling the regex.
        if (barcode == null || text == null) {
            return null;
        }
        // The first capture group of the regex, if it matches, becomes the last constructor argument.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return new j_2(
            barcode.A(), barcode.y(), barcode.v(),
            barcode.w(), barcode.x(), barcode.z(),
            barcode.C(), matcher.find() ? matcher.group(1) : null
        );
    }

    public final a_2 scan(ByteBuffer buffer, P_2 frame) {
        BarhopperV3 barhopperV3 = this.scanner;
        o_2.i(barhopperV3);
        o_2.i(buffer);
        if (buffer.isDirect()) {
            return barhopperV3.b(frame.e, frame.k, buffer, recognitionOptions);
        }
        // array() returns the whole backing array, so it is used only when the buffer starts at
        // index 0 of that array.
        if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            return barhopperV3.c(frame.e, frame.k, buffer.array(), recognitionOptions);
        }
        // Neither direct nor a plain backing array: copy the remaining bytes.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return barhopperV3.c(frame.e, frame.k, bytes, recognitionOptions);
    }
}
