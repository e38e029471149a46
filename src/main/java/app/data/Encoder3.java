/*
 * G7.c_2 implementation that ProtoEncoderConfigurator pairs with ItemRecord, shared through
 * INSTANCE; its static initializer builds a single FieldTag descriptor, number 1, with
 * TagEncoding.DEFAULT.
 */
package app.data;

public final class Encoder3 implements G7.c_2 {
    public static final Encoder3 INSTANCE = new Encoder3();

    static {
        Class<FieldTag> tagType1 = FieldTag.class;
        TagEncoding encoding = TagEncoding.DEFAULT;
        A9.j_2.b(D9.c_2.d(tagType1, new FieldTagValue(1, encoding)));
    }

    @Override
    public final void a(Object value, Object contextObject) {
        ItemRecord itemRecord = (ItemRecord) value;
        G7.d_2 context = (G7.d_2) contextObject;
        throw null;
    }
}
