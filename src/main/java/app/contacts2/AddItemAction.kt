/*
 * Appends a blank ContactNumber to the owner's phones list when invoked.
 */
package app.contacts2

internal class AddItemAction(
  private val owner: EntrySet
) : () -> Unit
{
  override fun invoke()
  {
    owner.phones.add(ContactNumber("", ""))
  }
}
