/*
 * Forwards a long press on a contact row to the adapter's ContactClickListener, passing the
 * contact at the holder's current binding position; the press counts as handled only when a
 * listener is set, the position is valid and the listener returns true.
 */
package app.chat.create;

import android.view.View;

import com.beldavio.android_app.ui.chat.create.ContactListAdapter;

/**
 * A long-click listener on each item in the list.
 */
public final class ItemLongClickListener implements View.OnLongClickListener
{
    public final ContactListAdapter.ContactViewHolder holder;
    public final ContactListAdapter owner;

    public ItemLongClickListener(ContactListAdapter owner, ContactListAdapter.ContactViewHolder holder)
    {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(final View v)
    {
        final ContactListAdapter self = this.owner;

        final ContactListAdapter.ContactViewHolder holder = this.holder;

        boolean isHandled = false;
        // Read from the adapter on each press, so a listener set after the row was bound still
        // takes effect.
        final ContactListAdapter.ContactClickListener listener = self.listener;
        if (listener != null)
        {
            int adapterPosition = holder.getBindingAdapterPosition();
            // -1 means the holder has no adapter position
            if (adapterPosition != -1)
            {
                isHandled = listener.onItemLongClick(v, self.contacts.get(adapterPosition));
            }
        }
        return isHandled;
    }

}
