/*
 * Runs the chat options screen, which shows the participant list, subtitle, participant count,
 * mute switch and group avatar, plus an options card shown only to the chat's creator.
 * onCreateView reads the user, chat type and chat ids from the arguments, stores them on the view
 * model, and builds a StateFlow from the chat DAO; each emission, observed on the view lifecycle,
 * refreshes every view. A new avatar comes from the camera or an image picker, whose results start
 * UpdateAvatarJob in lifecycleScope. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.beldavio.android_app.ui.chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.ui.activation.DialogCancelListener as DialogClickListener
import app.chat.contact.ChatContact
import app.chat2.AvatarHelper
import app.chat2.PermissionUtils
import app.chat4.CameraPhotoLauncher
import app.chat4.CancelDialogListener
import app.chat4.ChatOptionsCheckListener
import app.chat4.ChatOptionsClickListener
import app.chat4.ChatOptionsViewModel
import app.chat4.ChatsViewModelFactory
import app.chat4.ContactDialogClickListener
import app.chat4.UpdateAvatarJob
import app.click.ClickDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.ui.activation.ClickDispatcher as CardClickListener
import app.ui.activation.ClickHandler
import app.ui.binding.ChatOptionsBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.beldavio.android_app.R
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChatOptionsFragment : BaseFragment(), ContactAdapter.OnContactClickListener {

    /**
     * Must be assigned before viewModel is first read, which happens in onCreateView because the
     * viewModels delegate is lazy; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ChatsViewModelFactory

    val viewModel: ChatOptionsViewModel by viewModels { viewModelFactory }
    /**
     * Non-null only while the fragment has a view; onDestroyView resets it to null.
     */
    var binding: ChatOptionsBinding? = null
    /**
     * The target the camera writes to. It is saved in onSaveInstanceState and restored in
     * onCreate, so it survives the fragment being recreated while the camera app is open.
     */
    var captureUri: Uri? = null

    // Once granted, the request runs again so the helper can go on to the camera
    val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            PermissionUtils.requestPermissionFromFragment(
                this,
                cameraPermissionLauncher,
                android.Manifest.permission.CAMERA,
                getString(R.string.app_video_call_permission),
                CameraPhotoLauncher(this)
            )
        }
    }
    /**
     * Registered in a property initializer, so registration happens during construction, which the
     * Activity Result API requires before the fragment reaches CREATED.
     */
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            // The non-null assertion assumes captureUri was set before the TakePicture launch, or
            // restored from saved state after recreation; if it is null, this throws.
            val uri = captureUri!!
            // The job runs in lifecycleScope, so it is cancelled if the fragment is destroyed
            // first.
            lifecycleScope.launch(block = UpdateAvatarJob(this@ChatOptionsFragment, uri))
        }
    }

    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
            // A RESULT_OK without a data URI ends the callback without updating anything.
            val uri = activityResult.data?.data ?: return@registerForActivityResult
            lifecycleScope.launch(block = UpdateAvatarJob(this@ChatOptionsFragment, uri))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first creation savedInstanceState is null, which leaves captureUri null.
        captureUri = savedInstanceState?.getParcelable("captureUri")
        // Receives the "imageSource" result from a child dialog; with this fragment as lifecycle
        // owner, results are delivered only while it is at least STARTED.
        childFragmentManager.setFragmentResultListener(
            "imageSource",
            this,
            ImageSourceResultListener(this)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("captureUri", captureUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        // All three argument keys are required, and a missing one fails view creation with
        // IllegalStateException.
        val userId = args.getString("com.beldavio.extra.USER_ID") ?: throw IllegalStateException("No UserID provided in Intent")
        val chatType = args.getString("com.beldavio.extra.CHAT_TYPE") ?: throw IllegalStateException("No ChatType provided in Intent")
        val chatId = args.getString("com.beldavio.extra.CHAT_ID") ?: throw IllegalStateException("No ChatID provided in Intent")
        binding = ChatOptionsBinding.inflate(inflater,container,false)
        val toolbar = binding!!.toolbarLayout.toolbar
        toolbar.setTitle(R.string.app_participants_title)
        toolbar.setBackgroundColor(resources.getColor(R.color.app_color_surface))
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener(ChatOptionsClickListener(this, 0))
        toolbar.inflateMenu(R.menu.app_menu_chat_options)
        toolbar.setOnMenuItemClickListener(ChatOptionsMenuListener(this))

        // Tied to viewLifecycleOwner, so the callback is removed together with the view instead of
        // piling up on each view recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        val context = requireContext()
        val adapter = ContactAdapter(userId, context,this)
        binding!!.participantList.adapter = adapter
        binding!!.participantList.layoutManager = LinearLayoutManager(context)
        binding!!.optionCard.setOnClickListener(ClickHandler(3, this))
        binding!!.secondOptionCard.setOnClickListener(CardClickListener(1, this))
        binding!!.ownerOptionCard.setOnClickListener(ClickDispatcher(2, this))
        binding!!.avatarLayout.setOnClickListener(ChatOptionsClickListener(this, 1))
        // The ids must be stored before chatState is built, because the flow below is keyed by the
        // same chatId.
        viewModel.localUserId = userId
        viewModel.chatType = chatType
        viewModel.chatId = chatId
        // Rebuilt on every onCreateView. WhileSubscribed(1000) keeps the DAO query running for one
        // second after the last collector stops, and the value is null until the first row
        // arrives.
        viewModel.chatState = viewModel.chatRepository.chatDao.observeChat(chatId)
            .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(1000), null)
        val chatState = viewModel.chatState
        chatState.asLiveData().observe(viewLifecycleOwner) { chatHeader ->
            if (chatHeader == null) return@observe

            val thread = chatHeader.thread
            // The local user counts as creator when the thread's userUuid equals createdBy; only
            // then can the subtitle and avatar be tapped and the owner card shown.
            val isCreator = thread.userUuid == thread.createdBy
            if (isCreator) {
                binding!!.subtitleText.isEnabled = true
                binding!!.avatarLayout.isEnabled = true
                binding!!.ownerOptionCard.visibility = View.VISIBLE
            } else {
                binding!!.subtitleText.isEnabled = false
                binding!!.avatarLayout.isEnabled = false
                binding!!.ownerOptionCard.visibility = View.GONE
            }
            val subtitle: String = chatHeader.getSubtitle() ?: getString(R.string.app_status_none)
            binding!!.subtitleText.text = subtitle
            val size: Int = chatHeader.members.size
            // The plural form is chosen by size, and size is also formatted into the text, so 1
            // and 5 members use different wordings.
            val numberParticipants = resources.getQuantityString(R.plurals.app_chat_users, size, size)
            binding!!.participantCountText.text = numberParticipants
            adapter.currentUser = chatHeader
            // The adapter gets a mutable copy of the members, and notifyDataSetChanged redraws
            // every row.
            adapter.contacts =  chatHeader.members.toMutableList()
            adapter.notifyDataSetChanged()
            // The switch stays disabled until the first chat header arrives.
            binding!!.muteSwitch.isEnabled = true
            binding!!.muteSwitch.isChecked = chatHeader.isMuted
            binding!!.initialsText.text = AvatarHelper.initials(chatHeader.getTitle())
            val uuId = thread.uuid
            val file = FileUtils.getExternalMediaFile(context,"image/png","avatars",uuId)
            if (file.exists()){
                // The ObjectKey signature uses the group's updatedAt in milliseconds, so a changed
                // avatar stored at the same file path bypasses Glide's cache. Without updatedAt,
                // the current time makes each load a cache miss.
                Glide.with(this).asDrawable().load(file).signature(ObjectKey(chatHeader.groupState?.updatedAt?.toEpochMilli() ?: System.currentTimeMillis())).into(binding!!.avatarImage)
                binding!!.avatarImage.isVisible = true
                // isInvisible keeps the layout space, so the image and the initials can swap in
                // the same spot without shifting other views.
                binding!!.initialsText.isInvisible = true
            }else{
                binding!!.avatarImage.isInvisible = true
                binding!!.initialsText.isVisible = true
            }
        }
        // The listener stays attached, so when a later emission sets isChecked to a different
        // value, it is also invoked.
        binding!!.muteSwitch.setOnCheckedChangeListener(ChatOptionsCheckListener(this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped to release the old view hierarchy.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.app_action_add_contact) {
            val chatState = viewModel.chatState
            // Does nothing if the menu is used before the first chat emission.
            val chatHeader = chatState.value ?: return true
            val thread = chatHeader.thread
            // Only the creator navigates to the add-participant screen, and the same arguments
            // bundle is passed on, so that screen receives the same user, chat type and chat ids.
            if (thread.userUuid == thread.createdBy) {
                findNavController().navigate(R.id.nav_app_add_participant_dest,requireArguments())
            }else{
                val builder = AlertDialogBuilder(requireContext())
                builder.setTitle(R.string.app_profile_update)
                builder.setMessage(R.string.app_group_not_allowed)
                builder.setNegativeButton(R.string.app_ok, CancelDialogListener(0)).show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onContactClick(view: View, contact: ChatContact) {
        // Only taps on the view with id icon open the leave dialog, and other taps on a contact
        // row do nothing here.
        if (view.id == R.id.icon) {
            val builder = AlertDialogBuilder(requireContext())
            builder.setTitle(R.string.app_chat_leave)
            builder.setMessage(getString(R.string.app_chat_leave_info, contact.name))
            builder.setNegativeButton(R.string.app_no, DialogClickListener(1))
                .setPositiveButton(R.string.app_yes, ContactDialogClickListener(this, contact, 0))
                .show()
        }
    }

    companion object {
        /** The class constant the shared dialog listeners (CancelDialogListener, DismissDialogListener) read. */
        const val DEFAULT_INDEX = 0
        const val FLAGS = 0
    }
}
