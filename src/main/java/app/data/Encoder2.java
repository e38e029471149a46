/*
 * G7.c_2 implementation that ProtoEncoderConfigurator pairs with InputRecord, shared through
 * INSTANCE; its static initializer builds FieldTag descriptors numbered 1 to 6, all with
 * TagEncoding.DEFAULT.
 */
package app.data;

public final class Encoder2 implements G7.c_2 {
    public static final Encoder2 INSTANCE = new Encoder2();

    static {
        Class<FieldTag> tagType1 = FieldTag.class;
        Class<FieldTag> tagType2 = FieldTag.class;
        Class<FieldTag> tagType3 = FieldTag.class;
        Class<FieldTag> tagType4 = FieldTag.class;
        Class<FieldTag> tagType5 = FieldTag.class;
        Class<FieldTag> tagType6 = FieldTag.class;
        TagEncoding encoding = TagEncoding.DEFAULT;
        // The nesting reads inside out: tag 1 sits in the innermost D9.c_2.d call, and each
        // enclosing C2.f_2.a call receives the next number, 2 through 6, with the same encoding.
        A9.j_2.b(D9.c_2.d(tagType6,
                C2.f_2.a(D9.c_2.d(tagType5,
                C2.f_2.a(D9.c_2.d(tagType4,
                C2.f_2.a(D9.c_2.d(tagType3, C2.f_2.a(D9.c_2.d(tagType2, C2.f_2.a(D9.c_2.d(tagType1, new FieldTagValue(1, encoding)), 2, encoding)), 3, encoding)),
                4, encoding)), 5, encoding)), 6, encoding)));
    }

    @Override
    public final void a(Object value, Object contextObject) {
        // Only InputRecord values pass this cast; anything else throws ClassCastException.
        InputRecord inputRecord = (InputRecord) value;
        G7.d_2 context = (G7.d_2) contextObject;
        throw null;
    }
}
