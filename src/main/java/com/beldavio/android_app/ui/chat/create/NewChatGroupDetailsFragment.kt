/*
 * Collects a new group's name, description and public flag, and saves them as a group-creation
 * request in an activity-scoped view model before moving on to member selection. Three inputs can
 * save: the toolbar's save item, onOptionsItemSelected and the description field's editor action.
 * All of them run submitGroupDetails, which rejects an empty name. The binding exists only between
 * onCreateView and onDestroyView, so saving must happen while the view is alive. Leaving the
 * screen, by the toolbar arrow or by back when something sits below this screen on the back stack,
 * hides the keyboard and navigates up.
 */
package com.beldavio.android_app.ui.chat.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.chat.create.ChatDescriptionEditorListener
import app.chat.create.NewChatGroupViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.beldavio.android_app.R
import app.chat3.GroupCreation as CreateChatGroupRequest
import app.ui.binding.NewChatGroupDetailsBinding
import app.ui.binding.ToolbarLayoutBinding
import javax.inject.Inject
import util.setFocusWithoutTouch as focusInput
import util.hideKeyboard
import app.chat4.ChatsViewModelFactory

class NewChatGroupDetailsFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ChatsViewModelFactory

    /**
     * Scoped to the activity, so the members screen reads the same groupDetails this screen
     * writes.
     */
    private val viewModel: NewChatGroupViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every `!!` on it relies on that
     * window.
     */
    private var binding: NewChatGroupDetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558497, container, false)
        // Binds the layout's views, reporting the first one that is missing
        var id = 2131362084
        binding = run bind@{
            val descriptionInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@bind null
            id = 2131362085
            // The text-input layouts and the TextView are only checked for presence and are not
            // kept in the binding.
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@bind null
            id = 2131362097
            val chatNameInput = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@bind null
            id = 2131362090
            ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@bind null
            id = 2131362365
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = 2131362587
            val publicSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: return@bind null
            id = 2131362839
            val toolbarView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            NewChatGroupDetailsBinding(
                view as ScrollView,
                descriptionInput,
                chatNameInput,
                publicSwitch,
                ToolbarLayoutBinding.bind(toolbarView),
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val toolbarLayoutBinding = binding!!.toolbarLayout.toolbar
        with(toolbarLayoutBinding) {
            setBackgroundColor(resources.getColor(R.color.app_orange))
            setTitle(R.string.share_chat_new_group)
            setNavigationIcon(R.drawable.round_arrow_back_24)
            inflateMenu(R.menu.chat_group)
            // The toolbar handles its own menu clicks, so a save here does not depend on the
            // activity's options menu.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.group_details_save) {
                    submitGroupDetails()
                    return@setOnMenuItemClickListener true
                }
                return@setOnMenuItemClickListener false
            }
            setNavigationOnClickListener { closeFragment() }
        }

        // The callback is added only when there is an entry to return to; otherwise back keeps its
        // default handling. Tying it to viewLifecycleOwner removes it when the view is destroyed.
        if (findNavController().previousBackStackEntry != null) {
            val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
            onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                closeFragment()
            }
        }

        // The listener is given the fragment itself, which exposes onChatDescriptionEditorAction
        // publicly.
        val descriptionEditorListener = ChatDescriptionEditorListener(this)
        val descriptionEditor = binding!!.descriptionInput
        descriptionEditor.setOnEditorActionListener(descriptionEditorListener)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.group_details_save) {
            submitGroupDetails()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun submitGroupDetails() {
        val binding = this.binding!!
        val groupName = binding.chatNameInput.text.toString()
        val groupDescription = binding.descriptionInput.text.toString()
        // The switch records "public" while the request stores the opposite: checked gives
        // isPrivate false, and unchecked gives true.
        val isPrivate = !binding.publicSwitch.isChecked

        // Only an empty name stops the save; the text is not trimmed first. The snackbar and the
        // refocus point the user back to the name field.
        if (groupName.isEmpty()) {
            Snackbar.make(binding.root, R.string.chat_group_name_missing, Snackbar.LENGTH_SHORT).show()
            binding.chatNameInput.focusInput()
            return
        }

        // The request is handed over through the shared view model, not as a navigation argument.
        viewModel.groupDetails = CreateChatGroupRequest(
            groupName,
            groupDescription,
            isPrivate,
            null,
            null,
        )

        hideKeyboard()

        // No arguments are passed, because the members screen reads its "request" argument only
        // when groupDetails is still null, and it was just set.
        findNavController().navigate(R.id.new_group_members, null)
    }

    /** The description's action key submits the details, as the toolbar's save does. */
    fun onChatDescriptionEditorAction() = submitGroupDetails()

    private fun closeFragment() {
        hideKeyboard()
        findNavController().navigateUp()
    }
}
