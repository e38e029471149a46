package app.call

/** The room's two layouts that LayoutOptions and the layout options panel choose between. */
enum class ValueCollection { TILED, SPEAKER }

/** MemberState names the room's layout options so. */
typealias Layout2 = LayoutOptions
