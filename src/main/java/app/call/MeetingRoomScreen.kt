package app.call

import common.LoadingContent
import common.PermissionRequest
import common.TopBar
import common.rememberPermissionRequest
import app.data.W7_2
import kotlin.jvm.internal.Lambda
import n0.l2_2
import Y0.y1_2

object MeetingRoomScreen {
    @JvmStatic
    fun RoomScreen(viewModel: MeetingRoomViewModel, composer: s0.h_2, changed: Int) {
        val screenComposer = composer.s(1358731336)
        // This is null when d.j_2.a returns null, and BackAction then ignores clicks.
        val backPressedDispatcher = d.j_2.a(screenComposer)?.onBackPressedDispatcher

        // Permission requests for the microphone and the camera
        val micPermission = rememberPermissionRequest(
            "android.permission.RECORD_AUDIO",
            A0.b_2.w(2132017767, screenComposer),
            { granted: Boolean -> viewModel.connectionManager.setAudioPermissionGranted(granted) },
            screenComposer
        )
        // Unlike the microphone, the camera grant result goes straight to the view model.
        val cameraPermission = rememberPermissionRequest(
            "android.permission.CAMERA",
            A0.b_2.w(2132017413, screenComposer),
            { granted: Boolean -> viewModel.setCameraPermissionGranted(granted) },
            screenComposer
        )

        // The state is read on every composition. The cast throws if uiState holds anything other
        // than MeetingRoomUiState.
        val screenState = Y6.c_2.l(viewModel.uiState, null, screenComposer, 1).value as MeetingRoomUiState
        l2_2.a(
            null,
            l2_2.c(screenComposer),
            z0.b_2.b(screenComposer, -409329949, { barComposer: s0.h_2, barChanged: Int ->
                if ((barChanged and 0xb) == 2 && barComposer.v()) {
                    barComposer.y()
                } else if (screenState !is MeetingRoomUiState.InRoom) {
                    TopBar(A0.b_2.w(2132017232, barComposer), BackAction(backPressedDispatcher), null, barComposer, 0, 4)
                }
            }),
            null, null, null, 0, false, null, false, null,
            0.0f, 0L, 0L, 0L, 0L, 0L,
            z0.b_2.b(screenComposer, 1929623498, { padding: e0.q0_2, contentComposer: s0.h_2, contentChanged: Int ->
                var dirty = contentChanged
                // If the caller set no bits for padding (0xe is clear), they are filled here: 4
                // when J(padding) is true, 2 otherwise.
                if ((contentChanged and 0xe) == 0) {
                    dirty = contentChanged or (if (contentComposer.J(padding)) 4 else 2)
                }
                // When the bits under 0x5b equal 18 and v() is true, y() runs in place of the
                // whole body.
                if ((dirty and 0x5b) == 18 && contentComposer.v()) {
                    contentComposer.y()
                } else {
                    val modifier = D0.g_2.a_2.d
                    val paddedModifier = I0.l0_2.o(modifier, padding)
                    contentComposer.e(733328855)
                    val measurePolicy = e0.i_2.c(D0.a_2.a_3.a, false, contentComposer)
                    contentComposer.e(-1323940314)
                    val density = contentComposer.n(Y0.l0_2.e_4) as q1.c_2
                    val layoutDirection = contentComposer.n(Y0.l0_2.k_3) as q1.k_2
                    val viewConfiguration = contentComposer.n(Y0.l0_2.p_3) as y1_2
                    val nodeFactory = X0.g_2.a_2.b_4
                    val boxContent = V0.v_2.a(paddedModifier)
                    // This is the same guard as the row layout. A composer of another kind throws
                    // before the box is built.
                    if (contentComposer.x() !is s0.d_2) {
                        W7_2.G()
                        throw NullPointerException()
                    }
                    contentComposer.u()
                    if (contentComposer.m()) {
                        contentComposer.r(nodeFactory)
                    } else {
                        contentComposer.B()
                    }
                    contentComposer.w()
                    Z8.d_2.t(contentComposer, measurePolicy, X0.g_2.a_2.e_4)
                    Z8.d_2.t(contentComposer, density, X0.g_2.a_2.d_4)
                    Z8.d_2.t(contentComposer, layoutDirection, X0.g_2.a_2.f)
                    G.Y_2.i(
                        0,
                        boxContent,
                        w.e0_2.a(contentComposer, viewConfiguration, X0.g_2.a_2.g, contentComposer),
                        contentComposer,
                        2058660585
                    )
                    // Every branch opens a group under its own key and closes it. Keep the keys
                    // distinct per branch.
                    when (screenState) {
                        is MeetingRoomUiState.Initial -> {
                            contentComposer.e(-1610079727)
                            InitialContent(roomPadding(modifier), contentComposer, 0, 0)
                            contentComposer.G()
                        }
                        is MeetingRoomUiState.InRoom -> {
                            contentComposer.e(-1610078515)
                            val localMember = screenState.localMember
                            // These are bound references to offer on the remembered permission
                            // requests. They are rebuilt on every composition.
                            val onMicPermission = RoomMicPermissionAction(
                                1, micPermission, PermissionRequest::class.java,
                                "offer", "offer(Ljava/lang/Object;)V", 0
                            )
                            val onCameraPermission = RoomCameraPermissionAction(
                                1, cameraPermission, PermissionRequest::class.java,
                                "offer", "offer(Ljava/lang/Object;)V", 0
                            )
                            val onSwitchCamera = SwitchCameraAction(
                                0, viewModel, MeetingRoomViewModel::class.java,
                                "onSwitchCameraClick", "onSwitchCameraClick()V", 0
                            )
                            val onRaiseHandToggle = SetHandRaisedAction(
                                1, viewModel, MeetingRoomViewModel::class.java,
                                "onRaiseHandToggle", "onRaiseHandToggle(Z)V", 0
                            )
                            val onLeaveRoom = LeaveRoomAction2(
                                0, viewModel, MeetingRoomViewModel::class.java,
                                "onLeaveRoom", "onLeaveRoom()V", 0
                            )
                            // Arity 1 means the reference takes the member to remove.
                            val onRemoveMember = RemoveMemberAction(
                                1, viewModel, MeetingRoomViewModel::class.java, "onRemoveMember",
                                "onRemoveMember(Lcom/beldavio/android_app/data/meet/connection/MemberDisplayInfo;)V", 0
                            )
                            val onAdmitAll = AdmitAllAction(
                                0, viewModel, MeetingRoomViewModel::class.java,
                                "onAdmitAll", "onAdmitAll()V", 0
                            )
                            // The background fill uses a color resource and applies only to the
                            // in-room layout.
                            val background = Z8.d_2.h(modifier, b1.b_2.a(2131099715, contentComposer), I0.z0_2.a)
                            val onMicToggle = MicToggleAction(micPermission, viewModel)
                            val onCameraToggle = CameraToggleAction(cameraPermission, viewModel)
                            val onAdmitMember = AdmitMemberAction(viewModel)
                            val onDenyMember = DenyMemberAction(viewModel)
                            val onLayoutOptionsChange = LayoutOptionsChangeAction(viewModel)
                            // Arguments must follow the MeetingRoom parameter order. Many of them
                            // are lambdas or flags of the same type, so a swap would still
                            // compile.
                            MeetingRoom(
                                localMember,
                                screenState.members,
                                screenState.waitingMembers,
                                screenState.isHost,
                                screenState.roomName,
                                screenState.micEnabled,
                                onMicPermission,
                                screenState.cameraEnabled,
                                onCameraPermission,
                                onSwitchCamera,
                                screenState.handRaised,
                                onRaiseHandToggle,
                                onMicToggle,
                                onCameraToggle,
                                onRemoveMember,
                                onAdmitAll,
                                onAdmitMember,
                                onDenyMember,
                                onLeaveRoom,
                                background,
                                screenState.layoutOptions,
                                onLayoutOptionsChange,
                                screenState.notice,
                                contentComposer,
                                4680,
                                0,
                                512,
                                0
                            )
                            contentComposer.G()
                        }
                        is MeetingRoomUiState.Leaving -> {
                            contentComposer.e(-1610076293)
                            // Leaving and Loading both use LoadingContent and differ only in the
                            // string resource.
                            LoadingContent(0, 1, contentComposer, null, A0.b_2.w(2132017676, contentComposer))
                            contentComposer.G()
                        }
                        is MeetingRoomUiState.Error -> {
                            contentComposer.e(-1610076139)
                            ErrorContent(
                                screenState.error,
                                RetryAction(viewModel, screenState),
                                roomPadding(modifier),
                                contentComposer,
                                0,
                                0
                            )
                            contentComposer.G()
                        }
                        is MeetingRoomUiState.Loading -> {
                            contentComposer.e(-1610079890)
                            LoadingContent(0, 1, contentComposer, null, A0.b_2.w(2132017603, contentComposer))
                            contentComposer.G()
                        }
                        is MeetingRoomUiState.JoinForm -> {
                            contentComposer.e(-1610079596)
                            val room = screenState.room
                            val onPasswordChange = RoomPasswordChangeAction(
                                1, viewModel, MeetingRoomViewModel::class.java,
                                "onRoomPasswordChange", "onRoomPasswordChange(Ljava/lang/String;)V", 0
                            )
                            // These are distinct classes from the in-room ones, though they bind
                            // offer on the same requests.
                            val onMicPermission = JoinMicPermissionAction(
                                1, micPermission, PermissionRequest::class.java,
                                "offer", "offer(Ljava/lang/Object;)V", 0
                            )
                            val onCameraPermission = JoinCameraPermissionAction(
                                1, cameraPermission, PermissionRequest::class.java,
                                "offer", "offer(Ljava/lang/Object;)V", 0
                            )
                            val onJoinRoom = JoinRoomAction(
                                0, viewModel, MeetingRoomViewModel::class.java,
                                "onJoinRoomClick", "onJoinRoomClick()V", 0
                            )
                            val joinModifier = roomPadding(modifier)
                            val micEnabled = screenState.micEnabled
                            val cameraEnabled = screenState.cameraEnabled
                            JoinRoomForm(
                                room,
                                screenState.password,
                                onPasswordChange,
                                screenState.passwordError,
                                micEnabled,
                                onMicPermission,
                                cameraEnabled,
                                onCameraPermission,
                                onJoinRoom,
                                joinModifier,
                                contentComposer,
                                4096,
                                0
                            )
                            contentComposer.G()
                        }
                        is MeetingRoomUiState.WaitingForHost -> {
                            contentComposer.e(-1610078835)
                            // In the waiting state, only leaving and reminding the host are
                            // offered.
                            WaitingRoom(
                                LeaveRoomAction(
                                    0, viewModel, MeetingRoomViewModel::class.java,
                                    "onLeaveRoom", "onLeaveRoom()V", 0
                                ),
                                RemindHostAction(
                                    0, viewModel, MeetingRoomViewModel::class.java,
                                    "onRemindHost", "onRemindHost()V", 0
                                ),
                                roomPadding(modifier),
                                contentComposer,
                                0,
                                0
                            )
                            contentComposer.G()
                        }
                        else -> {
                            // Any other state emits an empty group, which leaves the box blank.
                            contentComposer.e(-1610075838)
                            contentComposer.G()
                        }
                    }
                    A9.o_2.b(contentComposer)
                }
            }),
            screenComposer,
            384,
            12582912,
            131065
        )
        // When a restart scope exists, it calls RoomScreen again with the lowest bit of changed
        // set.
        val restartScope = screenComposer.W()
        if (restartScope != null) {
            restartScope.d = { restartComposer: s0.h_2, _: Int ->
                RoomScreen(viewModel, restartComposer, p.n_2.l(changed or 1))
            }
        }
    }

    /** Standard room-screen background, padding and size limits. */
    @JvmStatic
    fun roomPadding(modifier: D0.g_2): D0.g_2 {
        // The factory runs during composition, since it reads a composition local for the
        // background color.
        return D0.e_2.a(modifier, Y0.`B0_2$a`.e, RoomPaddingModifier)
    }
}

/** Composed modifier factory used by [MeetingRoomScreen.roomPadding]. */
object RoomPaddingModifier : Lambda<D0.g_2>(3), (D0.g_2, s0.h_2, Int) -> D0.g_2 {
    override fun invoke(p1: D0.g_2, p2: s0.h_2, p3: Int): D0.g_2 {
        G.i0_2.i(p3, p1, "\$this\$composed", p2, 526245385)
        // The background is applied first, and the q and u steps then wrap it. Reordering them
        // changes the area that receives the background.
        val padded = e0.E0_2.u(
            I0.l0_2.q(
                Z8.d_2.h(p1, (p2.n(n0.g0_2.a_5) as n0.f0_2).a(), I0.z0_2.a),
                16,
                24
            ),
            200,
            500
        )
        // This must run before returning so that the group started on entry is closed.
        p2.G()
        return padded
    }
}
