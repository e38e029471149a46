/*
 * Holds five strings and two EmojiReactionSender fields, with a shared default instance that is
 * registered with G0_2 when the class loads. Strings start as "", and both sender getters fall
 * back to EmojiReactionSender.getDefaultInstance() when the field is unset. u follows the same
 * type-based dispatch as the other models but keeps no init byte: type 1 always returns 1 and type
 * 2 stores nothing.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ClientInfo extends G0_2 implements m1_2 {
    private static final ClientInfo defaultInstance;

    private int bitField;
    private String label = "";
    private String title = "";
    private String subtitle = "";
    private String detail = "";
    private String footer = "";
    private EmojiReactionSender primaryInfo;
    private EmojiReactionSender secondaryInfo;

    static {
        ClientInfo instance = new ClientInfo();
        defaultInstance = instance;
        G0_2.m(ClientInfo.class, instance);
    }

    public final String getSubtitle() { return this.subtitle; }
    public final String getDetail() { return this.detail; }
    public final String getFooter() { return this.footer; }
    public final String getLabel() { return this.label; }

    public static ClientInfo getDefaultInstance() { return defaultInstance; }
    public static ClientInfo getSharedInstance() { return defaultInstance; }

    @Override
    public final Object u(G0_2 method, int type) {
        // Types 4 and 6 return a new ClientInfo and the shared default instance, while type 5
        // creates a new MessageBuilder(1) on each call.
        switch (type - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2: {
                Object[] infoFields = {
                        "", "", "", "",
                        "", "", "", ""
                };
                return new w1_2(defaultInstance, "", infoFields);
            }
            case 3:
                return new ClientInfo();
            case 4:
                return new MessageBuilder(1);
            case 5:
                return defaultInstance;
        }
    }

    /**
     * An unset sender reads as the default EmojiReactionSender instead of null; getPrimaryInfo
     * below behaves the same way.
     */
    public final EmojiReactionSender getSecondaryInfo() {
        EmojiReactionSender sender = this.secondaryInfo;
        return sender == null ? EmojiReactionSender.getDefaultInstance() : sender;
    }

    public final EmojiReactionSender getPrimaryInfo() {
        EmojiReactionSender sender = this.primaryInfo;
        return sender == null ? EmojiReactionSender.getDefaultInstance() : sender;
    }

    public final String getTitle() { return this.title; }
}
