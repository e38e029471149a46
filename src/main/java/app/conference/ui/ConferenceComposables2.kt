package app.conference.ui

import I0.d0_2
import I0.i0_2
import I0.z0_2
import Y0.l0_2
import Y0.y1_2
import Z.Z_2
import android.app.Activity
import android.content.Context
import app.avatar.Avatar
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import appbar.SimpleAppBar
import e0.E0_2
import e0.k0_2
import e0.x0_2
import app.data.W7_2
import model.ConferenceCommand
import app.call.room.RemoteConferenceMember
import n0.a4_2
import n0.l2_2
import n0.m1_2

// A row with the member's avatar, name and, when allowed, a remove button.
fun ParticipantItem(
    canRemove: Boolean,
    participant: RemoteConferenceMember,
    onRemove: () -> Unit,
    index: Int,
    composer: s0.h_2,
    changed: Int
) {
    val restartComposer = composer.s(-85354041)
    // Each parameter has its own 3-bit slot: canRemove 0xe, participant 0x70, onRemove 0x380,
    // index 0x1c00. When the caller leaves a slot at 0, it is filled from a comparison:
    // 4/32/256/2048 for changed, 2/16/128/1024 for unchanged.
    var dirty = if ((changed and 0xe) == 0) (if (restartComposer.c(canRemove)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.J(participant)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.l(onRemove)) 256 else 128
    }
    val skipDirty = if ((changed and 0x1c00) == 0) dirty or (if (restartComposer.i(index)) 2048 else 1024) else dirty
    // With all four slots unchanged, the sum is 2+16+128+1024 = 1170, which survives the 0x16db
    // mask intact. Bit 0 is inside the mask, so a dirty value with bit 0 set never passes this
    // test.
    if ((skipDirty and 0x16db) == 1170 && restartComposer.v()) {
        restartComposer.y()
    } else {
        val verticalAlignment = D0.a_2.a_3.k
        restartComposer.e(693286680)
        val modifier = D0.g_2.a_2.d
        val measurePolicy = x0_2.a(e0.d_2.a, verticalAlignment, restartComposer)
        restartComposer.e(-1323940314)
        val density = restartComposer.n(l0_2.e_4) as q1.c_2
        val layoutDirection = restartComposer.n(l0_2.k_3) as q1.k_2
        val viewConfiguration = restartComposer.n(l0_2.p_3) as y1_2
        val nodeConstructor = X0.g_2.a_2.b_4
        val skippableContent = V0.v_2.a(modifier)
        if (restartComposer.a_5 !is s0.d_2) {
            W7_2.G()
        }
        restartComposer.u()
        if (restartComposer.L) {
            restartComposer.r(nodeConstructor)
        } else {
            restartComposer.B()
        }
        restartComposer.x = false
        Z8.d_2.t(restartComposer, measurePolicy, X0.g_2.a_2.e_4)
        Z8.d_2.t(restartComposer, density, X0.g_2.a_2.d_4)
        Z8.d_2.t(restartComposer, layoutDirection, X0.g_2.a_2.f)
        skippableContent.I(B4.i_2.d(restartComposer, viewConfiguration, X0.g_2.a_2.g, restartComposer), restartComposer, 0)
        restartComposer.e(2058660585)
        val name = participant.name
        val avatarState = AvatarState(participant.userUuid, AvatarHelper.initials(name), AvatarHelper.hueColor(name), emptyList())
        val avatarSize = 30f
        val strokeWidth = 2f
        restartComposer.e(-2074901714)
        // The avatar border is only colored while the audio level is above 69.
        val borderColor = if (index > 69) b1.b_2.a(2131099720, restartComposer) else i0_2.g
        restartComposer.T(false)
        Avatar(avatarState, avatarSize, b0.q_2.a(G.q_2.a(strokeWidth, borderColor), z0_2.a), null, 0L, restartComposer, 48, 24)
        W7_2.e(E0_2.t(modifier, 5f), restartComposer)
        a4_2.c(
            participant.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, null, null,
            restartComposer, 0, 3072, 57342
        )
        if (!(1.0f > 0.0)) {
            val message = Z_2.b("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        val weight = k0_2(1.0f, true)
        modifier.Z(weight)
        W7_2.e(weight, restartComposer)
        restartComposer.e(-588860777)
        // The user's own row never gets a remove button, even when removal is allowed.
        if (canRemove && !participant.isMe) {
            restartComposer.e(1157296644)
            val onRemoveChanged = restartComposer.J(onRemove)
            var onClick = restartComposer.d0()
            // A new click lambda is stored only when onRemove is reported changed or the slot
            // still holds s0.h_2.a_2.a. Otherwise the stored one is reused.
            if (onRemoveChanged || onClick === s0.h_2.a_2.a) {
                onClick = { onRemove() }
                restartComposer.G0(onClick)
            }
            restartComposer.T(false)
            @Suppress("UNCHECKED_CAST")
            m1_2.a(onClick as () -> Unit, null, false, null, ConferenceComposables.iconContent, restartComposer, 24576, 14)
        }
        G.G_2.d(restartComposer, false, false, true, false)
        restartComposer.T(false)
    }
    // The restart lambda captures this call's arguments, so a re-run uses them with bit 0 of
    // changed set.
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = { nextComposer: s0.h_2, _: Int ->
            ParticipantItem(canRemove, participant, onRemove, index, nextComposer, p.n_2.l(changed or 1))
        }
    }
}

fun ConferenceScreen(viewModel: ConferenceViewModel, navController: w3.i_2, composer: s0.h_2, changed: Int) {
    val restartComposer = composer.s(-296470778)
    val context = restartComposer.n(Y0.S_2.b_4) as Context
    l2_2.a(
        null, null,
        z0.b_2.b(restartComposer, 1464620769, { barComposer: s0.h_2, barChanged: Int ->
            if ((barChanged and 0xb) == 2 && barComposer.v()) {
                barComposer.y()
            } else {
                SimpleAppBar(
                    A0.b_2.w(2132017475, barComposer),
                    {
                        // With a roomId, back finishes the hosting Activity, and a non-Activity
                        // context makes it do nothing. Without a roomId, navController.n() is
                        // called instead.
                        if (viewModel.roomId != null) {
                            val activity = if (context is Activity) context else null
                            if (activity != null) {
                                activity.finish()
                            }
                        } else {
                            navController.n()
                        }
                    },
                    z0.b_2.b(barComposer, -167783546, { _: e0.z0_2, actionsComposer: s0.h_2, actionsChanged: Int ->
                        if ((actionsChanged and 0x51) == 16 && actionsComposer.v()) {
                            actionsComposer.y()
                        } else if (viewModel.canRemoveParticipants) {
                            m1_2.a(
                                {
                                    val roomId = viewModel.roomId
                                    // The action does nothing until roomId is set. callId may
                                    // still be null and is put into the bundle as is.
                                    if (roomId != null) {
                                        val callId = viewModel.callId
                                        val bundle = K1.c_2.a(
                                            Pair("com.beldavio.extra.CALL_ID", callId),
                                            Pair("com.beldavio.extra.ROOM_ID", roomId)
                                        )
                                        navController.l(2131361898, bundle)
                                    }
                                },
                                null, false, null, ConferenceComposables.appBarActionContent, actionsComposer, 24576, 14
                            )
                        }
                    }),
                    barComposer, 384, 0
                )
            }
        }),
        null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
        z0.b_2.b(restartComposer, 1206187528, { padding: e0.q0_2, contentComposer: s0.h_2, contentChanged: Int ->
            val dirty = if ((contentChanged and 0xe) == 0) {
                contentChanged or (if (contentComposer.J(padding)) 4 else 2)
            } else {
                contentChanged
            }
            // 18 is 2 for padding unchanged plus bit 4 from contentChanged.
            if ((dirty and 0x5b) == 18 && contentComposer.v()) {
                contentComposer.y()
            } else {
                MembersHeader(I0.l0_2.o(D0.g_2.a_2.d, padding), viewModel, contentComposer, 64)
            }
        }),
        restartComposer, 384, 12582912, 131067
    )
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = { nextComposer: s0.h_2, _: Int ->
            ConferenceScreen(viewModel, navController, nextComposer, p.n_2.l(changed or 1))
        }
    }
}

