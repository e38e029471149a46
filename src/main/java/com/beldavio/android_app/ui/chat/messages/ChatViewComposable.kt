/*
 * Renders the chat's top app bar from the view model's UI state and wires its actions to handlers
 * built around the fragment. Back appears only when navigation up is allowed. The call action
 * comes from chatAction, or else from a pending draftText retry. Info and invite are passed only
 * for channels and integrations. MessageListContent hands the same view model to the message list.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.compose.ChatAppBar
import app.chat.compose.MessageList

/**
 * Composable for ChatView's TopAppBar.
 * [MessageListContent] shows the chat's message list under it.
 */
internal class ChatViewComposable(
    private val hasBackStack: Boolean,
    private val arguments: android.os.Bundle,
    private val fragment: ChatViewFragment
) {
    @Composable
    operator fun invoke() {
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // Navigation up is shown when there is a back stack, or when the argument is true or
        // absent.
        val showBack = hasBackStack || arguments.getBoolean("com.beldavio.extra.SHOW_NAV_UP", true)
        val backPressHandler = BackPressHandler(fragment, dispatcher)
        val addContactHandler = AddContactNavigation(fragment)
        val argumentsHandler = ArgumentsNavigation(fragment)
        // Reading the state through collectAsStateWithLifecycle recomposes the bar whenever the UI
        // state changes while the lifecycle is active.
        val s = fragment.viewModel.uiState.collectAsStateWithLifecycle()
        val name = s.value.chatName
        val chatStatusLabel = s.value.statusInfo
        val chatAvatarState = s.value.avatarState
        val backPress = backPressHandler.takeIf { showBack }
        val action = s.value.chatAction
        // A present chatAction takes priority; only without one does a non-null draftText give the
        // retry handler, and otherwise call is null.
        val call: (() -> Unit)? = if (action != null) {
            RecordAudioPermissionHandler(fragment, action)
        } else {
            val retry = fragment.viewModel.draftText
            if (retry != null) {
                RecordAudioPermissionRetryHandler(fragment, retry)
            } else {
                null
            }
        }
        // The profile click (the group's options) is passed only for channels and the add-contact
        // click only for integrations, null otherwise.
        val profile = argumentsHandler.takeIf { s.value.isChannel }
        val menu = addContactHandler.takeIf { s.value.isIntegration }
        ChatAppBar(
            title = name,
            subtitle = chatStatusLabel,
            avatar = chatAvatarState,
            onBack = backPress,
            onCall = call,
            onInfo = profile,
            onInvite = menu
        )
    }

    /**
     * The fragment's message list, shown in its compose view under CustomTheme.
     */
    @Composable
    fun MessageListContent() {
        MessageList(fragment.viewModel)
    }
}
