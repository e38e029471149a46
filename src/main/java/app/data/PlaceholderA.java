/*
 * Field-less type that ProtoEncoderConfigurator pairs with PlaceholderAEncoder.INSTANCE.
 */
package app.data;

public final class PlaceholderA {}
