/*
 * Shows the terms-of-use screen. The root reads view model state, hands refresh to a refresh
 * effect, and turns NavigateUp events into EnvironmentsEvent.Close through onNavigate.
 * LegalAppTermsScreen puts a top bar into the caller-owned ScaffoldState, whose back button sends
 * OnNavigateUp. It then draws a spinner, an error or the legal content, in that priority. The
 * content is a padded lazy column holding a title and the HTML text.
 */
package app.legal.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import navigation.EnvironmentsEvent
import common.ShiftsCalendarEffects
import common.ShiftsCalendarRefreshEffect
import app.designsystem.components.errorMessage
import app.designsystem.components.loadingSpinner
import app.environments.state.ScaffoldState
import callaren.HtmlTextScrollable
import app.locale.keys.MessageKey
import app.theme.Colors
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LegalAppTermsScreen(
   scaffoldState: ScaffoldState,
   screenTitle: String,
   state: LegalAppTermsState,
   action: (LegalAppTermsAction) -> Unit
) {
   // Called from the composable body, so the top bar is set again on each recomposition, with the
   // current title and action.
   scaffoldState.initState(
      topBar = {
         TopAppBar(
            title = {
               Text(text = screenTitle)
            },
            colors = TopAppBarDefaults.topAppBarColors(
               containerColor = Colors.White,
               navigationIconContentColor = Colors.Dark,
               titleContentColor = Colors.Dark
            ),
            navigationIcon = {
               IconButton(
                  onClick = {
                     action(LegalAppTermsAction.OnNavigateUp)
                  }
               ) {
                  Icon(
                     imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                     contentDescription = "Navigate back icon"
                  )
               }
            }
         )
      }
   )

   // Branch order sets priority: with isLoading true and error "x", only the spinner shows. When
   // nothing is loading, failed or loaded, nothing is drawn under the bar.
   when {
      state.isLoading -> {
         loadingSpinner()
      }
      state.error != null -> {
         errorMessage(error = state.error)
      }
      state.legal != null -> {
         LegalAppTermsScreenContent(
            screenTitle = screenTitle,
            legal = state.legal
         )
      }
   }
}

@Composable
fun LegalAppTermsScreenContent(
   screenTitle: String,
   legal: String
) {
   // Padding comes before background, so the Blue50 fill covers only the area inside the 16dp
   // inset, not the outer margin.
   LazyColumn(
      modifier = Modifier
         .fillMaxSize()
         .padding(all = 16.dp)
         .background(color = Colors.Blue50),
      content = {
         // Title.
         item {
            Text(
               text = screenTitle,
               color = Colors.White,
               fontSize = 16.sp,
               fontWeight = FontWeight.Bold
            )

            Spacer(
               modifier = Modifier.height(16.dp)
            )
         }

         // Legal text.
         item {
            // The whole HTML document is a single lazy item, so the column never splits it into
            // separate rows.
            HtmlTextScrollable(
               html = legal
            )
         }
      }
   )
}

@Composable
fun LegalAppTermsScreenRoot(
   onNavigate: (EnvironmentsEvent) -> Unit,
   scaffoldState: ScaffoldState,
   viewModel: LegalAppTermsViewModel = koinViewModel()
) {
   val state = viewModel.state

   // The refresh effect decides when viewModel.refresh runs. This screen only supplies the
   // callback.
   ShiftsCalendarRefreshEffect {
      viewModel.refresh()
   }

   // The when over the sealed event type must cover each event. A new LegalAppTermsEvent needs a
   // branch here.
   ShiftsCalendarEffects(
      viewModel.events
   ) { event ->
      when(event) {
         LegalAppTermsEvent.NavigateUp -> {
            onNavigate(EnvironmentsEvent.Close)
         }
      }
   }

   LegalAppTermsScreen(
      scaffoldState = scaffoldState,
      screenTitle = state.value.strings.get(MessageKey.TERMS_OF_USE),
      state = state.value,
      action = viewModel::onAction
   )
}
