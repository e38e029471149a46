/*
 * Parses bytes into a fresh instance and validates it. parseFrom gets a new ScanOptions from
 * u(null, 4), hands it and the bytes to the B1_2 that u1_2.c returns for the class, then checks
 * the result with G0_2.p. Known parse failures are rethrown as zzeo, and anything else escapes
 * unchanged through sneakyThrow, so parseFrom declares no throws clause. The values list starts as
 * v1_2.n and is read back with getValuesList.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.B1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzgx;

import java.io.IOException;

/**
 * Message with a list of values, parsed from bytes with {@link #parseFrom}.
 */
public final class ScanOptions extends G0_2<ScanOptions, N1_2>
        implements m1_2 {
    private static final ScanOptions DEFAULT_INSTANCE;

    /**
     * Returns the shared default instance.
     *
     * @return default instance
     */
    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parse byte array.
     *
     * @param bytes serialized message
     * @param registry passed on to the parser
     * @return parsed instance
     * @throws zzeo if parsing fails or the message is not initialized
     */
    public static ScanOptions parseFrom(byte[] bytes, t0_2 registry) {
        try {
            ScanOptions message = DEFAULT_INSTANCE;
            int length = bytes.length;
            // u(null, 4) reaches case 4 and returns a new ScanOptions, so parsing never writes
            // into DEFAULT_INSTANCE; a null bytes array has already failed on the line above with
            // NullPointerException.
            message = (ScanOptions)message.u((G0_2)null, 4);

            try {
                // h receives the whole array, from offset 0 to length, with the registry wrapped
                // in e0_2; d is called only if h returns normally.
                B1_2 provider = u1_2.c.b(message.getClass());
                provider.h(message, bytes, 0, length, new e0_2(registry));
                provider.d(message);
            } catch (zzgx e) {
                throw new zzeo(e.getMessage());
            } catch (zzeo e) {
                throw e;
            } catch (IOException e) {
                Throwable cause = e.getCause();
                if (cause instanceof zzeo) {
                    throw (zzeo)cause;
                }
                throw new zzeo(e.getMessage(), e);
            } catch (IndexOutOfBoundsException e) {
                throw zzeo.d();
            }

            // G0_2.p is called with true only after a parse that threw nothing; a false result
            // throws a zzeo carrying the message of a new zzgx.
            if (!G0_2.p(message, true)) {
                zzgx uninitialized = new zzgx();
                throw new zzeo(uninitialized.getMessage());
            } else {
                return (ScanOptions)message;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handles the message operation selected by {@code method}.
     *
     * @param instance operation argument
     * @param method operation number
     * @return operation result
     */
    @Override
    public final Object u(G0_2 instance, int method) {
        Object[] types;
        Object obj;
        // Same dispatch as BarcodeResult.u: cases 1, 3, 4, 5 and 6; method 2 and other numbers go
        // to default.
        switch (method) {
            case 1:
                obj = memoizedIsInitialized;
                break;

            case 3:
                // The array refers to BarcodeResult.class and ModeVerifier.INSTANCE; it is rebuilt
                // on every call, and the w1_2 always uses DEFAULT_INSTANCE.
                types = new Object[]{"", "", BarcodeResult.class, "", ModeVerifier.INSTANCE, "", ""};
                obj = (Object)(new w1_2(DEFAULT_INSTANCE, "", types));
                break;

            case 4:
                obj = new ScanOptions();
                break;

            case 5:
                obj = new N1_2(7, 0);
                break;

            case 6:
                obj = DEFAULT_INSTANCE;
                break;

            default:
                memoizedIsInitialized = instance == null ? (byte) 0 : 1;
                obj = null;
        }

        return obj;
    }

    /**
     * Get values list.
     *
     * @return list
     */
    public final N0_2 getValuesList() {
        return values;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The method never
        // returns normally; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /*
     * Class properties.
     */
    private int bitField0;
    /**
     * Starts as the shared v1_2.n object; getValuesList returns this field itself.
     */
    private N0_2 values = v1_2.n;
    private String label = "";
    private int format;
    private m0_2 extras = m0_2.e;

    private byte memoizedIsInitialized = 2;

    /*
     * Default instance registration.
     */
    static {
        ScanOptions instance = new ScanOptions();
        DEFAULT_INSTANCE = instance;
        G0_2.m(ScanOptions.class, instance);
    }
}
