/*
 * Fills a RecyclerView with saved user accounts, one card per entry, using the same
 * AccountItemBinding layout that InviteListAdapter uses. The owner assigns accounts and
 * selectedEmail, and onBindViewHolder reads both for each row. The view holder maps a click on a
 * card or its remove button back to the current list entry and passes it to the optional listener.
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
import app.data.users2.UserAccount
import app.glide.AppRequestManager
import app.glide.AvatarLoadListener as AvatarTarget
import app.ui.binding.AccountItemBinding
import com.bumptech.glide.Glide
import com.beldavio.android_app.R

class AccountListAdapter(
    private val context: Context,
    private val listener: OnAccountClickListener?
): RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>() {

    /**
     * Replacing this list does not notify RecyclerView by itself, so the owner must call a notify
     * method afterwards or rows keep showing old data.
     */
    var accounts = emptyList<UserAccount>()
    var selectedEmail: String? = null

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = accounts[position]
        val binding = holder.binding
        // A row whose uuid equals selectedEmail is drawn as selected and gets no remove button;
        // every other row shows one.
        val selected = account.uuid == selectedEmail
        binding.card.isSelected = selected
        binding.removeAccount.isVisible = !selected
        binding.emailText.text = account.avatarUrl
        binding.nameText.text = account.displayName
        val initials = AvatarHelper.initials(account.displayName)
        binding.initialsText.text = initials
        val avatarEmail = account.email
        // With a null or blank email no image is requested: the avatar is made invisible, so it
        // still takes its space, and the initials text is shown instead.
        if (avatarEmail.isNullOrBlank()) {
            binding.avatar.isInvisible = true
            binding.initialsText.isVisible = true
        } else {
            val avatarUrl = context.getString(R.string.glide_user_avatar_url,
                account.email
            )
            // The load listener is given both the avatar and the initials views, and the loaded
            // drawable is cropped to a circle before it goes into the avatar view.
            val target = AvatarTarget(binding.avatar, binding.initialsText, 4)
            (Glide.with(context) as AppRequestManager)
                .asDrawable()
                .load(avatarUrl)
                .circleCrop()
                .listener(target)
                .into(binding.avatar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = AccountItemBinding.inflate(inflater, parent, false)
        return AccountViewHolder(binding)
    }

    interface OnAccountClickListener {
        fun onAccountClick(view: View, account: UserAccount)
    }

    inner class AccountViewHolder(val binding: AccountItemBinding)
        : RecyclerView.ViewHolder(binding.card), View.OnClickListener {
        init {
            // Card and remove button share one handler, and the listener tells them apart by the
            // view argument it receives.
            binding.card.setOnClickListener(this)
            binding.removeAccount.setOnClickListener(this)
        }
        override fun onClick(view: View) {
            val position = absoluteAdapterPosition
            // NO_POSITION occurs while the holder has no adapter position, for example after its
            // item was removed and before layout catches up.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // The list may have been replaced with a shorter one since this holder was bound, so
            // an index past its end drops the click instead of crashing.
            val account = try {
                accounts[position]
            } catch (ex: IndexOutOfBoundsException) {
                return
            }
            listener?.onAccountClick(view, account)
        }
    }

}
