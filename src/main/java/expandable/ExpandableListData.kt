package expandable

import user.UserInfoField
import userinfo.InfoSection

/** The personal information fields grouped by their section, in the order the list shows them. */
data class ExpandableListData(
    val items: Map<InfoSection, List<UserInfoField>>,
)
