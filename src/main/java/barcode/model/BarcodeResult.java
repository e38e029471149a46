/*
 * Holds a message made of integer type and mode codes, a text label, byte payloads, two lists and
 * optional nested detail messages, all read through getters. Getters for nested messages
 * substitute that type's shared default when the field is null. The has methods report presence
 * separately, by testing single bits of bitField0. Type and mode codes pass through a mapper, and
 * a mapped 0 is reported as 1. The u method answers numbered requests with the memo byte, a w1_2
 * built from the default instance, a new instance, a builder or the default itself.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.L0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.Y_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

import app.data.TypeMapper;

/**
 * Message with a type, text, raw payload, a list of {@link Dimensions} entries and
 * optional detail sub-messages; each getter returns a default instance when unset.
 */
public final class BarcodeResult extends G0_2 implements m1_2 {
    /**
     * Created once by the static block at class initialization; getDefaultInstance and u's case 6
     * return it, and u's cases 3 and 5 build from it.
     */
    private static final BarcodeResult DEFAULT_INSTANCE;

    /**
     * Field initializers run before this body, so payload is already m0_2.e when rawPayload copies
     * it; entries and items start out as the same v1_2.n object.
     */
    public BarcodeResult() {
        N0_2 values = v1_2.n;
        this.entries = values;
        this.extras = H0_2.n;
        this.extraText = "";
        this.items = values;
        // Unlike the other primitive fields, which keep Java's zero defaults, enabled starts as
        // true.
        this.enabled = true;
        this.rawPayload = this.payload;
    }

