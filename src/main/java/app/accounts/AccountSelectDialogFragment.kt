/*
 * Builds a bottom-sheet dialog that lists the accounts passed in the "sources" argument, one
 * inflated row per account, followed by a final "other" row. Each row shows the name and an
 * initials badge. When an email exists, it also shows a circular avatar that Glide loads from a
 * URL built from that email. Account row clicks go to ItemClickListener with the account, and the
 * last row's click goes to ClickDispatcher; both receive this fragment.
 */
package app.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.beldavio.android_app.R
import app.calls.viewmodel.ItemClickListener
import app.chat2.AvatarHelper
import app.click.ClickDispatcher
import app.data.users2.UserAccount
import app.glide.AppRequestManager
import app.glide.AvatarLoadListener
import app.ui.binding.ImageSourceItemBinding
import app.ui.binding.ProgressOverlayBinding

class AccountSelectDialogFragment : BottomSheetDialogFragment() {

    interface AccountClickListener {
        fun onAccountSelected(user: UserAccount?)
    }

    var listener: AccountClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val arguments = requireArguments()

        val selectDialogBinding = ProgressOverlayBinding.inflate(inflater, container)
        selectDialogBinding.title.setText(R.string.account_selection)

        // A missing "sources" argument fails fast with IllegalArgumentException; an empty list
        // still yields a dialog holding only the "other" row.
        val accounts = arguments.getSerializable("sources") as ArrayList<UserAccount>?
            ?: throw (IllegalArgumentException("No accounts provided to AccountSelectDialogFragment"))

        // Rows are added to the overlay's options layout, which shadows the container parameter
        // from here on.
        val container = selectDialogBinding.layoutOptions as LinearLayout
        for (user in accounts) {
            // The row is inflated without attaching, so it is added explicitly at the end of each
            // pass. Each findViewById below throws a NullPointerException naming the resource when
            // the layout lacks that ID.
            val accountBinding = inflater.inflate(R.layout.users_list_item, container, false)
            val avatar = accountBinding.findViewById<ShapeableImageView>(R.id.avatar)
                ?: throw missingView(accountBinding, R.id.avatar)
            val badge = accountBinding.findViewById<TextView>(R.id.text_badge)
                ?: throw missingView(accountBinding, R.id.text_badge)
            val subtitle = accountBinding.findViewById<TextView>(R.id.text_subtitle)
                ?: throw missingView(accountBinding, R.id.text_subtitle)
            accountBinding.findViewById<View>(R.id.content)
                ?: throw missingView(accountBinding, R.id.content)
            val title = accountBinding.findViewById<TextView>(R.id.text_title)
                ?: throw missingView(accountBinding, R.id.text_title)
            // The row's root must be a ConstraintLayout, or this cast throws.
            val root = accountBinding as ConstraintLayout

            subtitle.text = user.avatarUrl
            title.text = user.displayName
            badge.text = AvatarHelper.initials(user.displayName)

            // A blank or null email skips the image request; the avatar is hidden but keeps its
            // space, and the initials badge shows instead.
            if (!user.email.isNullOrBlank()) {
                val avatarUrl = context.getString(
                    R.string.avatar_template,
                    user.email
                )
                (Glide.with(context) as AppRequestManager)
                    .asDrawable()
                    .load(avatarUrl)
                    .circleCrop2()
                    .listener(AvatarLoadListener(avatar, badge, 4))
                    .into(avatar)
            } else {
                avatar.isInvisible = true
                badge.isVisible = true
            }

            root.setOnClickListener(ItemClickListener(this, 5, user))

            container.addView(root)
        }

        // This row is added after the loop, so it is always last.
        val accountBinding = ImageSourceItemBinding.inflate(inflater, container)
        val accountLabel = getString(R.string.other)
        accountBinding.title.text = accountLabel
        val accountListener = ClickDispatcher(5, this)
        accountBinding.root.setOnClickListener(accountListener)

        container.addView(accountBinding.root)

        return selectDialogBinding.root
    }

    /** Error for a view that the inflated list item layout lacks. */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
