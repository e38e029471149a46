/*
 * Calls DeviceList with three hard-coded LinkedDevice entries and thisDeviceId "c", the id of the
 * third entry.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import app.data.users2.DeviceType
import s0.h_2

// Composable for device list preview
object DeviceListPreview : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            // Only entry "a" has true as its fifth value, while thisDeviceId points at "c"; the
            // argument after thisDeviceId is null.
            DeviceList(
                deviceList = listOf(
                    LinkedDevice("a", "abc", DeviceType.Phone, "Demo Pixel", true),
                    LinkedDevice("b", "abc", DeviceType.Tablet, "Demo Tablet", false),
                    LinkedDevice("c", "abc", DeviceType.Desktop, "Demo Macbook Pro", false)
                ),
                thisDeviceId = "c",
                null,
                composer,
                48,
                4
            )
        }
    }
}
