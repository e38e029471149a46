/*
 * Each emission of possibleTagFlow only triggers a new filter of tagList by a case-insensitive
 * match on "@" plus the query, and the matches go into tagSearchResult. Collection suspends until
 * the flow ends.
 */
package app.chat4

class TagSearchResultCollector(
    private val viewModel: ChatViewModel,
    private val query: String,
) {
    suspend fun collectTags() {
        viewModel.possibleTagFlow.collect {
            val tagList = viewModel.tagList.value.filter {
                it.name.lowercase().contains("@${query}".lowercase())
            }
            viewModel.tagSearchResult.value = tagList
        }
    }
}
