/*
 * Field-less type that ProtoEncoderConfigurator pairs with ParcelRegistrationC.INSTANCE.
 */
package app.data;

public final class PlaceholderB {}
