/*
 * Reads string values from a content provider through a ContentResolver, for one key or many, and
 * throws zzgr when no cursor comes back. It also holds an int comparison, an ordinal-to-integer
 * mapping and a shared c_2 slot that starts as null.
 */
package app.keyinput

import M0.c_2
import android.content.ContentResolver
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.zzgr
import app.api.MemberState
import app.gservices.GservicesCallback
import kotlin.NoWhenBranchMatchedException

object GservicesReader {

    @Throws(zzgr::class)
    fun getGservicesValue(resolver: ContentResolver, s: String): String? {
        // The key is the only selection argument. use closes the cursor on every path, and only
        // column 1 of the first row is read, so a result with no rows gives null.
        val cursor = resolver.query(M1_2.a, null, null, arrayOf(s), null)
            ?: throw zzgr("Failed to connect to GservicesProvider")
        return cursor.use {
            if (!it.moveToFirst()) {
                null
            } else {
                it.getString(1)
            }
        }
    }

    @Throws(zzgr::class)
    fun getGservicesValues(resolver: ContentResolver, ss: Array<String?>, callback: GservicesCallback?): HashMap<String, String> {
        return resolver.query(M1_2.b, null, null, ss, null)?.use {
            // The map is sized to the row count with load factor 1.0, so it never has to grow.
            // Column 0 is the key and column 1 the value, and a repeated key keeps its last row.
            val hashMap = HashMap<String, String>(it.count, 1.0f)

            while(it.moveToNext()) {
               hashMap.put(it.getString(0), it.getString(1))
            }

            hashMap
        } ?: throw zzgr("Failed to connect to GservicesProvider")
    }



    fun isSameInt(value: Int, key: Int): Boolean {
        return value == key
    }


    /**
     * Only ordinals 0 and 1 are mapped; any other ordinal throws.
     */
    fun getThemeResId(state: MemberState) = when(state.ordinal) {
        0 -> 2132018088
        1 -> 2132018087
        else -> throw NoWhenBranchMatchedException()
    }


    @JvmField
    var sharedStore: c_2? = null

}