fun MembersHeader(modifier: D0.g_2, viewModel: ConferenceViewModel, composer: s0.h_2, changed: Int) {
    val restartComposer = composer.s(-1058382434)
    val padding = 10f
    val paddedModifier = I0.l0_2.p(modifier, padding)
    restartComposer.e(-483455358)
    val measurePolicy = e0.q_2.a(e0.d_2.c, D0.a_2.a_3.m, restartComposer)
    restartComposer.e(-1323940314)
    val density = restartComposer.n(l0_2.e_4) as q1.c_2
    val layoutDirection = restartComposer.n(l0_2.k_3) as q1.k_2
    val viewConfiguration = restartComposer.n(l0_2.p_3) as y1_2
    val nodeConstructor = X0.g_2.a_2.b_4
    val skippableContent = V0.v_2.a(paddedModifier)
    if (restartComposer.a_5 !is s0.d_2) {
        W7_2.G()
    }
    restartComposer.u()
    if (restartComposer.L) {
        restartComposer.r(nodeConstructor)
    } else {
        restartComposer.B()
    }
    restartComposer.x = false
    Z8.d_2.t(restartComposer, measurePolicy, X0.g_2.a_2.e_4)
    Z8.d_2.t(restartComposer, density, X0.g_2.a_2.d_4)
    Z8.d_2.t(restartComposer, layoutDirection, X0.g_2.a_2.f)
    Z.c_2.b(0, skippableContent, B4.i_2.d(restartComposer, viewConfiguration, X0.g_2.a_2.g, restartComposer), restartComposer, 2058660585)
    // Shows 0 while participantsById or its value is null. Three members give "Members (3)".
    val size = viewModel.participantsById?.value?.size ?: 0
    a4_2.c(
        d0_2.c("Members (", size, ")"), I0.l0_2.p(modifier, padding), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
        false, 0, null, null, restartComposer, 0, 0, 65532
    )
    f0.e_2.a(modifier, null, null, false, null, null, null, false, { listScope: f0.M_2 ->
        val members = viewModel.participantsById?.value?.values?.toList() ?: emptyList()
        listScope.c(
            members.size,
            null,
            { position: Int -> members[position]; null },
            z0.b_2.c(-632812321, { itemScope: f0.f_2, position: Int, itemComposer: s0.h_2, itemChanged: Int ->
                val dirty = if ((itemChanged and 0xe) == 0) (if (itemComposer.J(itemScope)) 4 else 2) or itemChanged else itemChanged
                val skipDirty = if ((itemChanged and 0x70) == 0) dirty or (if (itemComposer.i(position)) 32 else 16) else dirty
                // 146 is 2 for itemScope and 16 for position unchanged, plus bit 7 from
                // itemChanged.
                if ((skipDirty and 0x2db) == 146 && itemComposer.v()) {
                    itemComposer.y()
                } else {
                    val participant = members[position]
                    val canRemove = viewModel.canRemoveParticipants
                    val onRemove: () -> Unit = {
                        val uuid = participant.uuid
                        val connection = viewModel.conferenceConnectionRepository.conferenceConnection
                        if (connection != null) {
                            connection.send(ConferenceCommand.RemoveMember(uuid))
                        }
                    }
                    // A member with no entry, or a null map, gets 0, which is at most 69 and so
                    // gives the i0_2.g border.
                    val audioLevel = viewModel.participantPositions?.value?.get(participant.uuid) ?: 0
                    ParticipantItem(canRemove, participant, onRemove, audioLevel, itemComposer, 0)
                }
            }, true)
        )
    }, restartComposer, changed and 0xe, 254)
    val scope = l0.m_2.b(restartComposer, false, true, false, false)
    if (scope != null) {
        scope.d = { nextComposer: s0.h_2, _: Int ->
            MembersHeader(modifier, viewModel, nextComposer, p.n_2.l(changed or 1))
        }
    }
}
