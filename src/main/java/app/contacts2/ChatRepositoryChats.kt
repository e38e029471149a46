package app.contacts2

import chat.repo.ChatRepository

/** All chats of the current user as stored: the joined chat groups. */
internal val ChatRepository.allChats
    get() = observeChatList()
