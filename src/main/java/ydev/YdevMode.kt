package ydev

/** The ydev (developer) mode switch of the config, as the deeplog use cases name it. */
typealias YdevMode = am.GetYdevModeUseCase
typealias YdevModeSetter = am.SetYdevModeUseCase
