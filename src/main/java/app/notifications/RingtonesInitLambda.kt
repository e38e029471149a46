/*
 * Builds a RingtonesUiModel from an emitted selected uri string and the view model's ringtones.
 */
package app.notifications

class RingtonesInitLambda(private val viewModel: RingtonesViewModel) {
    suspend operator fun invoke(emittedValue: String?) = RingtonesUiModel(
        selected = emittedValue,
        ringtoneMap = viewModel.ringtones
    )
}
