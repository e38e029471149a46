/*
 * Builds three values once, each by passing a key and a content lambda object to z0.b_2.c.
 */
package app.settings

object ConnectDeviceComposables {
    val connectButton = z0.b_2.c(881331910, ConnectButtonContent, false)

    val connectLayout = z0.b_2.c(1062836596, ConnectLayoutContent, false)

    val connectLayoutWithIcon = z0.b_2.c(1097660533, ConnectLayoutWithIconContent, false)
}
