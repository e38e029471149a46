/*
 * Shared click handler for two RecyclerView adapters, chosen by kind. Kind 0 treats the adapter
 * and holder as MailboxAdapter types and reports the clicked GalreNixItem. Any other kind treats
 * them as ShortCodesAdapter types and reports the clicked item's short code. Each path finds the
 * row through the holder's current binding position rather than a position stored at bind time, so
 * rows inserted or removed before the click are accounted for.
 */
package app.galrenix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavio.android_app.ui.settings.call_handling.MailboxAdapter;
import com.beldavio.android_app.ui.short_codes.ShortCodesAdapter;

import app.data.users.ShortCodeDto;
import app.mailbox.db.GalreNixItem;

public final class RecyclerItemClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final int kind;

    public RecyclerItemClickListener(
            int kind,
            RecyclerView.Adapter adapter,
            RecyclerView.ViewHolder viewHolder) {
        this.kind = kind;
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    // The kind must match the adapter and holder that were passed in; a mismatch
                    // throws ClassCastException here.
                    MailboxAdapter.MailboxViewHolder mailboxViewHolder = (MailboxAdapter.MailboxViewHolder) viewHolder;
                    MailboxAdapter mailboxAdapter = (MailboxAdapter) adapter;

                    int position = mailboxViewHolder.getBindingAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned when the holder no longer has an
                    // adapter position, for example while its row is being removed; such clicks
                    // are dropped.
                    if (position != -1) {
                        GalreNixItem galreNixItem = mailboxAdapter.mailboxes.get(position);
                        MailboxAdapter.OnMailboxClickListener listener = mailboxAdapter.listener;
                        // With no listener registered, the click is ignored.
                        if (listener != null) {
                            listener.onMailboxClick(view, galreNixItem);
                        }
                    }
                }
                break;

            default:
                {
                    ShortCodesAdapter.ShortCodesViewHolder shortCodesViewHolder = (ShortCodesAdapter.ShortCodesViewHolder) viewHolder;
                    ShortCodesAdapter shortCodesAdapter = (ShortCodesAdapter) adapter;

                    int position = shortCodesViewHolder.getBindingAdapterPosition();
                    if (position != -1) {
                        ShortCodeDto shortCodeDto = shortCodesAdapter.shortCodes.get(position);
                        ShortCodesAdapter.ShortCodeClickListener listener = shortCodesAdapter.listener;
                        if (listener != null) {
                            listener.onShortCodeClick(view, shortCodeDto.getShortCode());
                        }
                    }
                }
                break;
        }
    }
}
