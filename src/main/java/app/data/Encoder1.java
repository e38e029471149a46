/*
 * G7.c_2 implementation that ProtoEncoderConfigurator pairs with AttemptRecord, shared through
 * INSTANCE; its static initializer builds FieldTag descriptors numbered 1, 2 and 3, all with
 * TagEncoding.DEFAULT.
 */
package app.data;

public final class Encoder1 implements G7.c_2 {
    public static final Encoder1 INSTANCE = new Encoder1();

    static {
        Class<FieldTag> tagType1 = FieldTag.class;
        Class<FieldTag> tagType2 = FieldTag.class;
        Class<FieldTag> tagType3 = FieldTag.class;
        TagEncoding encoding = TagEncoding.DEFAULT;
        A9.j_2.b(D9.c_2.d(tagType3, C2.f_2.a(D9.c_2.d(tagType2, C2.f_2.a(D9.c_2.d(tagType1, new FieldTagValue(1, encoding)), 2, encoding)), 3, encoding)));
    }

    @Override
    public final void a(Object value, Object contextObject) {
        // Any value other than an AttemptRecord fails here with ClassCastException.
        AttemptRecord target = (AttemptRecord) value;
        G7.d_2 context = (G7.d_2) contextObject;
        throw null;
    }
}
