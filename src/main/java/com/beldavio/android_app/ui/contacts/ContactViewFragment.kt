package com.beldavio.android_app.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.contacts2.ContactViewModel
import app.contacts2.ContactsViewModelFactory
import app.contacts2.PhoneableContact
import base.BaseFragment
import javax.inject.Inject

/**
 * One contact's screen (call, chat, favourite, edit), opened from the contact lists, the recents and
 * contact links in chats. MainActivity hands a contact link's extras ("tag_uuid" or "details") on as
 * its arguments.
 */
class ContactViewFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ContactsViewModelFactory

    val viewModel: ContactViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The contact by its API uuid, phone-book or phone contact id or contact card, as createArgs puts them.
        arguments?.let { args ->
            viewModel.showContact(args.getString(ARG_TAG_UUID).orEmpty(), args.getString(ARG_PHONE_BOOK_CONTACT_ID).orEmpty(),
                args.getString(ARG_PHONE_CONTACT_ID).orEmpty(), args.getString(ARG_DETAILS).orEmpty())
        }
        return ComposeView(requireContext()).apply {
            setContent { ContactScreen(viewModel, findNavController()) }
        }
    }

    companion object {
        const val ARG_TAG_UUID = "tag_uuid"
        const val ARG_PHONE_BOOK_CONTACT_ID = "com.beldavio.extra.PHONE_BOOK_CONTACT_ID"
        const val ARG_PHONE_CONTACT_ID = "com.beldavio.extra.PHONE_CONTACT_ID"
        const val ARG_DETAILS = "details"
        const val ARG_ERROR_MESSAGE = "com.beldavio.extra.ERROR_MESSAGE"

        /** The contact by its user uuid, phone-book and phone contact ids, or a ContactTag JSON. */
        @JvmStatic
        fun createArgs(tagUuid: String, phoneBookContactId: String, phoneContactId: String, details: String): Bundle =
            bundleOf(
                ARG_TAG_UUID to tagUuid,
                ARG_PHONE_BOOK_CONTACT_ID to phoneBookContactId,
                ARG_PHONE_CONTACT_ID to phoneContactId,
                ARG_DETAILS to details,
            )

        /** The arguments of [contact]'s screen, with the message the screen shows (or null). */
        fun createArguments(contact: PhoneableContact, errorMessage: String?): Bundle =
            createArgs(contact.apiContactId.orEmpty(), contact.phoneBookContactId.orEmpty(), contact.phoneContactId.orEmpty(), "")
                .apply { putString(ARG_ERROR_MESSAGE, errorMessage) }

        /** [createArguments]. */
        fun newArguments(contact: PhoneableContact, errorMessage: String?): Bundle = createArguments(contact, errorMessage)
    }

    /** [Companion.createArguments], as the contact app bar names it. */
    object Args {
        fun createArguments(contact: PhoneableContact, errorMessage: String?): Bundle =
            Companion.createArguments(contact, errorMessage)
    }
}
