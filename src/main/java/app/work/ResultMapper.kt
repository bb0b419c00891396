/*
 * Maps a remote error to a WorkManager result by its exact runtime class. Timeout, unauthorized,
 * conflict, too-many-requests, network and server-error kinds retry; the other listed kinds and
 * any unlisted class fail.
 */
package app.work

import androidx.work.ListenableWorker
import kotlin.reflect.KClass
import result.ErrorInfo
import result.ErrorInfo.FailureKind as RemoteFailureKind

private fun failure(): ListenableWorker.Result =
    ListenableWorker.Result.failure()

/**
 * Referenced from the table for kinds that may succeed on a later run.
 */
private fun retry(): ListenableWorker.Result =
    ListenableWorker.Result.retry()

// Work result to report for each kind of error; unlisted kinds fail.
private val resultMap: Map<KClass<out ErrorInfo>, () -> ListenableWorker.Result?> =
    mapOf(
        RemoteFailureKind.TimeoutFailure::class to ::retry,
        RemoteFailureKind.UnauthorizedFailure::class to ::retry,
        RemoteFailureKind.BadRequestFailure::class to ::failure,
        RemoteFailureKind.DataFailure::class to ::failure,
        RemoteFailureKind.VersionRequirementFailure::class to ::failure,
        RemoteFailureKind.PayloadTooLargeFailure::class to ::failure,
        RemoteFailureKind.ConflictFailure::class to ::retry,
        RemoteFailureKind.TooManyRequestsFailure::class to ::retry,
        RemoteFailureKind.NetworkFailure::class to ::retry,
        RemoteFailureKind.ServerErrorFailure::class to ::retry,
        RemoteFailureKind.SerializationFailure::class to ::failure,
        RemoteFailureKind.UnknownFailure::class to ::failure,
    )

/**
 * A NetworkFailure instance finds retry() and returns retry. A subclass of a listed kind finds no
 * entry and returns failure, as does an entry whose function yields null.
 */
internal fun ErrorInfo.toWorkResult(): ListenableWorker.Result =
    resultMap[this::class]?.invoke()
        ?: ListenableWorker.Result.failure()
