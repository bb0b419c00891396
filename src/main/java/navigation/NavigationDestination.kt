package navigation

/**
 * A route of the Compose navigation graph: the feature graphs register their routes (serializable
 * classes and objects implementing this) and the entry activities start at one of them.
 */
interface NavigationDestination
