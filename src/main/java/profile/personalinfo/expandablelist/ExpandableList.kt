/*
 * Renders the grouped personal-information fields as one lazy list. Each section has a clickable
 * title, followed by its fields unless the section is folded. Fold state lives in a map kept with
 * remember, so it survives recomposition but starts over, all unfolded, when the list leaves the
 * composition. Each field row hands its field to onMenu when tapped.
 */
package profile.personalinfo.expandablelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.locale.keys.MessageKey
import app.locale.strings.Strings
import app.theme.Colors
import expandable.ExpandableListData
import user.UserInfoField

/**
 * The personal information fields under their sections; a section's title folds and unfolds it
 * (all start unfolded). A tap on a field hands it to [onMenu]. The owner of the profile
 * ([isConsumer]) also sees which fields are hidden and which are verified.
 */
@Composable
fun ExpandableList(
    isConsumer: Boolean,
    strings: Strings,
    groups: ExpandableListData,
    onMenu: (UserInfoField) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed by the section id followed by its name; a missing entry counts as unfolded.
    val folded = remember { mutableStateMapOf<String, Boolean>() }
    LazyColumn(modifier = modifier.fillMaxSize().testTag("user_information_list")) {
        // Lazy item keys must be unique across the list, and Compose rejects duplicate keys. A
        // repeated section id and name, or a repeated field id and key, fails at runtime.
        groups.items.forEach { (section, fields) ->
            item(key = "section_" + section.id + section.name) {
                // A tap flips the entry: missing or false becomes true, which folds the section,
                // and true becomes false.
                Text(
                    text = section.name,
                    color = Colors.primary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { folded[section.id + section.name] = !(folded[section.id + section.name] ?: false) }
                        .padding(16.dp),
                )
            }
            // When a section is folded only its title remains; its field items are not emitted at
            // all.
            if (folded[section.id + section.name] != true) {
                items(fields, key = { "field_" + it.id + it.key }) { field ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onMenu(field) }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                    ) {
                        Text(text = field.title, color = Colors.black, fontSize = 12.sp)
                        Text(text = field.value, color = Colors.black, fontSize = 16.sp)
                        if (isConsumer) {
                            // For example, a hidden field that is verifiable and verified shows
                            // the HIDDEN and VERIFIED strings joined by " · ". A visible field
                            // that is not verifiable shows no mark line.
                            val marks = listOfNotNull(
                                strings[MessageKey.HIDDEN].takeIf { !field.isVisible },
                                if (field.isVerifiable) strings[if (field.isVerified) MessageKey.VERIFIED else MessageKey.NO_VERIFIED] else null,
                            )
                            if (marks.isNotEmpty()) Text(text = marks.joinToString(" · "), color = Colors.black, fontSize = 12.sp)
                        }
                        // Every field row ends with a divider, including the last row of a
                        // section.
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}
