/*
 * Wraps a packed colour int as a Parcelable value whose parcel form is that single int, with
 * equality and hash taken from the int and toString giving a hex form.
 */
package app.color

import android.os.Parcel
import android.os.Parcelable
import Cc.a_2

data class HexColor(val value: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
    }

    override fun equals(other: Any?): Boolean = if (other is HexColor) (other.value == value) else super.equals(other)

    override fun hashCode(): Int = value

    /**
     * Reads hex digits from the low nibble up and then reverses them, dropping leading zeros, so
     * 255 gives #FF; ushr lets negative values finish too, so -1 gives #FFFFFFFF after eight
     * steps.
     */
    override fun toString(): String {
        var _value = value

        if (_value == 0) {
            return "#00000000"
        }

        var builtString = ""
        while (_value != 0) {
            builtString += HEX_DIGITS[_value and 0xf]

            _value = _value ushr 4
        }

        return "#${builtString.reversed()}"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HexColor> {
            override fun createFromParcel(parcel: Parcel): HexColor {
                return HexColor(parcel.readInt())
            }

            override fun newArray(size: Int): Array<out HexColor?> {
                return arrayOfNulls(size)
            }
        }
        private val HEX_DIGITS = "0123456789ABCDEF".toList()

        fun serializer(): a_2<HexColor> = HexColorSerializer
    }
}
