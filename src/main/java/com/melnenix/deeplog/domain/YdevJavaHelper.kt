/*
 * Gives blocking, callback-style entry points onto the suspend log use cases for callers that
 * cannot suspend. Each method waits on its use case through runBlocking before it returns.
 */
package com.melnenix.deeplog.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import result.Result
import result.ResultListener
import usecase.ClearYdevLogs
import usecase.SendYdevLogs
import usecase.SetBaseDeeplog
import model.AppInfo
import model.DetailDto
import model.NetworkState

@Single
class YdevJavaHelper(
    private val sendYdevLogs: SendYdevLogs,
    private val clearYdevLogs: ClearYdevLogs,
    private val setBaseDeeplog: SetBaseDeeplog,
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher
) {

    fun clearYdevLogs() = runBlocking {
        clearYdevLogs.invoke()
    }

    /**
     * Success and Error map onto the listener's two callbacks. The error reaches the listener only
     * as its toString text, wrapped in a YdevError.
     */
    fun sendYdevLogs(listener: ResultListener) = runBlocking {
        when (val result = sendYdevLogs.invoke()) {
            is Result.Success -> listener.onSuccess()
            is Result.Error -> listener.onError(ydev.YdevError(result.error.toString()))
        }
    }

    /**
     * Unlike the other two methods, this work runs on the dispatcher injected as ioDispatcher,
     * while the calling thread still waits.
     */
    fun setInitialDeeplog(applicationLog: AppInfo, deviceLog: DetailDto, networkLog: NetworkState) = runBlocking(dispatcher) {
        setBaseDeeplog.invoke(applicationLog, deviceLog, networkLog)
    }

}
