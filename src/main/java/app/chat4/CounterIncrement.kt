package app.chat4

import kotlinx.coroutines.flow.update

/** Increments the view model's refresh counter. */
class CounterIncrement(
    private val viewModel: ChatsViewModel,
) : () -> Unit {
    override fun invoke() {
        // update retries until its change lands, so concurrent calls never lose an increment.
        viewModel._refreshCounter.update { it + 1 }
    }
}
