package app.contacts2

/**
 * Where a PhoneableContact comes from: a directory user of the API, a device contact, a hunt
 * group, an inter-tenant tenant, a phone-book contact, or anything else.
 */
enum class ContactSource {
    INTERNALCONTACT,
    LOCALCONTACT,
    GALDERIA,
    TENANT,
    PHONEBOOKCONTACT,
    OTHER,
}
