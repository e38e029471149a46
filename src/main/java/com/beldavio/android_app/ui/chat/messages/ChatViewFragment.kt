/*
 * Shows one chat screen whose user ID, chat type and chat ID come from the fragment arguments
 * built by createArguments, and handles message actions such as replying, reacting, copying,
 * deleting, opening threads and opening attachments. onCreateView reads the arguments, wires the
 * input bar, reaction popup and scroll listener, and then builds the view model's thread,
 * chat-detail, typing, member and contact flows before a coroutine starts collecting them into the
 * adapters. The message list is a ConcatAdapter with a progress adapter on each side of the
 * message adapter; it is detached in onStop and reattached in onStart. The selected message ID is
 * kept both here and in the adapter, and setSelectedMessage keeps the two in step for the option,
 * reply, reaction and delete paths. Picked or photographed files go through attachFiles into file
 * chips on the input bar.
 */
package com.beldavio.android_app.ui.chat.messages

import app.ui.sheet.ProgressAdapter
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import base.BaseFragment
import app.chat.compose.AttachClickListener
import app.chat.compose.CameraClickListener
import app.chat.compose.ChatActionCallbacks
import app.chat.compose.ChatDismissListener
import app.chat.compose.EmojiClickListener
import app.chat.compose.MentionSelectionLambda
import app.chat.compose.MessageSendListener
import callbacks.ReactionPopupDismissListener
import callbacks.ReactionPopupShownListener
import app.chat.compose.RecordClickListener
import app.chat.compose.toggleReactionSuspend
import click.ClickListener
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.bifrost.messages.FileAttachment as BifrostFileAttachment
import app.chat.message.ChatMessageGroup as ChatMessageComposite
import app.chat.message.FileAttachment
import app.chat.message.QuotedMessageDetails
import com.beldavio.android_app.utils.FileUtils
import com.beldavio.android_app.widgets.CenterSmoothScroller
import com.beldavio.android_app.widgets.MessagesList
import app.compose.setAppContent
import app.chat.compose.InputContentListener
import app.ui.binding.ChatBinding
import databinding.FileChipBinding
import app.dialog.ImageSource
import app.dialog.ListOptionsDialogFragment
import app.chat.compose.InputFocusHandler
import app.chat.compose.deleteMessage
import keyboard.FragmentKeyboard
import reaction.EmojiReactionInput
import com.vanniktech.emoji.EmojiTheming as EmojiTheme
import app.resource.NetworkBoundResource
import app.resource.Resource2 as Resource
import tasks.MessageOptionsTask
import app.customtheme.CustomTheme
import app.chat2.DateTimeUtils
import app.chat2.KeyboardLayoutListener
import app.chat2.KeyboardVisibilityListener
import app.chat2.Logger2 as Logger
import app.chat4.ChatViewModel
import app.chat4.ChatViewUiModel
import app.chat4.ChatsViewModelFactory
import viewmodel.applyStatuses
import java.io.File
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class ChatViewFragment : BaseFragment(), ChatMessageAdapter.OnMessageActionListener,
    ListOptionsDialogFragment.ListOptionsListener {
    /**
     * Created lazily on first access, so viewModelFactory must be assigned before anything reads
     * viewModel.
     */
    val viewModel: ChatViewModel by viewModels { viewModelFactory }

    lateinit var viewModelFactory: ChatsViewModelFactory

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! use assumes it runs
     * inside that window.
     */
    var binding: ChatBinding? = null
    /**
     * Target URI of the photo being taken; it is saved in the instance state so the TakePicture
     * result can still be attached if the fragment is recreated while the camera is open.
     */
    var pendingCameraUri: Uri? = null
    var cameraFile: File? = null

    /**
     * Message that the options menu, reply, reaction or delete actions act on;
     * messagesAdapter.selectedMessageId is kept in step by setSelectedMessage.
     */
    var selectedMessageId: String? = null

    /**
     * Recorder and dialog for a voice note in progress; both are cleared by stopRecording.
     */
    var mediaRecorder: MediaRecorder? = null
    var recordingDialog: AlertDialog? = null

    lateinit var messagesConcatAdapter: ConcatAdapter
    lateinit var messagesAdapter: ChatMessageAdapter

    lateinit var reactionInput: EmojiReactionInput

    val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    val requestRecordPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    val pickFilesLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris -> attachFiles(this, uris) }

    /**
     * Attaches the photo only when the camera reports success and a target URI is still known; a
     * cancelled capture attaches nothing.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            if (taken) {
                val uri = pendingCameraUri
                if (uri != null) {
                    attachFiles(this, listOf(uri))
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera target saved in onSaveInstanceState, or null on a fresh start.
        pendingCameraUri = savedInstanceState?.getParcelable("pendingCameraUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pendingCameraUri", pendingCameraUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val parameters = requireArguments()
        // All three IDs are required and are written by createArguments; a missing one fails fast
        // with IllegalStateException rather than showing a half-built chat.
        val localUserId = parameters.getString(EXTRA_USER_ID)
            ?: throw IllegalStateException("No UserID provided in Intent")

        val chatType = parameters.getString(EXTRA_CHAT_TYPE)
            ?: throw IllegalStateException("No ChatType provided in Intent")

        val chatId = parameters.getString(EXTRA_CHAT_ID)
            ?: throw IllegalStateException("No ChatID provided in Intent")

        val layout = inflater.inflate(R.layout.fragment_chat_view_dup, container, false)

        binding = ChatBinding.bind(layout)

        // A back handler is only registered when there is an entry to pop; otherwise the
        // activity's default back behaviour stays in effect.
        val canGoBack = findNavController().previousBackStackEntry != null

        // Handle back button presses
        if (canGoBack) {
            val dispatcher = requireActivity().onBackPressedDispatcher
            // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
            dispatcher.addCallback(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
        }

        // Setup chat compose content
        val composeStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        binding!!.composeOne.apply {
            // The composition is disposed with the view tree's lifecycle, not kept for the
            // fragment's whole life.
            setViewCompositionStrategy(composeStrategy)
            setContent {
                CustomTheme {
                    ChatViewComposable(canGoBack, parameters, this@ChatViewFragment).MessageListContent()
                }
            }
        }

        // Setup toolbar compose actions
        binding!!.toolbar.setAppContent { ChatViewComposable(canGoBack, parameters, this@ChatViewFragment)() }

        // Process shared plain text
        val sharedText = parameters.getString(Intent.EXTRA_TEXT)
        if (sharedText != null) {
            binding!!.inputBar.setText(sharedText)
        }

        // Process reply to a chat message
        val replyTo = parameters.getSerializable(EXTRA_REPLY_TO) as QuotedMessageDetails?
        if (replyTo != null) {
            binding!!.inputBar.setQuotedMessage(replyTo)
        }

        // Clear the notification of this chat
        val context = requireContext()
        // Cancels the notification posted under the chat ID's hash code, so opening a chat clears
        // its own notification only.
        val notificationId = chatId.hashCode()
        Logger.log(Log.DEBUG, "NotificationUtils", "clearNotification()")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)

        val activity = requireActivity()

        // Keyboard show and hide events are turned into a scroll adjustment launched in the
        // fragment's lifecycle scope.
        val keyboardListener = KeyboardVisibilityListener { isVisible ->
            lifecycleScope.launch {
                keyboardVisibilityScroll(this@ChatViewFragment, isVisible)
            }
        }

        // Handle keyboard visibility changes
        val contentView = activity.requireViewById<View>(android.R.id.content)
        val keyboardLayoutListener = KeyboardLayoutListener(contentView, keyboardListener)
        // Registered on the activity's content view, which outlives this fragment's view.
        contentView
            .viewTreeObserver
            .addOnGlobalLayoutListener(keyboardLayoutListener)
        // Removing the listener on view destruction keeps the activity's view tree from holding on
        // to this listener and, through it, this fragment.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
            }
        })

        val appContext = requireContext()

        binding!!.inputBar.apply {
            // Every input-bar callback receives this fragment, so typing, mentions, sending,
            // attachments, camera, voice notes, pasted content and focus all route back here.
            setTypingListener(ChatActionCallbacks(this@ChatViewFragment))
            setOnSelectionChangedCallback(MentionSelectionLambda(this@ChatViewFragment))
            submitListener = MessageSendListener(this@ChatViewFragment)
            attachmentsListener = AttachClickListener(this@ChatViewFragment)
            cameraListener = CameraClickListener(this@ChatViewFragment)
            voiceNoteListener = RecordClickListener(this@ChatViewFragment)
            setOnCommitContentListener(InputContentListener(this@ChatViewFragment, appContext))
            setOnFocusChangeListener(InputFocusHandler(this@ChatViewFragment, appContext))
        }

        // Built on the root view with the hidden reactionFocus field as the popup's anchor; the
        // theme uses the app's background, icon and bubble colours.
        reactionInput = EmojiReactionInput(
            binding!!.root,
            binding!!.reactionFocus,
            EmojiTheme(
                ContextCompat.getColor(appContext, R.color.background),
                ContextCompat.getColor(appContext, R.color.icon),
                ContextCompat.getColor(appContext, R.color.icon),
                ContextCompat.getColor(appContext, R.color.icon),
                ContextCompat.getColor(appContext, R.color.message_bubble),
                ContextCompat.getColor(appContext, R.color.message_bubble),
            ),
            ReactionPopupShownListener(this@ChatViewFragment),
            EmojiClickListener(this@ChatViewFragment),
            ReactionPopupDismissListener(this@ChatViewFragment, appContext),
        )

        // The list's own size does not depend on its contents, so item changes need not trigger a
        // relayout of the list itself.
        binding!!.messages.setHasFixedSize(true)

        val messagesListener = object : MessagesList.ScrollEventListener {
            override fun onVisibleRangeChanged(itemCount: Int, firstPosition: Int, lastPosition: Int) {
                // Show the date of the first visible item in the date header
                if (firstPosition >= 0 && maxOf(firstPosition, lastPosition) < messagesAdapter.items.size) {
                    val item = messagesAdapter.items[firstPosition].value
                    // An item is either a day separator holding an Instant or a message group,
                    // whose message time is used for the label.
                    val instant = if (item is Instant) {
                        item
                    } else {
                        (item as ChatMessageComposite).message.time
                    }
                    binding!!.dateHeader.date.text = DateTimeUtils.formatDayLabel(requireContext(), instant)
                    binding!!.dateHeader.root.visibility = View.VISIBLE
                } else {
                    binding!!.dateHeader.root.visibility = View.INVISIBLE
                }

                // Minimum number of items before older messages are loaded
                val prefetchLoad = 40

                // Distance from the first visible item to the end of the list that triggers loading
                val prefetchLead = 30

                // Loads older messages only when at least 40 items exist and the first visible
                // item is within 30 of the end; for 100 items, position 75 gives 25 and continues,
                // position 60 gives 40 and returns.
                if (itemCount < prefetchLoad || itemCount - firstPosition > prefetchLead) return

                val vm = viewModel
                val isLoading = vm.isFetching.value || vm.isPaging.value
                // Skips when a fetch or page load is already running, so repeated scroll callbacks
                // do not stack requests.
                if (isLoading) return

                val messageList = vm.chatResource.value.data?.messageFlow?.value
                    ?: return

                // The current message count is passed as the offset for the next older page.
                val size = messageList.size
                vm.viewModelScope.launch(Dispatchers.Default) {
                    vm.loadOlder(size)
                }
            }
        }

        binding!!.messages.scrollEventListener = messagesListener

        // Two separate progress adapters sit before and after the messages in the ConcatAdapter;
        // the collector coroutine receives both.
        val scrollEventAdapter = ProgressAdapter(requireContext())
        messagesAdapter = ChatMessageAdapter(localUserId, chatType, requireContext(), this@ChatViewFragment)
        val progressAdapter = ProgressAdapter(requireContext())
        messagesConcatAdapter = ConcatAdapter()
        messagesConcatAdapter.addAdapter(scrollEventAdapter)
        messagesConcatAdapter.addAdapter(messagesAdapter)
        messagesConcatAdapter.addAdapter(progressAdapter)

        // Initialize the ViewModel
        val vm = viewModel
        // These IDs must be set before the flows below, which read vm.chatId and vm.chatType.
        vm.userId = localUserId
        vm.chatType = chatType
        vm.chatId = chatId

        val isThread = chatType == TYPE_THREAD
        val repository = vm.chatRepository

        // Fetch thread details (if viewing a thread)
        vm.messageState = (
            if (isThread) {
                // Threads observe the local copy, fetch from the network and save the result back;
                // other chats get a single success with no data.
                NetworkBoundResource.create(
                    { repository.observeThread(chatId) },
                    { repository.fetchThread(localUserId, chatId) },
                    { thread, _ -> repository.saveThread(localUserId, thread) },
                ).resultFlow
            } else {
                flowOf(Resource.success(null))
            }
        ).shareIn(vm.viewModelScope, SharingStarted.WhileSubscribed(10_000), 1)

        // Load chat details
        val chatDetailsFlow = repository.getChatDetailsFlow(chatId, localUserId, chatType)

        // transformLatest cancels loadChat for older details as soon as new details arrive;
        // collectors see a loading state with no data until the first result.
        vm.chatResource = chatDetailsFlow
            .transformLatest(vm::loadChat)
            .flowOn(Dispatchers.IO)
            .stateIn(
                vm.viewModelScope,
                SharingStarted.WhileSubscribed(10_000),
                Resource.loadingEmpty(),
            )

        val service = vm.chatService
        val status = service.typingStatusManager.typingUsers
        // Reduced to this chat's entry in the typing map, which can be null, and only re-emitted
        // when that entry changes.
        val typingFlow = status.map { typing -> typing[chatId] }.distinctUntilChanged()

        // Only get member list for direct user chats
        val memberFlow = if (vm.chatType != TYPE_USER) {
            // combine waits for every source to emit once, so non-user chats still need a single
            // empty list here.
            flowOf(emptyList())
        } else {
            // onStart supplies an empty list so the status combine can emit before the database
            // answers, and distinctUntilChanged avoids reloading members for an identical list.
            val connectedMembers = repository.memberDao.observeMembers(vm.chatId)
                .onStart { emit(emptyList()) }
                .distinctUntilChanged()
                .transformLatest { members -> emit(vm.loadMembers(members)) }

            // Re-applies online statuses whenever either the member list or the status map
            // changes.
            combine(connectedMembers, service.userStatusManager.statuses) { members, statuses ->
                applyStatuses(members, statuses)
            }.flowOn(Dispatchers.Default)
        }

        // Starts from an empty ChatViewUiModel and rebuilds it whenever chat details, typing users
        // or members change; it keeps running for 5 seconds after the last collector leaves.
        vm.statusFlow = combine(vm.chatResource, typingFlow, memberFlow) { chatDetails, typingUsers, members ->
            vm.toUiModel(localUserId, chatType, chatDetails, typingUsers, members)
        }
            .flowOn(Dispatchers.Default)
            .stateIn(
                vm.viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                ChatViewUiModel(),
            )

        // Combined flow of departments and contacts
        vm.combinedFlow = vm.departmentRepository.departmentDao.observeDepartmentsByUuid(localUserId)
            .combine(vm.contactsRepository.observeContacts(localUserId), vm::combineContacts)

        // Collection is bound to the view lifecycle, so it stops with the view even though the
        // fragment may live on.
        viewLifecycleOwner.lifecycleScope.launch {
            MessagesCollectorCoroutine(this@ChatViewFragment, scrollEventAdapter, localUserId, progressAdapter)()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; code running after this point must not touch binding.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen sends a stopped-typing signal and clears the visible chat, which is
        // set again in onResume while this chat is on screen.
        viewModel.sendStoppedTyping()
        viewModel.chatService.visibleChatId = null
    }

    override fun onResume() {
        super.onResume()
        val vm = viewModel
        vm.chatService.visibleChatId = vm.chatId
    }

    override fun onStart() {
        super.onStart()
        val vm = viewModel
        vm.preferences.setChatUserUuid(vm.userId)
        // Reattaches the adapter removed in onStop and jumps to the newest message each time the
        // screen becomes visible.
        binding!!.messages.initAdapter(messagesConcatAdapter)
        binding!!.messages.scrollToBottom()
    }

    override fun onStop() {
        super.onStop()
        FragmentKeyboard.hide(this)

        // The reaction popup is closed before the screen goes away so it is not left open over
        // another screen.
        if (reactionInput.popup.isShowing) {
            reactionInput.dismiss()
        }

        // Detaching the adapter stops the list from binding rows while stopped; an unfinished
        // voice note is ended too.
        binding!!.messages.setAdapter(null)
        stopRecording()
    }

    override fun onMessageLongClick(viewSelected: View, chatMessage: ChatMessageComposite) {
        FragmentKeyboard.hide(this)

        val context = requireContext()

        // Long presses on a reaction chip are ignored, so they do not open the message options.
        if (viewSelected.id == R.id.reaction_item) {
            return
        }

        // Posted after 100 ms, after the keyboard has been asked to hide.
        binding!!.messages.postDelayed(MessageOptionsTask(10, this, chatMessage, context), 100L)
    }

    override fun onCancelled() {
        setSelectedMessage(null)
    }

    override fun onMessageClick(viewSelected: View, chatMessage: ChatMessageComposite) {
        val context = requireContext()

        when (viewSelected.id) {
            R.id.add_reaction,
            R.id.reaction_picker -> {
                // Selects the message first so the picker's emoji is applied to it.
                setSelectedMessage(chatMessage.message.uuid)
                if (reactionInput.popup.isShowing) {
                    // When the popup is already open it stays open, so the list is scrolled to
                    // bring the newly chosen message into view.
                    scrollToSelectedMessage()
                }
                showReactionInput()
            }
            R.id.file_preview,
            R.id.message_image_file -> showFile(viewSelected, chatMessage, context)
            R.id.reaction_item -> showReaction(viewSelected, chatMessage)
            R.id.repliesLayout -> chatMessageClicked(chatMessage)
        }
    }

    override fun onOptionSelected(option: ImageSource) {
        val context = requireContext()

        // Get ID of selected message
        val messageId = selectedMessageId

        if (messageId == null) {
            // Options only make sense for a selected message; an absent selection is recorded and
            // ignored.
            Logger.recordException(IllegalStateException("onOptionSelected(): selectedMessage is null"))
            return
        }

        // Each key maps to one option action; an unknown key does nothing and leaves the selection
        // in place.
        when (option.getKey()) {
            "delete_message" -> showDeleteDialog(messageId)
            "start_thread" -> startThreadAndReset(messageId)
            "reply" -> setupReplyForMessage(messageId)
            "add_reaction" -> binding!!.root.postDelayed({ showReactionInput() }, 100L)
            "copy" -> copyMessageText(messageId, context)
            "reply_private" -> replyPrivately(messageId)
        }
    }

    /**
     * Smoothly scrolls the messages list to the selected message
     */
    fun scrollToSelectedMessage() {
        val adapter = messagesAdapter
        // Uses the adapter's own selection; -1 means the message is not in the current list, and
        // nothing scrolls.
        val position = adapter.findPositionById(adapter.selectedMessageId)
        if (position != -1) {
            val messages = binding!!.messages
            val layoutManager = messages.layoutManager as MessagesList.MessagesListLayoutManager?
            if (layoutManager != null) {
                // Centres the target row rather than just bringing it to an edge.
                val scroller = CenterSmoothScroller(messages.context)
                scroller.targetPosition = position
                layoutManager.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * Adds file chips for the given files to the message input
     */
    fun showFilePreviews(files: List<BifrostFileAttachment>) {
        val input = binding!!.inputBar
        // Files are added only when the input accepts them; otherwise the list is ignored and no
        // chip appears.
        if (input.contentCapabilities.supportsFiles) {
            // Files go into the input state first, so the chips and the data they stand for stay
            // together.
            input.inputState.files.addAll(files)
            val inputBinding = input.binding
            for (file in files) {
                // Inflated without attaching, then added explicitly to the files container.
                val fileBinding = FileChipBinding.inflate(
                    LayoutInflater.from(input.context),
                    inputBinding.filesContainer,
                    false,
                )
                inputBinding.filesContainer.addView(fileBinding.root)
                fileBinding.fileName.text = file.name
                // The remove button carries the file UUID so a removal can find the matching entry
                // in the input state.
                fileBinding.removeButton.tag = file.uuid
                fileBinding.removeButton.setOnClickListener(ClickListener(input, 4, fileBinding))
            }
            inputBinding.filesContainer.visibility = View.VISIBLE
            // Refreshes the input buttons now that the input holds files.
            input.refreshButtons()
        }
    }

    /**
     * Marks the message with the given ID as selected and refreshes the affected rows
     */
    fun setSelectedMessage(messageId: String?) {
        // The fragment's copy is always updated, even when the adapter already shows the same
        // selection.
        selectedMessageId = messageId
        val adapter = messagesAdapter
        val current = adapter.selectedMessageId
        if (current != null) {
            // Reselecting the same message is a no-op for the adapter, so no rows are redrawn.
            if (current == messageId) {
                return
            }
            // Redraws the previously selected row so it loses its highlight.
            adapter.notifyItemChanged(adapter.findPositionById(adapter.selectedMessageId))
        }
        val position = adapter.findPositionById(messageId)
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
        // Set last; the notified rows are rebound on the next layout pass, when they already see
        // the new selection.
        adapter.selectedMessageId = messageId
    }

    private fun chatMessageClicked(chatMessage: ChatMessageComposite) {
        // No threads inside threads
        if (viewModel.chatType == TYPE_THREAD) {
            return
        }

        // User is not part of thread or thread is read only
        if (!viewModel.getChatStatus().enabled) {
            return
        }

        // Navigate to thread fragment
        findNavController().navigate(
            R.id.chat_thread_fragment,
            createArguments(chatMessage.chatGroup.userUuid, TYPE_THREAD, chatMessage.message.uuid),
        )
    }

    /**
     * Opens the reaction emoji popup together with the keyboard
     */
    fun showReactionInput() {
        if (!reactionInput.popup.isShowing) {
            // vanniktech's EmojiPopup opens the keyboard on the hidden reaction field and the picker above it.
            reactionInput.popup.show()
        }
    }

    private fun showReaction(viewSelected: View, chatMessage: ChatMessageComposite) {
        // The emoji text of the tapped reaction chip is the reaction that gets toggled.
        val reaction = viewSelected.requireViewById<TextView>(R.id.tvEmoji).text.toString()

        lifecycleScope.launch {
            toggleReactionSuspend(chatMessage, reaction)
        }
    }

    private fun showFile(viewSelected: View, chatMessage: ChatMessageComposite, context: Context) {
        val message = chatMessage.message
        val messageId = message.uuid
        val selectedTag = viewSelected.tag
        val attachments = chatMessage.fileAttachments

        // Attachment views carry the file UUID as a String tag; anything else cannot be matched to
        // an attachment.
        if (selectedTag !is String) {
            Logger.log(Log.ERROR, TAG, String.format("Clicked file has no tag for message %s", messageId))
            return
        }

        val fileId = selectedTag
        val attachment = attachments.find { attachment -> attachment.fileUuid == fileId }

        if (attachment == null) {
            Logger.log(Log.ERROR, TAG, String.format("File %s not found for message %s", fileId, messageId))
            return
        }

        val isDownloaded = attachment.pending
        val file = FileUtils.getExternalMediaFile(context, attachment.getMimeTypeOrDefault(), null, attachment.fileUuid)

        // A missing file or an unset pending flag starts a download and returns; the file is
        // opened on a later tap.
        if (!file.exists() || !isDownloaded) {
            Logger.log(Log.INFO, TAG, "Starting file download")
            viewModel.downloadFiles(context, listOf(attachment))
            return
        }

        val fileUri = try {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths; that case is logged and the tap ends.
            FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
        } catch (e: IllegalArgumentException) {
            Logger.log(
                Log.ERROR,
                TAG,
                "File is outside the paths supported by the provider: $file",
            )
            Logger.recordException(e)
            return
        }

        // Audio attachments stop here after the URI is resolved, so they never open an outside
        // viewer.
        if (attachment.getMimeTypeOrDefault().contains("audio")) {
            return
        }

        val fileIntent = Intent()

        // ACTION_QUICK_VIEW exists from API 24; older devices use ACTION_VIEW.
        fileIntent.action = when (Build.VERSION.SDK_INT >= 24) {
            true -> Intent.ACTION_QUICK_VIEW
            else -> Intent.ACTION_VIEW
        }

        fileIntent.setDataAndType(fileUri, attachment.mimeType)
        // Lets the receiving app read the content URI without direct file access.
        fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(fileIntent)
        } catch (e: ActivityNotFoundException) {
            // No installed app can handle the intent, so a short message is shown instead.
            Snackbar
                .make(binding!!.root, R.string.error_no_file_app, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Adds a preview of a message file attachment to the file list
     */
    fun addFileView(chatMessage: ChatMessageComposite, fileAttachment: FileAttachment) {
        val context = binding!!.actionRow.context

        // The MIME type is lowercased first, so both "IMAGE/PNG" and "image/png" count as images.
        val isImage = fileAttachment.getMimeTypeOrDefault()
            .lowercase()
            .contains("image")

        val file = FileUtils.getExternalMediaFile(context, fileAttachment.getMimeTypeOrDefault(), null, fileAttachment.fileUuid)

        // Only treat the file as downloaded when it is also present on disk
        var isDownloaded = fileAttachment.pending
        // The flag alone is not enough; a file missing from disk is shown as not downloaded.
        if (!file.exists()) {
            isDownloaded = false
        }

        val fileSize = fileAttachment.sizeBytes

        val layoutRoot: View
        if (isImage) {
            val inflater = LayoutInflater.from(context)
            layoutRoot = inflater.inflate(R.layout.text_chat_file_view_image_dup, binding!!.actionRow, false)

            layoutRoot.requireViewById<ConstraintLayout>(R.id.download_overlay).apply {
                // The overlay is shown only while the image is not yet downloaded.
                visibility = if (isDownloaded) View.GONE else View.VISIBLE
            }

            layoutRoot.requireViewById<TextView>(R.id.message_image_size).apply {
                text = FileUtils.formatFileSize(fileSize)
            }

            val imageView = layoutRoot.requireViewById<ImageView>(R.id.message_image_file)

            // Show the downloaded file, else its preview, else a placeholder
            if (isDownloaded) {
                Glide.with(context).load(file).into(imageView)
            } else {
                val preview = FileUtils.getPreviewFile(context, fileAttachment.getMimeTypeOrDefault(), fileAttachment.fileUuid)

                if (preview.exists()) {
                    Glide.with(context).load(preview).into(imageView)
                } else {
                    Glide.with(context)
                        .load(R.drawable.circular_progress_weak)
                        .into(imageView)
                }
            }
        } else {
            val inflater = LayoutInflater.from(context)
            layoutRoot = inflater.inflate(R.layout.text_chat_file_view_text_dup, binding!!.actionRow, false)

            layoutRoot.requireViewById<TextView>(R.id.message_file_title).apply {
                text = fileAttachment.name
            }

            layoutRoot.requireViewById<TextView>(R.id.message_file_size).apply {
                // Shows the MIME type, then the formatted size, separated by a space.
                text = String.format(
                    "%s %s",
                    fileAttachment.mimeType,
                    FileUtils.formatFileSize(fileSize),
                )
            }
        }

        binding!!.actionRow.addView(layoutRoot)
        // The tag carries the file UUID, which showFile uses to find the attachment when the view
        // is tapped.
        layoutRoot.tag = fileAttachment.fileUuid
        layoutRoot.setOnClickListener(ClickListener(this, 2, chatMessage))
    }

    private fun replyPrivately(messageId: String) {
        // Clears the selection before looking the message up, so it is cleared even when the
        // lookup fails.
        setSelectedMessage(null)

        val foundMessage = viewModel.findChatById(messageId) ?: return
        val chatMessage = foundMessage.message
        val sender = foundMessage.contact
        // A sender without a contact entry is quoted with an empty name.
        val senderName = sender?.name ?: ""

        // Get information from message
        val messageContent = chatMessage.content
        // The direct chat to open is the message sender's chat.
        val chatId = chatMessage.from

        // Only pass details required for display
        val quotedMessage = QuotedMessageDetails(chatMessage.uuid, senderName, messageContent)

        // Navigate to private chat
        findNavController().navigate(
            R.id.chat_private_fragment,
            createArguments(viewModel.userId, TYPE_USER, chatId, quotedMessage),
        )
    }

    private fun setupReplyForMessage(messageId: String) {
        // Resolve reply details
        val foundChat = viewModel.findChatById(messageId) ?: return

        // Use message details as reply contents
        val chatMessage = foundChat.message
        val sender = foundChat.contact
        val senderName = sender?.name ?: ""
        val messageText = chatMessage.content

        // Only pass details required for display
        val quotedMessage = QuotedMessageDetails(chatMessage.uuid, senderName, messageText)

        // The quote is set on the input first, then the selection is cleared.
        binding!!.inputBar.setQuotedMessage(quotedMessage)
        setSelectedMessage(null)
    }

    /**
     * ```
     * - Clear and close message context menu
     * - Start thread for selected message
     * ```
     */
    private fun startThreadAndReset(messageId: String) {
        setSelectedMessage(null)

        // Navigate to thread fragment
        findNavController().navigate(
            R.id.chat_thread_fragment,
            createArguments(viewModel.userId, TYPE_THREAD, messageId),
        )
    }

    private fun showDeleteDialog(messageId: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.chat_dialog_delete_title)
            .setPositiveButton(R.string.ok) { _, _ -> lifecycleScope.launch { deleteMessage(this@ChatViewFragment, messageId) } }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setOnDismissListener(ChatDismissListener(this@ChatViewFragment))
            .show()
    }

    /**
     * ```
     * - Clear and close message context menu
     * - Copy chat text to clipboard
     * ```
     */
    private fun copyMessageText(
        messageId: String,
        context: Context,
    ) {
        // Looked up before the clipboard is fetched; a miss shows an error message instead of
        // copying.
        val foundChat = viewModel.findChatById(messageId)

        val clipManager = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        if (foundChat == null) {
            Logger.log(
                Log.ERROR,
                "ChatViewModel",
                "copyMessageText(): Message with id $messageId not found",
            )
            Snackbar
                .make(binding!!.root, R.string.chat_message_copy_error, Snackbar.LENGTH_SHORT)
                .show()
        } else {
            val chatMessage = foundChat.message

            // The clip is created without a label and only the message text is copied.
            ClipData.newPlainText(
                null, // Label for the ClipData item
                chatMessage.content, // Content
            ).let { clipManager.setPrimaryClip(it) }
        }

        // The selection is cleared on both the success and the error path.
        setSelectedMessage(null)
    }

    /** The dialog over the chat (the delete confirmation); cleared when it closes. */
    var dialog: android.content.DialogInterface? = null

    /**
     * The voice-note dialog was cancelled: the recording ends without being sent.
     */
    fun onDialogCanceled() {
        stopRecording()
    }

    /**
     * Safe to call when nothing is recording: both steps skip null values.
     */
    fun stopRecording() {
        // Close the recording dialog
        recordingDialog = recordingDialog?.let {
            if (it.isShowing) it.dismiss()
            null
        }

        mediaRecorder?.let {
            // Ends capture, returns the recorder to its idle state and then frees it; the field is
            // cleared afterwards so a second call does nothing.
            it.stop()
            it.reset()
            it.release()
        }

        mediaRecorder = null
    }

    companion object ChatArgumentsBuilder {
        /** The class constant the shared dialog listeners (CancelDialogListener) read for this screen. */
        const val DEFAULT_INDEX = 0

        private const val TAG = "ChatViewFragment"

        private const val FILE_PROVIDER_AUTHORITY = "app.whynow.pulsehd.fileprovider"

        /**
         * Intent Extra IDs
         */
        private const val EXTRA_USER_ID = "com.beldavio.extra.USER_ID"
        private const val EXTRA_CHAT_TYPE = "com.beldavio.extra.CHAT_TYPE"
        private const val EXTRA_CHAT_ID = "com.beldavio.extra.CHAT_ID"

        private const val EXTRA_REPLY_TO = "com.beldavio.extra.REPLY_TO"

        /**
         * Chat type values; TYPE_USER chats load members and statuses, TYPE_THREAD chats load
         * thread details and cannot open further threads.
         */
        const val TYPE_USER = "user"
        const val TYPE_THREAD = "thread"

        /**
         * Depending on the bundle, this fragment can be used to launch private/threaded chats
         */
        fun createArguments(
            userId: String,
            chatType: String,
            chatId: String,
            replyTo: QuotedMessageDetails? = null,
        ): Bundle {
            // Writes the three keys onCreateView requires, so a bundle from here always passes its
            // checks.
            val arguments = Bundle()
            arguments.putString(EXTRA_USER_ID, userId)
            arguments.putString(EXTRA_CHAT_TYPE, chatType)
            arguments.putString(EXTRA_CHAT_ID, chatId)

            // Prefill reply draft
            if (replyTo != null) {
                // Added only when there is a quote, so onCreateView's read returns null otherwise.
                arguments.putSerializable(EXTRA_REPLY_TO, replyTo)
            }

            return arguments
        }

        /**
         * Reads the picked or captured files and adds them to the message input
         *
         * @param uris The file(s) taken from the gallery/camera to upload
         */
        private fun attachFiles(fragment: ChatViewFragment, uris: List<Uri>) {
            val contentResolver = fragment.requireContext().contentResolver

            // Files are read one by one; the first failure shows a message and stops, so with
            // three files and a too-large second one, the first chip stays, and the third is never
            // read.
            for (fileUri in uris) {
                val file: BifrostFileAttachment

                try {
                    // Reads the picked content into a file attachment, or throws for a file that
                    // is too large, an I/O error or a lack of memory.
                    file = FileUtils.getFileContent(contentResolver, fileUri)
                } catch (e: FileUtils.FileTooLargeException) {
                    Snackbar.make(fragment.binding!!.root, R.string.error_max_file_size, Snackbar.LENGTH_SHORT).show()
                    return
                } catch (e: IOException) {
                    Logger.log(Log.ERROR, TAG, e.toString())
                    Snackbar.make(fragment.binding!!.root, R.string.error_max_file_count, Snackbar.LENGTH_SHORT).show()
                    return
                } catch (e: OutOfMemoryError) {
                    Logger.log(Log.ERROR, TAG, e.toString())
                    Snackbar.make(fragment.binding!!.root, R.string.error_max_file_count, Snackbar.LENGTH_SHORT).show()
                    return
                }

                // Each file gets its chip as soon as it is read, before the next file is tried.
                fragment.showFilePreviews(listOf(file))
            }
        }
    }
}
