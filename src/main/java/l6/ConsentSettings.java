/*
 * Holds one zzjb status per consent type together with an integer source code, and converts these
 * to and from three forms: Boolean flags, a Bundle of "granted"/"denied" strings, and a compact
 * string of a two-character prefix plus one character per type. Most reads, writes and comparisons
 * walk only ConsentGroup.STORAGE, so only AD_STORAGE and ANALYTICS_STORAGE are normally present.
 * hasAnyStatus, hasNewDenial and hashCode instead walk whatever keys the map holds. No method here
 * changes an existing instance: merge and withFallback return new objects built from two settings,
 * and isHigherPriority orders two source codes.
 */
package l6;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzjb;

import java.util.EnumMap;
import java.util.Iterator;

public final class ConsentSettings {
    /**
     * Each constructor fills a fresh EnumMap. A type with no entry reads as null, which several
     * methods below treat differently from zzjb.zza.
     */
    public final EnumMap<ConsentType, zzjb> statuses;
    /**
     * Code that sourceToString names, for example -30 prints as TCF and 100 as UNKNOWN. Lower
     * numbers win in isHigherPriority.
     */
    public final int source;

    public enum ConsentType {
        AD_STORAGE("ad_storage"),
        ANALYTICS_STORAGE("analytics_storage"),
        AD_USER_DATA("ad_user_data"),
        AD_PERSONALIZATION("ad_personalization");
        
        /**
         * Bundle key read by fromBundle and label printed by toString.
         */
        public final String key;

        ConsentType(String key) {
            this.key = key;
        }
    }

    /**
     * Both storage statuses are zzjb.zza and the source is 100, which sourceToString prints as
     * UNKNOWN.
     */
    public static final ConsentSettings DEFAULT_SETTINGS = new ConsentSettings(null, null, 100);

