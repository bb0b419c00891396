/*
 * Shows a lazily composed list of user info log entries, using each entry's text as the title and
 * its date as the subtitle.
 */
package profile.personalinfo.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.userinfolog.UserInfoLogEntity

@Composable
fun ChangelogList(
    data: List<UserInfoLogEntity>,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        // This adds one ChangelogItem per entry in list order, and an empty list gives an empty
        // column.
        items(data) { item ->
            ChangelogItem(
                title = item.text,
                subtitle = item.date
            )
        }
    }
}
