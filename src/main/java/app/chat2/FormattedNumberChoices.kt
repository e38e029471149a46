/*
 * Builds an ordered map from display strings of the form "label: formatted number" to the raw
 * number strings, for letting a user pick one of a contact's numbers. The label comes from a
 * string resource chosen by each entry's rank, and the number is formatted internationally with
 * libphonenumber when it parses. The map is a LinkedHashMap, so entries keep the order of the
 * input list.
 */
package app.chat2

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import app.contacts.ContactSortKey
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Map of formatted phone number keys to phone numbers.
 * Keys are in the following format: "{Label}: {INTERNATIONAL_FORMATTED_PHONE}"
 */
class FormattedNumberChoices(private val context: Context, private val numbers: List<ContactSortKey>) {
    suspend operator fun invoke(): Map<String, String> {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // A single PhoneNumber object is reused as the parse target for every entry.
        val phoneNumber = Phonenumber.PhoneNumber()

        return LinkedHashMap<String, String>().also { mapping ->
            numbers.forEach { data ->
                // String resource ids of the labels for each number type
                val label = context.getString(when (data.rank) {
                    -27 -> 2132017891
                    // Each case picks a string resource. Mobile and work-mobile share a label, and
                    // any type not listed falls to the `else` resource.
                    CommonDataKinds.Phone.TYPE_CUSTOM -> 2132017890
                    CommonDataKinds.Phone.TYPE_HOME -> 2132017892
                    CommonDataKinds.Phone.TYPE_MAIN -> 2132017893
                    CommonDataKinds.Phone.TYPE_MOBILE, CommonDataKinds.Phone.TYPE_WORK_MOBILE -> 2132017894
                    CommonDataKinds.Phone.TYPE_WORK -> 2132017896
                    else -> 2132017895
                })

                val formattedNumber = try {
                    // Region "ZZ" means unknown region, so only numbers written with a leading '+'
                    // and country code parse. Any other number throws and falls back to its raw
                    // text.
                    phoneNumberUtil.parse(data.number, "ZZ", phoneNumber)
                    phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                } catch (e: NumberParseException) {
                    data.number
                }

                // Two entries with the same label and formatted text produce the same key, so the
                // later entry's raw number replaces the earlier one.
                mapping[String.format(Locale.US, "%s: %s", label, formattedNumber)] = data.number
            }
        }
    }
}
