/*
 * Delivers app events to an external receiver service over a bound binder and reports a
 * ServiceResult. dispatchEvents gets an intent from findServiceIntent, binds through a
 * BinderConnection, waits on its latch, then builds and sends the event bundle, unbinding in a
 * finally block once the bind succeeded. Both methods consult the crash shield first and turn
 * unexpected throwables into null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // RemoteServiceParametersHelper is internal in facebook-core

package app.events

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceParametersHelper
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.ServiceResult
import com.facebook.internal.FacebookSignatureValidator
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.ppml.receiver.IReceiverService
import java.util.concurrent.TimeUnit

object RemoteEventsSender {
    @JvmField
    var cachedServiceAvailable: Boolean? = null

    /**
     * Returns an explicit intent for the service action, or null when the package manager is
     * absent, neither package qualifies, or an error is shielded.
     */
    fun findServiceIntent(context: Context): Intent? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val facebookIntent = Intent("ReceiverService")
                facebookIntent.setPackage("com.facebook.katana")
                // A package is accepted only when the service resolves and its signature
                // validates; the first package is preferred over the second.
                if (packageManager
                        .resolveService(facebookIntent, 0) != null && FacebookSignatureValidator.validateSignature(
                        context,
                        "com.facebook.katana"
                    )
                ) {
                    return facebookIntent
                }
                val messengerIntent = Intent("ReceiverService")
                messengerIntent.setPackage("com.facebook.wakizashi")
                if (packageManager
                        .resolveService(
                            messengerIntent,
                            0
                        ) != null && FacebookSignatureValidator.validateSignature(context, "com.facebook.wakizashi")
                ) {
                    return messengerIntent
                }
            }
            return null
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return null
        }
    }

    /**
     * Returns null only when disabled or after an unexpected error, and a ServiceResult
     * otherwise.
     */
    fun dispatchEvents(
        datasetID: EventType?,
        eventName: String?,
        parameters: MutableList<AppEvent>?
    ): ServiceResult? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            val context = FacebookSdk.getApplicationContext()
            val serviceIntent: Intent? = findServiceIntent(context)
            if (serviceIntent == null) {
                return ServiceResult.SERVICE_NOT_AVAILABLE
            }
            val connection = BinderConnection()
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed; a false
            // return is reported as SERVICE_ERROR.
            val bound = context.bindService(serviceIntent, connection, 1)
            if (!bound) {
                return ServiceResult.SERVICE_ERROR
            }
            try {
                return try {
                    // Waits at most five seconds for the service to connect
                    connection.connectedLatch.await(5, TimeUnit.SECONDS)
                    // The await result is ignored: after a timeout or a null binding the binder is
                    // still null, so the result is SERVICE_NOT_AVAILABLE.
                    val binder: IBinder? = connection.binder
                    if (binder != null) {
                        val service = IReceiverService.Stub.asInterface(binder)
                        // The !! assertions throw on a null argument; that escapes the inner
                        // catches, reaches the outer Throwable handler and yields null, while the
                        // finally block still unbinds.
                        val eventBundle = RemoteServiceParametersHelper.buildEventsBundle(
                            datasetID!!,
                            eventName!!,
                            parameters!!
                        )
                        // A null bundle sends nothing yet is still reported as OPERATION_SUCCESS.
                        if (eventBundle != null) {
                            service.sendEvents(eventBundle)
                        }
                        ServiceResult.OPERATION_SUCCESS
                    } else {
                        ServiceResult.SERVICE_NOT_AVAILABLE
                    }
                } catch (_: InterruptedException) {
                    ServiceResult.SERVICE_ERROR
                } catch (_: RemoteException) {
                    ServiceResult.SERVICE_ERROR
                }
            } finally {
                // Runs on every path after a successful bind, including early returns and thrown
                // errors.
                context.unbindService(connection)
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            return null
        }
    }
}
