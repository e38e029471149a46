package com.beldavio.android_app.ui.settings.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.contacts.settings.PhoneBooksSelectViewModel
import app.settings.SettingsViewModelFactory
import base.BaseFragment
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Every phone book of the user with a switch that makes it active or not in the contacts.
 */
class PhoneBooksSelectFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    private val viewModel by viewModels<PhoneBooksSelectViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_phone_books_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.requireViewById<LinearLayout>(R.id.phoneBooksList)
        val message = view.requireViewById<TextView>(R.id.phoneBooksMessage)
        // The hint and the message stay; the switches after them are rebuilt on each state.
        val fixedViews = list.childCount
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    val books = state.phoneBooks.data
                    message.text = when {
                        books.isNullOrEmpty() && state.phoneBooks.status.isLoading() -> getString(R.string.loading_phone_books_msg)
                        books.isNullOrEmpty() -> getString(R.string.no_phone_books_msg)
                        else -> ""
                    }
                    list.removeViews(fixedViews, list.childCount - fixedViews)
                    books.orEmpty().forEach { phoneBook ->
                        list.addView(Switch(requireContext()).apply {
                            text = phoneBook.name
                            minHeight = (48 * resources.displayMetrics.density).toInt()
                            isChecked = phoneBook.isActive
                            setOnCheckedChangeListener { _, active ->
                                viewModel.updatePhoneBookActive(phoneBook.userUuid, phoneBook.uuid, active)
                            }
                        })
                    }
                }
            }
        }
    }
}
