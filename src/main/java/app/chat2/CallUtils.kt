/*
 * Decides whether one active call to the same remote user should replace another, using each
 * call's SIP message direction and start time, and formats phone numbers with libphonenumber,
 * parsing them with the "GB" region and returning the input unchanged when it cannot be parsed.
 */
package app.chat2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.sdp.SipMessage

object CallUtils {

    fun shouldReplaceCall(
        from: Call,
        to: Call,
        sameDirection: Boolean,
    ): Boolean {
        if (from.remoteUser() == to.remoteUser() &&
            to.isActive &&
            from.isActive
        ) {
            val toMessage: SipMessage = to.mSipMessage
            // If `to` is outbound and started no earlier than `from` (for example 200 against
            // 100), the result is true; otherwise only a matching direction can still give true.
            if (!toMessage.isOutbound || to.startTime < from.startTime) {
                if (sameDirection) {
                    val fromMessage: SipMessage = from.mSipMessage
                    // With `sameDirection`, true needs `from` to be outbound and to have started
                    // no earlier than `to`.
                    return fromMessage.isOutbound && from.startTime >= to.startTime
                }
                return false
            }
            return true
        }
        return false
    }

    fun formatNationalNumber(numberString: String): String {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        return try {
            // Numbers without a country code are read with the "GB" region.
            val phoneNumber = phoneNumberUtil.parse(numberString, "GB")
            phoneNumberUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL)
        } catch (_: NumberParseException) {
            // Falls back to the input when it cannot be parsed
            numberString
        }
    }
}