    /**
     * Maps each Boolean to a status: null gives zzjb.zza, true gives zzjb.zzd and false gives
     * zzjb.zzc, so both storage keys are always present. For example (false, null, 30) stores zzc
     * for ad storage and zza for analytics storage.
     */
    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int source) {
        this.statuses = new EnumMap<>(ConsentType.class);
        ConsentType adType = ConsentType.AD_STORAGE;
        zzjb adStatus = zzjb.zza;
        if (adStorage != null) {
            adStatus = zzjb.zzd;
            if (!adStorage.booleanValue()) {
                adStatus = zzjb.zzc;
            }
        }
        this.statuses.put(adType, adStatus);
        ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
        zzjb analyticsStatus = zzjb.zza;
        if (analyticsStorage != null) {
            analyticsStatus = zzjb.zzd;
            if (!analyticsStorage.booleanValue()) {
                analyticsStatus = zzjb.zzc;
            }
        }
        this.statuses.put(analyticsType, analyticsStatus);
        this.source = source;
    }

    /**
     * A null bundle yields zzjb.zza for both storage types. Otherwise only the ad_storage and
     * analytics_storage strings are read and other keys are ignored, so a bundle holding only
     * ad_storage="granted" gives zzd for ad storage and zza for analytics storage.
     */
    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        if (bundle == null) {
            return new ConsentSettings(null, null, source);
        }
        EnumMap<ConsentType, zzjb> enumMap = new EnumMap<>(ConsentType.class);
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            enumMap.put(consentType, stringToStatus(bundle.getString(consentType.key)));
        }
        return new ConsentSettings(enumMap, source);
    }

    /**
     * Reads the character at position 2 for ad storage and position 3 for analytics storage, the
     * layout toCharString writes; the prefix itself is never checked. A null or too-short string
     * leaves the missing types at zzjb.zza, so "G1+0" gives charToStatus('+') and
     * charToStatus('0'), while "G1" gives zza for both.
     */
    public static ConsentSettings fromCompactString(int source, String consentString) {
        EnumMap<ConsentType, zzjb> enumMap = new EnumMap<>(ConsentType.class);
        String text = consentString == null ? "" : consentString;
        for (int index = 0; index < ConsentGroup.STORAGE.types.length; index++) {
            ConsentType consentType = ConsentGroup.STORAGE.types[index];
            // skips the two-character prefix
            int charIndex = index + 2;
            if (charIndex < text.length()) {
                enumMap.put(consentType, charToStatus(text.charAt(charIndex)));
            } else {
                enumMap.put(consentType, zzjb.zza);
            }
        }
        return new ConsentSettings(enumMap, source);
    }

    /**
     * Works on the constant's ordinal: null and ordinal 0 give '-', 1 gives '+', 2 gives '0', 3
     * gives '1', and any higher ordinal also gives '-'.
     */
    public static char statusToChar(zzjb consentStatus) {
        if (consentStatus == null) {
            return '-';
        }
        int ordinal = consentStatus.ordinal();
        if (ordinal == 1) {
            return '+';
        }
        if (ordinal != 2) {
            return ordinal != 3 ? '-' : '1';
        }
        return '0';
    }

    /**
     * Only the exact, case-sensitive strings "granted" and "denied" map to zzd and zzc. Null,
     * "GRANTED" or any other text gives zza.
     */
    public static zzjb stringToStatus(String value) {
        if (value == null) {
            return zzjb.zza;
        }
        if (value.equals("granted")) {
            return zzjb.zzd;
        }
        return value.equals("denied") ? zzjb.zzc : zzjb.zza;
    }

    /**
     * Accepts '0', '1' and '+'. Every other character, including '-', gives zzjb.zza.
     */
    public static zzjb charToStatus(char c) {
        if (c == '0') {
            return zzjb.zzc;
        }
        if (c == '1') {
            return zzjb.zzd;
        }
        if (c != '+') {
            return zzjb.zza;
        }
        return zzjb.zzb;
    }

    /**
     * True when source is numerically lower than or equal to otherSource, and also for -20 against
     * -30, so those two codes rank alike in either order. For example (0, 30) is true, (30, 0) is
     * false, and (-20, -30) is true although -20 is larger.
     */
    public static boolean isHigherPriority(int source, int otherSource) {
        return (source == -20 && otherSource == -30) || (source == -30 && otherSource == -20) || source == otherSource || source < otherSource;
    }

    /**
     * Only the zzjb.zzc status blocks. zza, zzd, any other status and a missing entry all count as
     * allowed.
     */
    public final boolean isAllowed(ConsentType consentType) {
        return this.statuses.get(consentType) != zzjb.zzc;
    }

    public final boolean isAnalyticsAllowed() {
        return isAllowed(ConsentType.ANALYTICS_STORAGE);
    }

    /**
     * Ordinal 1 or 3 gives TRUE and ordinal 2 gives FALSE. A missing entry, ordinal 0 or any other
     * ordinal gives null, so callers must handle three outcomes.
     */
    public final Boolean getAnalyticsStorage() {
        zzjb status = this.statuses.get(ConsentType.ANALYTICS_STORAGE);
        if (status == null) {
            return null;
        }
        int ordinal = status.ordinal();
        if (ordinal != 1 && ordinal != 3) {
            return ordinal != 2 ? null : Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Same ordinal mapping as getAnalyticsStorage, applied to the ad storage entry.
     */
    public final Boolean getAdStorage() {
        zzjb status = this.statuses.get(ConsentType.AD_STORAGE);
        if (status == null) {
            return null;
        }
        int ordinal = status.ordinal();
        if (ordinal != 1 && ordinal != 3) {
            return ordinal != 2 ? null : Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Scans every stored value, not just the storage group. A null value also differs from zza and
     * so returns true.
     */
    public final boolean hasAnyStatus() {
        for (zzjb consentStatus : this.statuses.values()) {
            if (consentStatus != zzjb.zza) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks every key this instance holds. A null argument throws a NullPointerException when its
     * statuses field is read.
     */
    public final boolean hasNewDenial(ConsentSettings consentSettings) {
        return hasNewDenialFor(consentSettings, this.statuses.keySet().toArray(new ConsentType[0]));
    }

    /**
     * Returns true as soon as one listed type is zzjb.zzc here but not in the other settings. A
     * type missing from the other settings counts as not denied, so it also returns true.
     */
    public final boolean hasNewDenialFor(ConsentSettings consentSettings, ConsentType... consentTypes) {
        for (ConsentType consentType : consentTypes) {
            zzjb status = this.statuses.get(consentType);
            zzjb otherStatus = consentSettings.statuses.get(consentType);
            zzjb denied = zzjb.zzc;
            if (status == denied && otherStatus != denied) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each storage type, a null side yields the other side, zzjb.zza yields to anything, and
     * zzjb.zzb yields to anything but zza. Two remaining statuses combine to zzc if either is zzc
     * and to zzd otherwise. For example zzd merged with zzc gives zzc, and zzb merged with zzd
     * gives zzd. A type that is null on both sides is left out, and the result always carries
     * source 100 whatever either input's source was.
     */
    public final ConsentSettings merge(ConsentSettings consentSettings) {
        EnumMap<ConsentType, zzjb> enumMap = new EnumMap<>(ConsentType.class);
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            zzjb status = this.statuses.get(consentType);
            zzjb otherStatus = consentSettings.statuses.get(consentType);
            if (status == null) {
                status = otherStatus;
            } else if (otherStatus != null) {
                if (status == zzjb.zza) {
                    status = otherStatus;
                } else if (otherStatus != zzjb.zza) {
                    zzjb defaultStatus = zzjb.zzb;
                    if (status == defaultStatus) {
                        status = otherStatus;
                    } else if (otherStatus != defaultStatus) {
                        zzjb denied = zzjb.zzc;
                        status = status == denied || otherStatus == denied ? denied : zzjb.zzd;
                    }
                }
            }
            if (status != null) {
                enumMap.put(consentType, status);
            }
        }
        return new ConsentSettings(enumMap, 100);
    }

    /**
     * Replaces only zzjb.zza entries with the other settings' value. A type missing here stays
     * missing, and the result keeps this instance's source.
     */
    public final ConsentSettings withFallback(ConsentSettings consentSettings) {
        EnumMap<ConsentType, zzjb> enumMap = new EnumMap<>(ConsentType.class);
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            zzjb status = this.statuses.get(consentType);
            if (status == zzjb.zza) {
                status = consentSettings.statuses.get(consentType);
            }
            if (status != null) {
                enumMap.put(consentType, status);
            }
        }
        return new ConsentSettings(enumMap, this.source);
    }

    /**
     * Produces "G1" followed by statusToChar of ad storage, then of analytics storage, which is
     * the layout fromCompactString reads back. For example ordinals 1 and 2 give "G1+0".
     */
    public final String toCharString() {
        StringBuilder sb = new StringBuilder("G1");
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            sb.append(statusToChar(this.statuses.get(consentType)));
        }
        return sb.toString();
    }

    /**
     * Like toCharString, except that ordinals 1 and 3 both give '1' and ordinal 2 gives '0'. Null,
     * ordinal 0 or any higher ordinal gives '-', so ordinals 1 and 2 give "G110".
     */
    public final String toDigitString() {
        StringBuilder sb = new StringBuilder("G1");
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            zzjb status = this.statuses.get(consentType);
            char c = '-';
            if (status != null) {
                int ordinal = status.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        c = '1';
                    } else if (ordinal == 2) {
                        c = '0';
                    } else if (ordinal == 3) {
                        c = '1';
                    }
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Prints the named source and each storage type's label. For example ordinals 3 and 0 with
     * source 100 give "source=UNKNOWN,ad_storage=granted,analytics_storage=uninitialized". An
     * ordinal above 3 leaves the value after "=" empty.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("source=");
        sb.append(sourceToString(this.source));
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            sb.append(",");
            sb.append(consentType.key);
            sb.append("=");
            zzjb status = this.statuses.get(consentType);
            if (status == null) {
                sb.append("uninitialized");
            } else {
                int ordinal = status.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        sb.append("default");
                    } else if (ordinal != 2) {
                        if (ordinal == 3) {
                            sb.append("granted");
                        }
                    } else {
                        sb.append("denied");
                    }
                } else {
                    sb.append("uninitialized");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Maps -30 to TCF, -20 to API, -10 to MANIFEST, 0 to 1P_API, 30 to 1P_INIT, 90 to
     * REMOTE_CONFIG and 100 to UNKNOWN. Every other value gives OTHER.
     */
    public static String sourceToString(int source) {
        return source != -30 ? source != -20 ? source != -10 ? source != 0 ? source != 30 ? source != 90 ? source != 100 ? "OTHER" : "UNKNOWN" : "REMOTE_CONFIG" : "1P_INIT" : "1P_API" : "MANIFEST" : "API" : "TCF";
    }

    /**
     * Compares only the two storage statuses, by identity, and the source. Other stored types take
     * no part.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings consentSettings = (ConsentSettings) obj;
        for (ConsentType consentType : ConsentGroup.STORAGE.types) {
            if (this.statuses.get(consentType) != consentSettings.statuses.get(consentType)) {
                return false;
            }
        }
        return this.source == consentSettings.source;
    }

    /**
     * Starts from source * 17 and folds in every stored value in enum order with factor 31. With
     * one stored value the result is (source * 17) * 31 plus that value's hash.
     */
    @Override
    public final int hashCode() {
        int hash = this.source * 17;
        Iterator<zzjb> it = this.statuses.values().iterator();
        while (it.hasNext()) {
            hash = (hash * 31) + it.next().hashCode();
        }
        return hash;
    }

    /**
     * Copies the given entries into a new map, so later changes to the argument do not reach this
     * instance. Types absent from the argument stay absent rather than becoming zzjb.zza.
     */
    public ConsentSettings(EnumMap<ConsentType, zzjb> map, int source) {
        this.statuses = new EnumMap<>(ConsentType.class);
        this.statuses.putAll(map);
        this.source = source;
    }
}
