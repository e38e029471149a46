/*
 * One shared object typed a_2<HexColor>, returned by HexColor.serializer().
 */
package app.color

import Cc.a_2

object HexColorSerializer : a_2<HexColor>
