package app.call.ui

/**
 * 会议界面布局模式
 */
sealed interface LayoutMode {
    /**
     * 网格模式
     */
    object GridMode : LayoutMode

    /**
     * 演讲者模式
     */
    object SpeakerMode : LayoutMode

    /**
     * 侧边栏模式
     */
    object SidebarMode : LayoutMode
}
