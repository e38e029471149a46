package app.chat.message

sealed class MessageType {
    object VoiceType : MessageType()
    object TextType : MessageType()
    object ImageType : MessageType()
    object VideoType : MessageType()
    object StickerType : MessageType()
    object UnknownType : MessageType()

    // Drawable resource id of the type's icon
    fun getIconRes(): Int? = when (this) {
        /**
         * Voice, text and image share one icon; sticker and unknown types have no icon, title or
         * color.
         */
        VoiceType, TextType, ImageType -> 2131231031
        VideoType -> 2131231113
        else -> null
    }

    // String resource id of the type's title
    fun getTitleRes(): Int? = when (this) {
        VoiceType -> 2132017764
        TextType -> 2132017760
        ImageType -> 2132017762
        VideoType -> 2132017763
        else -> null
    }

    // Color resource id of the type
    fun getColorRes(): Int? = when (this) {
        VoiceType, TextType -> 2131099824
        ImageType -> 2131099815
        VideoType -> 2131100491
        else -> null
    }

    /**
     * Numeric category of this type.
     */
    val category: Int get() =  when (this) {
        VoiceType -> 1
        TextType, ImageType -> 2
        else -> 0
    }
}
