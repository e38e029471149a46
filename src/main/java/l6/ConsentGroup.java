/*
 * Groups consent types: STORAGE holds ad and analytics storage, while DMA holds ad user data
 * alone.
 */
package l6;

public enum ConsentGroup {
    STORAGE(ConsentSettings.ConsentType.AD_STORAGE, ConsentSettings.ConsentType.ANALYTICS_STORAGE),
    DMA(ConsentSettings.ConsentType.AD_USER_DATA);
    
    public final ConsentSettings.ConsentType[] types;

    ConsentGroup(ConsentSettings.ConsentType... types) {
        this.types = types;
    }
}
