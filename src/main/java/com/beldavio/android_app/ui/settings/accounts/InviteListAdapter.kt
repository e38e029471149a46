/*
 * Lists pending account invites in the same card layout as the account list, showing each invite's
 * account name above the inviting user's display name and avatar. The owner assigns invites and
 * notifies the adapter. A bound holder maps a card tap back to the current invite and hands it to
 * the optional listener. Unlike AccountListAdapter, it has no selection state and wires only the
 * card for clicks.
 */
package com.beldavio.android_app.ui.settings.accounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AvatarHelper
import app.glide.AppRequestManager
import app.glide.AvatarLoadListener as AvatarTarget
import app.request.AccountInfo
import app.ui.binding.AccountItemBinding
import com.bumptech.glide.Glide
import com.beldavio.android_app.R

class InviteListAdapter(
    private val context: Context,
    private val listener: OnInviteClickListener?
): RecyclerView.Adapter<InviteListAdapter.InviteViewHolder>() {

    var invites = emptyList<AccountInfo>()

    override fun getItemCount() = invites.size

    override fun onBindViewHolder(holder: InviteViewHolder, position: Int) {
        val invite = invites[position]
        // Every invite must carry a user; a null user throws NullPointerException here while the
        // row is being bound.
        val user = invite.user!!
        val binding = holder.binding
        binding.emailText.text = invite.accountName
        binding.nameText.text = user.displayName
        val initials = AvatarHelper.initials(user.displayName)
        binding.initialsText.text = initials
        val avatarEmail = user.email
        // A blank or missing user email skips the network load and leaves only the initials
        // visible, with the avatar hidden but still taking its space.
        if (avatarEmail.isNullOrBlank()) {
            binding.avatar.isInvisible = true
            binding.initialsText.isVisible = true
        } else {
            val avatarUrl = context.getString(R.string.glide_user_avatar_url,
                user.email)
            val target = AvatarTarget(binding.avatar, binding.initialsText, 4)
            (Glide.with(context) as AppRequestManager)
                .asDrawable()
                .load(avatarUrl)
                .circleCrop()
                .listener(target)
                .into(binding.avatar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            InviteViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = AccountItemBinding.inflate(inflater, parent, false)
        return InviteViewHolder(binding)
    }

    interface OnInviteClickListener {
        fun onInviteClick(view: View, invite: AccountInfo)
    }

    inner class InviteViewHolder(val binding: AccountItemBinding)
        : RecyclerView.ViewHolder(binding.card), View.OnClickListener {
        /**
         * Only the card is clickable here; the remove button in the shared layout gets no handler.
         */
        init { binding.card.setOnClickListener(this) }
        override fun onClick(view: View) {
            // Clicks on a holder without an adapter position, or whose position has fallen past a
            // shortened invites list, are ignored rather than reported.
            val position = absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val invite = try {
                invites[position]
            } catch (ex: IndexOutOfBoundsException) {
                return
            }
            listener?.onInviteClick(view, invite)
        }
    }

}
