/*
 * Defaults: attended for defaultType and unattended for longPressType.
 */
package app.prefs

data class TransferSettings(
    val defaultType: TransferType = TransferType.ATTENDED,
    val longPressType: TransferType = TransferType.UNATTENDED
)
