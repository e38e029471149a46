package activation.coroutines

import java.io.Serializable

/**
 * One country of the phone entry's country list, read from R.raw.phone_rules (code, dial code,
 * ISO code, name). Serializable, so the list can be kept with rememberSaveable.
 */
data class ActivationItem(
    val code: String,
    val dialCode: String,
    val isoCode: String,
    val name: String
) : Serializable {

    /** The ISO region code, under the shorter name the phone screens use. */
    val iso: String
        get() = isoCode
}