    /**
     * Writes dimensions at position n of the entries list. When list.b() returns false, the list
     * is first replaced by list.s(capacity) and stored back on result, so this write and later
     * reads of entries use the replacement; a caller still holding the old list from
     * getEntriesList keeps seeing the old object.
     */
    public static void setEntry(BarcodeResult result, int n, Dimensions dimensions) {
        N0_2 list = result.entries;
        boolean mutable = list.b();
        if (!mutable) {
            int capacity = list.size();
            // Capacity is 10 for an empty list and otherwise twice the size: size 0 gives s(10),
            // size 4 gives s(8).
            if (capacity == 0) {
                capacity = 10;
            } else {
                capacity += capacity;
            }

            list = list.s(capacity);
            result.entries = list;
        }

        list.set(n, dimensions);
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Falls back to BarcodeBundle.getSharedInstance() when unset; this null test is independent of
     * hasConfig, which reads bit 64 of bitField0 instead.
     */
    public final BarcodeBundle getConfig() {
        BarcodeBundle bundle = this.config;
        if (bundle == null) {
            bundle = BarcodeBundle.getSharedInstance();
            return bundle;
        } else {
            return bundle;
        }
    }

    public final Geometry getGeometry() {
        Geometry geometry = this.geometry;
        if (geometry == null) {
            return Geometry.getDefaultInstance();
        } else {
            return geometry;
        }
    }

    public final FormatInfo getCorners() {
        FormatInfo formatInfo = this.corners;
        if (formatInfo == null) {
            return FormatInfo.getSharedInstance();
        } else {
            return formatInfo;
        }
    }

    /**
     * Uses getDefaultInstanceForType, which in CoordinatePair returns the same object as
     * emptyInstance.
     */
    public final CoordinatePair getCoordinatePair() {
       CoordinatePair pair = this.coordinatePair;
        if (pair == null) {
            return CoordinatePair.getDefaultInstanceForType();
        } else {
            return pair;
        }
    }

    public final ValueLabel getValueLabel() {
        ValueLabel valueLabel = this.valueLabel;
        if (valueLabel == null) {
            return ValueLabel.emptyInstance();
        } else {
            return valueLabel;
        }
    }

    public final KeyValue getKeyValue() {
        KeyValue keyValue = this.keyValue;
        if (keyValue == null) {
            return KeyValue.emptyInstance();
        } else {
            return keyValue;
        }
    }

    public final LabeledResult getLabeledResult() {
        LabeledResult labeledResult = this.labeledResult;
        if (labeledResult == null) {
            return LabeledResult.emptyInstance();
        } else {
            return labeledResult;
        }
    }

    /**
     * Unlike the nested-message getters, payload has no null fallback; it starts as m0_2.e from
     * its field initializer.
     */
    public final m0_2 getPayload() {
        return this.payload;
    }

    /**
     * Returns the label field, not extraText.
     */
    public final String getText() {
        return this.label;
    }

    public final N0_2 getEntriesList() {
        return this.entries;
    }

    /**
     * Each has method tests its own power-of-two bit of bitField0: hasMode 16, hasKeyValue 32,
     * hasConfig 64, hasCorners 128, hasGeometry 256, hasBounds 512, hasLabeledResult 1024,
     * hasScore 2048, hasErrorInfo 4096. For example, bitField0 = 2064 is 2048 + 16, so hasScore
     * and hasMode are true and every other has method is false.
     */
    public final boolean hasScore() {
        boolean present;
        if ((this.bitField0 & 2048) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasMode() {
        boolean present;
        if ((this.bitField0 & 16) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasErrorInfo() {
        boolean present;
        if ((this.bitField0 & 4096) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasKeyValue() {
        boolean present;
        if ((this.bitField0 & 32) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasLabeledResult() {
        boolean present;
        if ((this.bitField0 & 1024) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasConfig() {
        boolean present;
        if ((this.bitField0 & 64) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasCorners() {
        boolean present;
        if ((this.bitField0 & 128) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasBounds() {
        boolean present;
        if ((this.bitField0 & 512) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public final boolean hasGeometry() {
        boolean present;
        if ((this.bitField0 & 256) != 0) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    /**
     * When TypeMapper.forNumber yields 0 the method returns 1 instead, so the result is never 0;
     * TypeVerifier accepts exactly the codes whose mapping is non-zero.
     */
    public final int getType() {
        int mapped = TypeMapper.forNumber(this.type);
        if (mapped == 0) {
            mapped = 1;
        }

        return mapped;
    }

    // Handles the message operation selected by method.
    @Override
    public final Object u(G0_2 instance, int method) {
        Object obj;
        // Only 1, 3, 4, 5 and 6 have cases; 2 and every other number reach default, which stores 1
        // in memoizedIsInitialized when instance is non-null and 0 when it is null, then returns
        // null.
        switch (method) {
            case 1: {
                obj = this.memoizedIsInitialized;
                break;
            }

            case 3: {
                // A new array is built on each call; it carries TypeVerifier, KindVerifier and
                // Dimensions.class twice among the string entries.
                Object[] types = new Object[]{
                        "",
                        "",
                        TypeVerifier.INSTANCE,
                        "",
                        "",
                        "",
                        KindVerifier.INSTANCE,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        Dimensions.class,
                        "",
                        "",
                        Dimensions.class,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                };

                // The argument is overwritten, so the w1_2 is always built from DEFAULT_INSTANCE
                // whatever was passed in.
                instance = DEFAULT_INSTANCE;
                obj = new w1_2(instance, "", types);
                break;
            }

            case 4: {
                obj = new BarcodeResult();
                break;
            }

            case 5: {
                // The builder starts from DEFAULT_INSTANCE, as the no-argument ResultBuilder
                // constructor does.
                obj = new ResultBuilder(DEFAULT_INSTANCE);
                break;
            }

            case 6: {
                obj = DEFAULT_INSTANCE;
                break;
            }

            default: {
                this.memoizedIsInitialized = (byte) (instance == null ? 0 : 1);
                obj = null;
            }
        }

        return obj;
    }

    /**
     * Same fallback as getType but through ModeMapper: a 0 mapping becomes 1, and KindVerifier
     * accepts exactly the codes with a non-zero mapping.
     */
    public final int getModeValue() {
        int mapped = ModeMapper.forNumber(this.mode);
        if (mapped == 0) {
            mapped = 1;
        }

        return mapped;
    }

    /**
     * Counts the list currently held in entries, so it reflects any replacement made by setEntry.
     */
    public final int getEntriesCount() {
        return this.entries.size();
    }

    /**
     * Falls back to Y_2.v() when null without storing the result, so the field stays null after
     * the call.
     */
    public final Y_2 getMetadata() {
        Y_2 metadata = this.metadata;
        if (metadata == null) {
            metadata = Y_2.v();
            return metadata;
        } else {
            return metadata;
        }
    }

    public final ClientInfo getBounds() {
        ClientInfo clientInfo = this.bounds;
        if (clientInfo == null) {
            return ClientInfo.getSharedInstance();
        } else {
            return clientInfo;
        }
    }

    private N0_2 entries;
    private int bitField0;
    private int type;
    private BarcodeBundle config;
    private Geometry geometry;
    private FormatInfo corners;
    private CoordinatePair coordinatePair;
    private ValueLabel valueLabel;
    private KeyValue keyValue;
    private LabeledResult labeledResult;
    private m0_2 payload = m0_2.e;
    private String label = "";
    private String extraText;
    private N0_2 items;
    private int mode;
    private boolean enabled;
    private Y_2 metadata;
    private L0_2 extras;
    private ClientInfo bounds;
    private m0_2 rawPayload;
    private double score;
    private ErrorInfo errorInfo;

    /**
     * Starts at 2 and is only changed by u's default branch, which writes 0 or 1; u's case 1
     * returns the current value.
     */
    private byte memoizedIsInitialized = 2;

    static {
        // Runs once at class initialization; the instance is stored in DEFAULT_INSTANCE before
        // being passed to G0_2.m.
        BarcodeResult msg = new BarcodeResult();
        DEFAULT_INSTANCE = msg;
        G0_2.m(BarcodeResult.class, msg);
    }
}
