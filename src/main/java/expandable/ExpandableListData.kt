package expandable

import user.UserInfo2
import userinfo.InfoSection

/** The personal information fields grouped by their section, in the order the list shows them. */
data class ExpandableListData(
    val items: Map<InfoSection, List<UserInfo2>>,
)
