/*
 * Shows a full-height dialog that lists countries and lets the user narrow the list with a search
 * box that can be shown and hidden. CountrySelectionDialog holds all the state: the query text,
 * whether search is open, and the last filtered list. It passes that state down to the top bar and
 * the content. The search field sends each edit back through onSearch, together with the full list
 * filtered by CountryUtils.filter. The content shows the full list while the query is empty and
 * the filtered list otherwise, and each tapped row is reported through onSelect.
 */
package app.countryselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.theme.black
import qo.R
import app.country.Country
import yo.CountryUtils

/**
 * Entry point for callers. Selecting a row only calls onSelect, so the caller decides whether the
 * dialog closes. Closing goes through onDismissRequest, from the close icon or the dialog's own
 * dismiss events.
 */
@Composable
fun CountrySelectionDialog(
    countryList: List<Country>,
    containerColor: Color,
    contentColor: Color,
    onDismissRequest: () -> Unit,
    onSelect: (Country) -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties().let {
        // Same behaviour as the defaults, but the dialog is not limited to the platform width
        DialogProperties(
            dismissOnBackPress = it.dismissOnBackPress,
            dismissOnClickOutside = it.dismissOnClickOutside,
            securePolicy = it.securePolicy,
            usePlatformDefaultWidth = false,
        )
    },
) {
    // The query text. It changes only through onSearch, and hiding the search field does not clear
    // it.
    var searchQuery by remember {
        mutableStateOf("")
    }
    // True while the search field replaces the title label. Only the search icon toggles it.
    var expanded by remember {
        mutableStateOf(false)
    }
    // The last result from onSearch. remember has no key here, so this keeps the list from the
    // first composition even if countryList changes later. The content uses countryList directly
    // whenever the query is empty.
    var countries by remember {
        mutableStateOf(countryList)
    }

    // The confirm slot is left empty, so the dialog has no buttons. Zero-percent corners,
    // fillMaxHeight and the wider properties together make it cover the screen. The Scaffold in
    // the text slot places the top bar above the padded list.
    AlertDialog(
        modifier = modifier.fillMaxHeight(),
        tonalElevation = 0.dp,
        shape = RoundedCornerShape(0),
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        text = {
            Scaffold(
                topBar = {
                    CountrySelectionDialogTopBar(
                        expanded = expanded,
                        searchQuery = searchQuery,
                        countryList = countryList,
                        contentColor = contentColor,
                        onToggleSearch = {
                            expanded = !expanded
                        },
                        onSearch = { value, filtered ->
                            searchQuery = value
                            countries = filtered
                        },
                        onDismiss = onDismissRequest,
                        containerColor = containerColor,
                    )
                },
                containerColor = containerColor,
                content = { paddingValues ->
                    CountrySElectionDialogContent(
                        searchStr = searchQuery,
                        list = countryList,
                        filtered = countries,
                        containerColor = containerColor,
                        contentColor = contentColor,
                        onSelect = onSelect,
                        modifier = Modifier.padding(paddingValues),
                    )
                }
            )
        },
        containerColor = containerColor,
        properties = properties,
    )
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CountrySelectionDialogTopBar(
    expanded: Boolean,
    searchQuery: String,
    countryList: List<Country>,
    contentColor: Color,
    onToggleSearch: () -> Unit,
    onSearch: (String, List<Country>) -> Unit,
    onDismiss: () -> Unit,
    containerColor: Color,
) {
    // The same requester is attached to the text field in SearchField. The effect below can only
    // focus the field once that field has been composed.
    val focusRequester = remember { FocusRequester() }
    // Focus the search field as soon as it is shown
    LaunchedEffect(expanded) {
        // The effect restarts each time expanded changes but acts only when search opens. Closing
        // search leaves focus as it is.
        if (expanded) {
            focusRequester.requestFocus()
        }
    }
    // The title slot holds either the live search field or the static label, depending on
    // expanded.
    CenterAlignedTopAppBar(
        title = {
            SearchField(
                expanded = expanded,
                focusRequester = focusRequester,
                searchQuery = searchQuery,
                onSearch = onSearch,
                countryList = countryList,
                contentColor = contentColor
            )
        },
        navigationIcon = {
            IconButton(
                onClick = { onDismiss() },
            ) {
                // The close icon calls the same dismiss callback the dialog receives, and it has
                // no content description.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null
                )
            }
        },
        actions = {
            IconButton(
                onClick = { onToggleSearch() },
            ) {
                // Each tap flips expanded, so a second tap hides the field again.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor,
            titleContentColor = contentColor,
        ),
    )
}

/**
 * Renders the title slot. When expanded, it shows a borderless, transparent text field styled with
 * contentColor; otherwise it shows a bold label.
 */
@Composable
private fun SearchField(
    expanded: Boolean,
    focusRequester: FocusRequester,
    searchQuery: String,
    onSearch: (String, List<Country>) -> Unit,
    countryList: List<Country>,
    contentColor: Color
) {
    if (expanded) {
        // Each edit filters the full countryList, not the previous result, so deleting characters
        // widens the matches again. For example, typing "ge" then "g" runs two independent filters
        // over the whole list.
        OutlinedTextField(
            value = searchQuery,
            modifier = Modifier.focusRequester(focusRequester),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = contentColor,
                unfocusedTextColor = contentColor,
                disabledContainerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                cursorColor = contentColor,
                focusedPlaceholderColor = contentColor,
                unfocusedPlaceholderColor = contentColor,
            ),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = contentColor
            ),
            onValueChange = { searchStr ->
                onSearch(searchStr, CountryUtils.filter(countryList, searchStr))
            }
        )
        // The early return keeps the label from being drawn under the text field.
        return
    }
    // The label uses the fixed black color rather than contentColor. The negative offset nudges it
    // up by two dp.
    Text(
        modifier = Modifier.offset(y = (-2).dp),
        text = stringResource(R.string.search_countries),
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        color = black
    )
}

/**
 * Draws the scrollable country rows inside the Scaffold padding and picks the source list from the
 * query.
 */
@Composable
private fun CountrySElectionDialogContent(
    searchStr: String,
    list: List<Country>,
    filtered: List<Country>,
    containerColor: Color,
    contentColor: Color,
    onSelect: (Country) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The list fills the available height so the rows scroll inside the dialog.
        LazyColumn(
            modifier = Modifier.fillMaxHeight()
        ) {
            // An empty query means the full list, whatever countries still holds. For example,
            // after searching "fr" and then clearing the text, the complete list shows again even
            // though onSearch received the filter result for "".
            val objList: List<Country> = if (searchStr.isEmpty()) {
                list
            } else {
                filtered
            }
            // Each country becomes one clickable row: the flag on the left, the localized name in
            // the middle and phoneNoCode on the right. The name resource is looked up with the
            // lowercased country name, while the flag lookup uses the name unchanged.
            items(objList) { country ->
                ListItem(
                    colors = ListItemDefaults.colors(
                        containerColor = containerColor,
                        headlineColor = contentColor,
                        trailingIconColor = contentColor
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            // Only reports the choice. The dialog stays open unless the caller
                            // dismisses it.
                            onSelect(country)
                        },
                    headlineContent = {
                        Text(
                            text = stringResource(id = CountryUtils.name(country.name.lowercase())),
                            color = black,
                            fontSize = 16.sp
                        )
                    },
                    leadingContent = {
                        Image(
                            painter = painterResource(id = CountryUtils.flag(country.name)),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp)
                        )
                    },
                    trailingContent = {
                        Text(
                            text = country.phoneNoCode,
                            color = black,
                            fontSize = 16.sp
                        )
                    }
                )
            }
        }
    }
}
