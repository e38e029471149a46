/*
 * Replaces the editedPhones entry at index with a number that keeps entry's category and takes the
 * new value.
 */
package app.contacts2

internal class SetItemAction(
  private val owner: EntrySet,
  private val index: Int,
  private val entry: ContactNumber
) : (String) -> Unit
{
  override fun invoke(value: String)
  {
    owner.editedPhones[index] = ContactNumber(entry.category, value)
  }
}
