/*
 * Resolves a caller's display name and a second value on the IO dispatcher, returning a name
 * paired with a photo URI, a phone number or null. Special numbers and call-center requests map to
 * fixed labels. A star short code known for the account becomes a feature label and is stripped.
 * Remaining digits are parsed into format variants and tried against device contacts, then the
 * phone-book database, before falling back to the label or the number.
 */
package app.call.state

import android.util.Log

import app.chat2.ExtendedLogger
import app.chat2.phoneContactDisplayData
import app.phonebook.ContactWithDetails

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchContactInfo(
    call: Call, service: CallService, phoneNumber: String?
): Pair<String, String?> = withContext(Dispatchers.IO) {
    // Null, blank or the literal anonymous all show the unknown label with no second value.
    if (phoneNumber == null || phoneNumber.isBlank() || phoneNumber == "anonymous") {
        return@withContext service.applicationContext.getString(R.string.unknown) to null
    }
    if (phoneNumber == "voicemail") {
        return@withContext service.applicationContext.getString(R.string.voicemail) to null
    }
    // Any active request labels the call as call center, ahead of contact lookup.
    if (call.activeRequest != null) {
        return@withContext service.applicationContext.getString(R.string.call_center) to null
    }
    var phoneNumber: String = phoneNumber
    var code: String? = null
    // A leading "*" marks a short code; its first three characters are looked up.
    if (phoneNumber.startsWith("*") && phoneNumber.length >= 3) {
        // Example: *72555 looks up *72 for the call's account; the length check guarantees three
        // characters here.
        val prefix = phoneNumber.substring(0, 3)
        val accountId = call.account.userId
        val shortCode = service.shortCodesRepository.shortCodeDao.getShortCodeByCode(accountId, prefix)
        if (shortCode != null) {
            // Features match case-insensitively; an unknown or missing feature gets the generic
            // short-code label.
            code = when (shortCode.getProperty("feature", null)?.lowercase()) {
                "barge" -> {
                    service.applicationContext.getString(R.string.barge)
                }

                "listen" -> {
                    service.applicationContext.getString(R.string.listen)
                }

                "record" -> {
                    service.applicationContext.getString(R.string.record)
                }

                "assigncallroute" -> {
                    service.applicationContext.getString(R.string.assigncallroute)
                }

                "setcallerid" -> {
                    service.applicationContext.getString(R.string.setcallerid)
                }

                "pickup", "globalpickup" -> {
                    service.applicationContext.getString(R.string.pickup)
                }

                "togglequeueavailable" -> {
                    service.applicationContext.getString(R.string.togglequeueavailable)
                }

                "parkretrieve" -> {
                    service.applicationContext.getString(R.string.parkretrieve)
                }

                "whisper" -> {
                    service.applicationContext.getString(R.string.whisper)
                }

                else -> {
                    service.applicationContext.getString(R.string.short_code)
                }
            }
            // The prefix is removed only on a match, so *72555 continues as 555 while an unknown
            // star prefix stays.
            phoneNumber = phoneNumber.substring(3)
            if (phoneNumber.isEmpty()) {
                return@withContext code to null
            }
        }
    }
    // If parsing fails the list stays empty, skipping both lookups and falling through to the
    // final returns.
    val variants = mutableListOf<String>()
    val utils = PhoneNumberUtil.getInstance()
    try {
        val parsed = utils.parse(phoneNumber, Locale.getDefault().country)
        val e164 = utils.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
        val national = utils.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        variants.add(e164)
        variants.add(national)
        variants.add(e164.replace(" ", ""))
        variants.add(national.replace(" ", ""))
    } catch (e: Exception) {
        ExtendedLogger.log(Log.ERROR, "CallService", "Failed to parse number: $phoneNumber")
    }
    // The first variant matching a device contact wins; any short-code label is prefixed to its
    // name and its photo URI returned.
    for (variant in variants) {
        val contact = withContext(Dispatchers.IO) {
            service.applicationContext.phoneContactDisplayData(variant)
        } ?: continue
        var name = (contact.name ?: "")
        if (code != null) {
            name = "$code $name"
        }
        return@withContext name to contact.photoUri
    }
    // Phone-book entries are tried only when no device contact matched, taking the first hit for
    // the first matching variant.
    var withContact: ContactWithDetails? = null
    for (variant in variants) {
        withContact = service.phoneBooksRepository.phoneBookDao.loadContactsWithDetails(variant).firstOrNull()
        if (withContact != null) {
            break
        }
    }
    if (withContact != null) {
        // An empty stored name shows as unknown; the second value is the primary number, not a
        // photo.
        val name = withContact.contact.name.ifEmpty {
            service.applicationContext.getString(R.string.unknown)
        }
        return@withContext name to withContact.primaryPhoneNumber()
    }
    // Without any contact, a matched short code's label is returned; otherwise the number as
    // given.
    if (code != null) {
        return@withContext code to null
    }
    phoneNumber to null
}
