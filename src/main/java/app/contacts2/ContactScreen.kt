/*
 * Renders the contact editing screen in Jetpack Compose, reading its values from an
 * EditContactViewModel and sending edits back through it. ContactScreen collects the view model's
 * contact flow and passes the latest contact to bindContact on every recomposition. It also leaves
 * through the navigation back stack once the isDeleted flag is raised. ContactScreenContent lays
 * out a top bar, an initials avatar and three rounded cards: one card holds the name, email and
 * phone states, and two hold editable label-and-number rows backed by ownPhones and otherPhones.
 * Row edits and removals call the view model with the row's list index, so position is what
 * identifies an entry.
 */
package app.contacts2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.avatar.InitialsText
import app.chat2.AvatarHelper
import app.phonebook.ContactWithDetails
import com.beldavio.android_app.R
import app.ui.common.appBarBackground as topBarColor

@Composable
fun ContactScreen(navController: NavController, viewModel: EditContactViewModel) {
  // Leave the screen once the contact has been deleted
  // (the deleted contact's screen that opened it goes too)
  val isDeleted = viewModel.isDeleted
  // The flag is cleared before navigating, so a later recomposition does not pop the back stack a
  // second time for the same deletion.
  if (isDeleted.value) {
    isDeleted.value = false
    navController.popBackStack(R.id.contactViewFragment, true)
  }
  val scaffoldState = rememberScaffoldState()
  val contactFlow = viewModel.contactFlow
  // contactFlow must be set before this screen is composed, or the non-null assertion throws;
  // collectAsState starts at null until the flow's first emission arrives.
  val contactWithDetails = contactFlow!!.collectAsState(null)
  val contact: ContactWithDetails? = contactWithDetails.value
  // Because this runs on every recomposition, bindContact receives the initial null as well as
  // each contact the flow emits afterwards.
  viewModel.bindContact(contact)
  Scaffold(
    scaffoldState = scaffoldState,
    backgroundColor = colorResource(2131099648)
  ) {
    // The content reads the field states and phone lists from the view model rather than the
    // collected contact, so what it shows depends on what bindContact has put into them.
    ContactScreenContent(navController, viewModel)
  }
}

