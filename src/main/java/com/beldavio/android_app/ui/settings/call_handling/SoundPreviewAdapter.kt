/*
 * Shows a list of sounds where each row has a name and a playback control driven by its own
 * ExoPlayer. onCreateViewHolder inflates the row and builds SoundItemBinding by hand, throwing if
 * a required child view is absent. onBindViewHolder creates a new player for each bind, loading a
 * "yaysound" URI built from the sound's uuid through the injected media source factory. A row that
 * is detached from the window only pauses, and a recycled row stops and releases its player. Taps
 * on a row report the sound at the holder's current adapter position to the listener.
 */
package com.beldavio.android_app.ui.settings.call_handling

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.LegacyPlayerControlView
import androidx.recyclerview.widget.RecyclerView
import com.beldavio.android_app.R
import app.ui.binding.SoundItemBinding
import app.data.contacts.Sound

class SoundPreviewAdapter(
    private val context: Context,
    private val listener: OnSoundClickListener,
    mediaSourceFactory: DefaultMediaSourceFactory
) : RecyclerView.Adapter<SoundPreviewAdapter.SoundViewHolder>() {
    /**
     * Every player built in onBindViewHolder uses this factory to turn the item's URI into a media
     * source.
     */
    private val mediaSourceFactory: MediaSource.Factory = mediaSourceFactory

    /** Sounds shown in the list */
    var sounds: List<Sound> = listOf()

    interface OnSoundClickListener {
        fun onSoundClick(view: View, sound: Sound)
    }

    inner class SoundViewHolder(val binding: SoundItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                val position = this.bindingAdapterPosition
                // NO_POSITION is returned while the holder is being removed or awaiting layout, so
                // the tap is ignored instead of indexing sounds with -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSoundClick(view, sounds[position])
                }
            }
        }

        var player: ExoPlayer? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val itemView = layoutInflater.inflate(R.layout.sound_item, parent, false)
        // Look up the required child views; the first one missing is reported
        var missingId = R.id.player_control
        val playerControl = itemView.findViewById<LegacyPlayerControlView>(R.id.player_control)
        if (playerControl != null) {
            missingId = R.id.sound_icon
            // sound_icon must exist, but it is not passed into the binding.
            if (itemView.findViewById<ImageView>(R.id.sound_icon) != null) {
                missingId = R.id.sound_name
                val soundName = itemView.findViewById<TextView>(R.id.sound_name)
                if (soundName != null) {
                    return SoundViewHolder(
                        SoundItemBinding(itemView as ConstraintLayout, playerControl, soundName)
                    )
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name, which makes the message more
        // readable than a raw integer id.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return sounds.size
    }

    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
        val sound = sounds[position]

        holder.binding.soundName.text = sound.name
        // The URI has scheme "yaysound", the sound's uuid as its scheme-specific part and no
        // fragment.
        val dataUri = Uri.fromParts("yaysound", sound.uuid, null)

        // A fresh player is built on every bind and is released in onViewRecycled.
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        val mediaItem = MediaItem.fromUri(dataUri)
        player.setMediaItem(mediaItem)
        holder.player = player
        val playerControl = holder.binding.playerControl as LegacyPlayerControlView
        playerControl.player = player
        playerControl.visibility = View.VISIBLE
    }

    override fun onViewDetachedFromWindow(holder: SoundViewHolder) {
        val player = holder.player
        // The player is only paused, not released, so the row can resume if it is attached again
        // without being rebound.
        if (player != null && player.isPlaying) {
            player.playWhenReady = false
        }
    }

    /**
     * Nulling the field after release keeps a released player from being paused or released a
     * second time.
     */
    override fun onViewRecycled(holder: SoundViewHolder) {
        holder.player?.apply {
            stop()
            release()
        }
        holder.player = null
    }
}
