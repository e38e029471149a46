/*
 * Renders a department screen. ContactsScreen collects the view model's departmentUiModel into
 * Compose state, starting from an empty DepartmentUiModel, and passes each value to
 * DepartmentContent inside a Scaffold. DepartmentContent draws a header from the department's name
 * and description. Below it is a lazy list with one ContactItem row per user. A tap on a row goes
 * back up through onContactClick. From ContactsScreen, that handler is an OpenContactAction3 bound
 * to the same NavController that decides whether a back button appears.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.customtheme.AppTopBar as TopAppBar
import app.avatar.InitialsText
import app.avatar.StatusAvatar
import app.chat.contact.AvatarState
import com.beldavio.android_app.R
import app.contacts2.AppBarSingletons
import app.contacts2.DepartmentUiModel
import app.contacts2.DepartmentsViewModel
import app.contacts2.PhoneableContact
import initials.colorForName
import app.chat2.AvatarHelper.initials as initialsOf
import app.contact.ui.PresenceIndicator

/**
 * Draws a 48dp row for one contact. The whole surface is clickable and passes this row's user to
 * onClick.
 */
@Composable
fun ContactItem(
  user: PhoneableContact,
  onClick: (PhoneableContact) -> Unit
) {
  val context = LocalContext.current
  Surface(
    modifier = androidx.compose.ui.Modifier
      .fillMaxWidth()
      .clickable { onClick(user) },
    color = MaterialTheme.colors.surface,
    contentColor = MaterialTheme.colors.onSurface
  ) {
    Row(
      modifier = (androidx.compose.ui.Modifier)
        .fillMaxWidth()
        .height(48.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The image string is built only when imageUri is non-null, by formatting it into the
      // contact_image_uri string resource; otherwise null is passed. The initials and the colour
      // are both derived from user.name.
      val avatar = AvatarState(
        if (user.imageUri != null) context.getString(
          R.string.contact_image_uri,
          user.imageUri
        ) else null,
        initialsOf(user.name),
        colorForName(user.name),
        emptyList()
      )
      // user.presence feeds both this avatar and the trailing PresenceIndicator, so one value
      // drives both visuals.
      StatusAvatar(
        avatarState = avatar,
        size = 32.dp,
        visibilityState = user.presence,
        backgroundColor = androidx.compose.material3.MaterialTheme.colorScheme.surface
      )
      Spacer(
        modifier = (androidx.compose.ui.Modifier)
          .width(5.dp)
      )
      Text(text = user.name)
      // The weighted spacer takes all leftover width, which pushes PresenceIndicator to the row's
      // right edge.
      Spacer(modifier = androidx.compose.ui.Modifier.weight(1f))
      PresenceIndicator(
        presence = user.presence,
        modifier = (androidx.compose.ui.Modifier)
          .size(24.dp)
      )
    }
  }
}

/**
 * The default handler is the shared DefaultOnClick.instance, so taps do nothing unless the caller
 * supplies a handler.
 */
@Composable
fun DepartmentContent(
  departmentState: DepartmentUiModel,
  onContactClick: (PhoneableContact) -> Unit = DefaultOnClick.instance
) {
  Column(
    modifier = Modifier
      .background(colorResource(id = R.color.content_surface))
      .fillMaxWidth()
      .padding(horizontal = 30.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(modifier = (androidx.compose.ui.Modifier).height(20.dp))
    val department = departmentState.department
    // A null department gives an empty title. That empty string is still passed to initialsOf and
    // colorForName for the header below.
    val title = department?.name ?: ""
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(100.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      InitialsText(
        initials = initialsOf(title),
        backgroundColor = colorForName(title),
        size = 100.dp,
        modifier = (androidx.compose.ui.Modifier)
          .clip(RoundedCornerShape(16.dp))
      )
    }
    Spacer(modifier = (androidx.compose.ui.Modifier).height(20.dp))
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center
    ) {
      Text(
        text = title,
        color = colorResource(
          id = R.color.content_text_primary
        ),
        fontSize = 28.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5
      )
    }
    val description = department?.description ?: ""
    // When the description is null or empty, both the description row and its 10dp spacer are left
    // out, so the list sits that much higher.
    if (description.isNotEmpty()) {
      Row(
        modifier = (androidx.compose.ui.Modifier)
          .padding(horizontal = 10.dp)
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
      ) {
        Text(
          text = description,
          color = colorResource(
            id = R.color.content_text_secondary
          ),
          fontSize = 16.sp,
          fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.body1
        )
      }
      Spacer(modifier = (androidx.compose.ui.Modifier).height(10.dp))
    }
    Spacer(modifier = (androidx.compose.ui.Modifier).height(20.dp))
    // The clip comes before the background, so the surface colour is drawn inside the 16dp rounded
    // corners.
    LazyColumn(
      modifier = Modifier
        .clip(RoundedCornerShape(16.dp))
        .background(MaterialTheme.colors.surface)
        .padding(horizontal = 10.dp)
    ) {
      // Builds one row per entry in users, and every row gets the same onContactClick.
      items(departmentState.users) { user ->
        ContactItem(user, onContactClick)
      }
    }
  }
}

@Composable
fun ContactsScreen(
  viewModel: DepartmentsViewModel,
  navController: NavController
) {
  val scaffoldState = rememberScaffoldState()
  // Until the first value arrives, the screen renders a default DepartmentUiModel().
  val uiState = viewModel.departmentUiModel
    .collectAsState(DepartmentUiModel())
  Scaffold(
    scaffoldState = scaffoldState,
    topBar = {
      if (navController.previousBackStackEntry != null) {
        TopAppBar(
          title = "",
          onBackClick = BackNavigationAction(navController),
          actions = AppBarSingletons.simpleAppBar
        )
      }
    }
  ) { paddingValues ->
    Box(
      modifier = Modifier
        .padding(paddingValues)
        .fillMaxSize()
        .background(colorResource(R.color.content_surface))
    ) {
      DepartmentContent(
        departmentState = uiState.value,
        onContactClick = OpenContactAction3(navController)
      )
    }
  }
}