@Composable
private fun ContactScreenContent(navController: NavController, viewModel: EditContactViewModel) {
  // The whole screen scrolls as one column, so longer phone lists lengthen the page instead of
  // scrolling inside their cards.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding()
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The top bar is inside the scrolling column, so it scrolls away with the content; its back
    // button pops one entry, unlike the deletion path above.
    TopAppBar(
      title = { Text("Contact") },
      modifier = Modifier,
      navigationIcon = {
        IconButton(onClick = { navController.popBackStack() }) {
          Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
      },
      actions = TopAppBarContent(viewModel),
      backgroundColor = MaterialTheme.colors.topBarColor
    )

    Spacer(Modifier.height(20.dp))

    // Avatar with initials and color
    InitialsText(
      initials = AvatarHelper.initials("${viewModel.nameState.value} ${viewModel.emailState.value}"),
      backgroundColor = Color(AvatarHelper.hueColor("${viewModel.nameState.value} ${viewModel.emailState.value}").toULong()),
      size = 100.dp,
      modifier = Modifier.clip(RoundedCornerShape(16.dp))
    )

    // Typing in these fields writes the name and email states that the avatar above reads, so its
    // initials and color recompute on each keystroke; with both empty the helper receives a single
    // space.
    Box(
      modifier = Modifier
        .padding(10.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(MaterialTheme.colors.surface, RectangleShape)
        .padding(5.dp)
    ) {
      Column {
        // TextFieldBinding only reads a State, so each call passes its own lambda that assigns the
        // new text to that same state.
        viewModel.nameState.TextFieldBinding({ Text(stringResource(R.string.add_contact_first_name)) }) { viewModel.nameState.value = it }
        viewModel.emailState.TextFieldBinding({ Text(stringResource(R.string.add_contact_company)) }) { viewModel.emailState.value = it }
        viewModel.phoneState.TextFieldBinding({ Text(stringResource(R.string.add_contact_last_name)) }) { viewModel.phoneState.value = it }
      }
    }

    Spacer(Modifier.height(20.dp))

    Box(
      modifier = Modifier
        .padding(10.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(MaterialTheme.colors.surface, RectangleShape)
        .padding(5.dp)
    ) {
      Column {
        // Rows are laid out by list position, and i is the index each row's callbacks send to the
        // view model; after a removal the rows below move up, so the former index 2 of three
        // entries becomes index 1.
        viewModel.ownPhones.forEachIndexed { i, mfv ->
          Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
          ) {
            OutlinedTextField(
              value = mfv.label,
              onValueChange = { viewModel.updateOwnPhoneLabel(i, mfv, it) },
              modifier = Modifier.width(100.dp),
              label = { Text("Label") },
              singleLine = true,
              maxLines = 1
            )
            Spacer(Modifier.width(10.dp))
            OutlinedTextField(
              value = mfv.value,
              onValueChange = { viewModel.updateOwnPhoneValue(i, mfv, it) },
              modifier = Modifier.width(200.dp),
              label = { Text("Number") },
              keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
              singleLine = true,
              maxLines = 1
            )
            Spacer(Modifier.width(10.dp))
            // Removal passes only the index captured when this row was composed.
            IconButton(onClick = { viewModel.removeOwnPhone(i) }) {
              Icon(Icons.Filled.Delete, contentDescription = null)
            }
          }
        }
        // The button comes after the loop, so with an empty list the card shows only this button.
        Button(
          onClick = { viewModel.addOwnPhone() },
          modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp),
          shape = CircleShape,
          border = BorderStroke(1.dp, colorResource(2131099720)),
          colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(2131099648))
        ) {
          Text("Add")
        }
      }
    }

    Spacer(Modifier.height(20.dp))

    // This card uses the theme's background color, where the two cards above use surface.
    Box(
      modifier = Modifier
        .padding(10.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(MaterialTheme.colors.background, RectangleShape)
        .padding(5.dp)
    ) {
      Column {
        viewModel.otherPhones.forEachIndexed { i, mfv ->
          Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
          ) {
            OutlinedTextField(
              value = mfv.label,
              onValueChange = { viewModel.updateOtherPhoneLabel(i, mfv, it) },
              modifier = Modifier.width(100.dp),
              label = { Text("Label") },
              singleLine = true,
              maxLines = 1
            )
            Spacer(Modifier.width(10.dp))
            // This number field sets no keyboardOptions, so it opens the default text keyboard,
            // unlike the own-phone rows.
            OutlinedTextField(
              value = mfv.value,
              onValueChange = { viewModel.updateOtherPhoneValue(i, mfv, it) },
              modifier = Modifier.width(200.dp),
              label = { Text("Number") },
              singleLine = true,
              maxLines = 1
            )
            Spacer(Modifier.width(10.dp))
            IconButton(onClick = { viewModel.removeOtherPhone(i) }) {
              Icon(Icons.Filled.Delete, contentDescription = null)
            }
          }
        }
        Button(
          onClick = { viewModel.addOtherPhone() },
          modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp),
          shape = CircleShape,
          border = BorderStroke(1.dp, colorResource(2131099720)),
          colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(2131099648))
        ) {
          Text("Add")
        }
      }
    }
  }
}

@Composable
private fun State<String>.TextFieldBinding(label: @Composable () -> Unit, onValueChange: (String) -> Unit) {
  // The field shows only what the state holds, so its text changes only when onValueChange writes
  // the state back; a setter that dropped the input would leave the field unchanged while typing.
  OutlinedTextField(
    value = this.value,
    onValueChange = onValueChange,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp),
    label = label,
    singleLine = true,
    maxLines = 1
  )
}
