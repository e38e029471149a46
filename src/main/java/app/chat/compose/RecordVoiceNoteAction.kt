/*
 * Builds the click handler that starts a voice-note recording for a ChatViewFragment. While
 * fragment.mediaRecorder is set, a call only logs. Otherwise it points fragment.cameraFile at a
 * fixed AAC file in the external cache, makes sure its folder exists, then configures, starts and
 * stores a microphone recorder. The dialog whose buttons and cancel listener hand control back to
 * the fragment is shown only after recording has started.
 */
package app.chat.compose

import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat2.Logger2
import app.ui.activation.DialogCancelListener
import app.ui.activation.DialogClickDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import java.io.File
import java.lang.NullPointerException

fun RecordVoiceNoteAction(fragment: ChatViewFragment): () -> Unit
{
    return record@{
	// Recording Voice Note //
	val fragment = fragment
	if (fragment.mediaRecorder != null ) {
	    Logger2.log(Log.DEBUG, "ChatViewFragment", "recordAudio(): recorder already exists")
	}
	else {
	    val voiceDir = File(fragment.requireContext().externalCacheDir, "voice-notes")
	    val tempVoiceFile = File(voiceDir, "voice-note.aac")

	    // Every recording uses this same path. The recorder reads it back from cameraFile below.
	    fragment.cameraFile = tempVoiceFile
	    Logger2.log(Log.DEBUG, "ChatViewFragment", "tempVoiceFile=${tempVoiceFile.path}")
	    val parentDir = tempVoiceFile.parentFile
	    if (parentDir != null) {
		if (parentDir.exists() || parentDir.mkdirs()) {
		    // From API 31 (S), MediaRecorderFactory creates the recorder with a context. Older
		    // versions use the deprecated no-argument constructor.
		    @Suppress("DEPRECATION")
		    val mediaRecorder =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorderFactory.createMediaRecorder(fragment.requireContext()) else MediaRecorder()

		    // MediaRecorder needs this order: audio source, then output format, then output file
		    // and encoder, then prepare and start. Calling these out of order throws
		    // IllegalStateException.
		    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
		    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
		    mediaRecorder.setOutputFile(fragment.cameraFile!!.path)
		    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
		    // Caps the file at 40 * 1024 * 1024 = 41,943,040 bytes.
		    mediaRecorder.setMaxFileSize((40 * 1024 * 1024).toLong())
		    try {
			mediaRecorder.prepare()
			mediaRecorder.start()
		    }
		    catch (e: Exception) {
			// On failure the recorder is released and fragment.mediaRecorder stays null, so the
			// next tap can try again.
			Logger2.log(Log.DEBUG, "ChatViewFragment", "prepare()/start() failed: $e")
			mediaRecorder.release()
			return@record
		    }
		    // Set only after start() succeeds, so the guard above sees a recorder only once one
		    // has started.
		    fragment.mediaRecorder = mediaRecorder

		    // recording dialog
		    val v = fragment.layoutInflater.inflate(R.layout.dialog_recording, null, false)
		    val progress = v.findViewById<ProgressBar>(R.id.progress_volume)
		    val timer = v.findViewById<TextView>(R.id.recording_timer)
		    if (progress != null && timer != null) {
			val builder = MaterialAlertDialogBuilder(fragment.requireContext())
			    .setView(v as ConstraintLayout)
			    .setPositiveButton(R.string.alert_button_continue, DialogClickDispatcher(fragment, 2))
			    .setNegativeButton(R.string.alert_button_cancel, DialogCancelListener(2))
			builder.setOnCancelListener(ChatCancelListener(fragment))
			// Shown while recording; its buttons preview the voice note or drop it.
			fragment.recordingDialog = builder.create()
			fragment.recordingDialog!!.show()
		    } else {
			// When both views are missing, the progress bar's id is the one reported.
			val missingId = if (progress == null) R.id.progress_volume else R.id.recording_timer
			throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
		    }
		} else {
		    Logger2.log(Log.DEBUG, "ChatViewFragment", "recordVoiceNote(): could not create temp directory")
		}
	    }
	}
    }
}
