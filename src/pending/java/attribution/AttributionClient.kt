/*
 * Turns the Android MeasurementManager's callback-based attribution calls into suspend functions.
 * For the status query and for source and trigger registration, a ContinuationOutcomeReceiver
 * wraps a cancellable continuation, so the coroutine resumes when the platform reports an outcome.
 * The manager is looked up once, at construction, from the given Context.
 */
package attribution

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import com.applovin.impl.X_2
import kotlinx.coroutines.suspendCancellableCoroutine
import receiver.ContinuationOutcomeReceiver
import registry.PageRegistry

@SuppressLint("MissingPermission")
class AttributionClient(context: Context) {

    @JvmField
    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    suspend fun requestMeasurementStatus(request: MeasurementStatusRequest): Int =
        suspendCancellableCoroutine<Int> {
            PageRegistry.failStatusRequest()
            throw NullPointerException()
        }

    /**
     * Resumes with the Int status the platform hands to the receiver; no cancellation handler is
     * registered, so cancelling the coroutine does not reach the platform call.
     */
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus(
            X_2(1),
            ContinuationOutcomeReceiver(continuation)
        )
    }

    /**
     * The continuation is typed Any and its result is dropped, so a caller learns only whether the
     * call completed or failed; a null inputEvent is passed through unchanged.
     */
    suspend fun registerSource(sourceUri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(
                sourceUri,
                inputEvent,
                X_2(1),
                ContinuationOutcomeReceiver(continuation)
            )
        }
    }

    /**
     * Like registerSource but with no input event; it suspends until the receiver reports the
     * outcome and discards the result.
     */
    suspend fun registerTrigger(triggerUri: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(
                triggerUri,
                X_2(1),
                ContinuationOutcomeReceiver(continuation)
            )
        }
    }

    suspend fun deleteRegistrations(request: RegistrationDeletionRequest) {
        suspendCancellableCoroutine<Any> {
            PageRegistry.failDeletionRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Any> {
            PageRegistry.failWebSourceRequest()
            throw NullPointerException()
        }
    }
}
