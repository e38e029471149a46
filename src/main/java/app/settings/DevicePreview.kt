/*
 * Calls DeviceItem for one phone entry with id "a", with thisDevice true and null for both
 * onAddDevice and onRemoveDevice.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import app.data.users2.DeviceType
import s0.h_2

// Composable for individual device preview
object DevicePreview : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        // changed = 6 masks with 0xb to 2, so DeviceItem is skipped only if composer.v() is also
        // true.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            DeviceItem(
                deviceId = "a",
                deviceType = DeviceType.Phone,
                deviceName = "Demo Pixel",
                thisDevice = true,
                onAddDevice = null,
                onRemoveDevice = null,
                composer,
                3510,
                48
            )
        }
    }
}
