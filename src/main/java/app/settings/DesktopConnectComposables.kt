/*
 * Passes five content lambda objects to z0.b_2.c and stores the results, then makes two more calls
 * in init for DeviceListPreview and DevicePreview.
 */
package app.settings

object DesktopConnectComposables {
        val primaryButton = z0.b_2.c(1086941722, PrimaryButtonContent, false)

        val secondaryButton = z0.b_2.c(-1925238090, SecondaryButtonContent, false)

        val textButton = z0.b_2.c(-1863251131, TextButtonContent, false)

        val textLabel = z0.b_2.c(-949169462, TextLabelContent, false)

        val coloredText = z0.b_2.c(1080691806, ColoredTextContent, false)

        /**
         * Runs on first access to the object, after the five property initialisers above.
         */
        init {
            z0.b_2.c(662467148, DeviceListPreview, false)
            z0.b_2.c(-1727998791, DevicePreview, false)
        }
    }
