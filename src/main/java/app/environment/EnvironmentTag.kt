package app.environment

/**
 * The groups of servers the hosts panel lists, one tab each: [code] is the tab's title and
 * [value] the `tag` the dev environments service filters by.
 */
enum class EnvironmentTag(val code: String, val value: String) {
    DEV("DEV", "dev"),
    PRE("PRE", "pre"),
    PRO("PRO", "pro"),
}
