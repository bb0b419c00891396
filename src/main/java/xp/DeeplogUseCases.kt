/*
 * Gives the deeplog and ydev log use cases of package usecase names in package xp.
 */
package xp

typealias ClearYdevLogs = usecase.ClearYdevLogs
typealias SendYdevLogs = usecase.SendYdevLogs
typealias SetBaseDeeplog = usecase.SetBaseDeeplog
typealias SetManualDeeplog = usecase.SetManualDeeplog
typealias SendCriticalLog = usecase.SendCriticalLog
typealias SetServiceDeeplog = usecase.SetServiceDeeplog
