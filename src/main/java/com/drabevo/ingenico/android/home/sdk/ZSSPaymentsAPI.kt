package com.drabevo.ingenico.android.home.sdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import com.drabevo.ingenico.android.home.IPaymentCallback
import com.drabevo.ingenico.android.home.IPaymentSDKManager
import kotlin.jvm.JvmStatic

/**
 * API for external applications to connect to Home Screen
 * and perform payment operations
 */
class ZSSPaymentsAPI private constructor(private val appContext: Context) {
    
    private var sdkManager: IPaymentSDKManager? = null
    private var isBound = false
    // True from a bindService that succeeded until unbindService: Android keeps that binding
    // before onServiceConnected and after onServiceDisconnected too.
    private var isBindRegistered = false
    private val connectionListeners = mutableListOf<ConnectionListener>()

    private var isConnecting = false
    private var connectionAttempts = 0
    private val maxConnectionAttempts = 3
    private val connectionRetryDelayMs = 2000L
    private var pendingPaymentCallback: PaymentCallback? = null

    private val applicationContext = appContext.applicationContext

    interface PaymentCallback {
        /**
         * Called when payment processing is complete
         * @param success Whether the payment was successful
         * @param message Result message or error description
         * @param rrn Retrieval reference number if successful
         * @param amount Transaction amount if successful
         * @param currencyCode Transaction currency code if successful
         */
        fun onPaymentComplete(
            success: Boolean,
            message: String,
            rrn: String,
            amount: String,
            currencyCode: String
        )
    }

    interface ConnectionListener {
        /**
         * Called when connection to Home Screen is established
         */
        fun onConnected()

        /**
         * Called when connection to Home Screen is lost
         */
        fun onDisconnected()
        /**
         * Called when every bind attempt has failed or binding threw. The message is meant for
         * logging or display.
         */
        fun onConnectionFailed(errorMessage: String)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            try {
                sdkManager = IPaymentSDKManager.Stub.asInterface(service)
                isBound = true
                isConnecting = false
                // Reset on success so a later drop gets the full three attempts again.
                connectionAttempts = 0
                Log.d(TAG, "Connected to Payment Service")
                for (listener in connectionListeners) {
                    listener.onConnected()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error connecting to service", e)
                isConnecting = false
                for (listener in connectionListeners) {
                    listener.onConnectionFailed("Error connecting to service: ${e.message}")
                }
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            Log.d(TAG, "Disconnected from Payment Service")
            // Android calls this when the service's process goes away. Clearing sdkManager makes
            // isConnected() false, so the next payment takes the reconnect path.
            sdkManager = null
            isBound = false
            isConnecting = false
            for (listener in connectionListeners) {
                listener.onDisconnected()
            }
        }
    }

    companion object {
        private const val TAG = "ZSSPaymentsAPI"
        private const val SERVICE_PACKAGE = "com.drabevo.ingenico.android.home"
        private const val SERVICE_CLASS =
            "com.drabevo.ingenico.android.home.services.HomeScreenService"
        private const val SERVICE_ACTION =
            "com.drabevo.ingenico.android.home.HOMESCREEN_SERVICE"

        // Using volatile for thread safety in double-check locking pattern
        @Volatile
        private var instance: ZSSPaymentsAPI? = null

        /**
         * Get the singleton instance of the API
         * @param context Any context (will use application context internally)
         * @return Singleton instance of ZSSPaymentsAPI
         */
        @JvmStatic
        fun getInstance(context: Context): ZSSPaymentsAPI {
            // Use double-checked locking pattern for thread safety
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton never holds on to an
                // Activity or other short-lived context.
                instance ?: ZSSPaymentsAPI(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Connect to the Home Screen service
     */
    fun connect() {
        // Blocks a second bindService while a bind is pending or already active, so one client
        // never holds two bindings.
        if (isBound || isConnecting) {
            Log.d(TAG, "Already connected or connecting")
            return
        }

        isConnecting = true
        connectionAttempts++

        try {
            val intent = Intent(SERVICE_ACTION)
            // Setting the package makes the intent explicit. Android rejects implicit intents in
            // bindService with an exception, which the catch below turns into onConnectionFailed.
            intent.setPackage(SERVICE_PACKAGE)

            Log.d(TAG, "Binding to HomeScreen Service, attempt $connectionAttempts")
            
            // Using applicationContext to avoid leaking activity/fragment contexts
            val bindResult = applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            isBindRegistered = isBindRegistered || bindResult

            // bindService returns false when the system cannot find the service or will not let
            // this app bind to it.
            if (!bindResult) {
                Log.e(TAG, "Failed to bind to service")
                // Cleared before scheduling the retry so the delayed connect() gets past the guard
                // above.
                isConnecting = false

                // With 3 allowed attempts, attempts 1 and 2 each schedule a retry 2000 ms later,
                // and the third failure goes to listeners. A service that never binds is reported
                // after about 4 s.
                if (connectionAttempts < maxConnectionAttempts) {
                    Log.d(TAG, "Scheduling retry in $connectionRetryDelayMs ms")
                    // The retry runs on the main thread whatever thread called connect().
                    Handler(Looper.getMainLooper()).postDelayed({
                        connect()
                    }, connectionRetryDelayMs)
                } else {
                    for (listener in connectionListeners) {
                        listener.onConnectionFailed("Failed to connect after $maxConnectionAttempts attempts")
                    }
                    // Reset so a later connect() gets a fresh set of three attempts.
                    connectionAttempts = 0
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error binding to service", e)
            isConnecting = false
            connectionAttempts = 0
            for (listener in connectionListeners) {
                listener.onConnectionFailed("Error binding to service: ${e.message}")
            }
        }
    }

    /**
     * Disconnect from the Home Screen service
     */
    fun disconnect() {
        if (isBindRegistered) {
            try {
                // unbindService throws if the connection is not registered, so the error is logged
                // and local state is still cleared.
                applicationContext.unbindService(serviceConnection)
            } catch (e: Exception) {
                Log.e(TAG, "Error unbinding from service", e)
            }
            sdkManager = null
            isBound = false
            isConnecting = false
            isBindRegistered = false
        }
    }

    /**
     * Add a listener for connection events
     * @param listener Listener to add
     */
    fun addConnectionListener(listener: ConnectionListener) {
        // Duplicates are ignored so one listener is never notified twice per event.
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener)

            // A listener added after binding gets onConnected at once, so it does not miss the
            // event that already fired.
            if (isBound) {
                listener.onConnected()
            }
        }
    }

    /**
     * Remove a connection listener
     * @param listener Listener to remove
     */
    fun removeConnectionListener(listener: ConnectionListener) {
        connectionListeners.remove(listener)
    }

    /**
     * Check if connected to the Home Screen service
     * @return true if connected, false otherwise
     */
    fun isConnected(): Boolean {
        // Both flags are checked because they are set and cleared in separate places.
        return isBound && sdkManager != null
    }

    /**
     * Process a payment transaction
     * @param amount Payment amount
     * @param currencyCode Currency code (e.g., "USD", "KES")
     * @param callback Callback for payment completion
     */
    fun processPayment(amount: Double, currencyCode: String, callback: PaymentCallback) {
        processPayment(amount, currencyCode, null, callback)
    }

    /**
     * Process a payment transaction with specific payment types
     * @param amount Payment amount
     * @param currencyCode Currency code (e.g., "USD", "KES")
     * @param paymentTypes List of allowed payment card schemes (e.g., "VISA", "MASTERCARD"), or null for an empty list
     * @param callback Callback for payment completion
     */
    fun processPayment(
        amount: Double,
        currencyCode: String,
        paymentTypes: List<String>?,
        callback: PaymentCallback
    ) {
        if (!isConnected()) {
            Log.e(TAG, "Cannot process payment: Not connected to service")
            // The caller always gets an immediate failure for this request. The bind started here
            // only serves later requests.
            callback.onPaymentComplete(false, "Not connected to payment service", "", "", "")
            pendingPaymentCallback = callback
            connect()
            return
        }

        try {
            val paymentCallback = createIPaymentCallback(callback)
            // The remote call takes a concrete list, so null becomes an empty ArrayList. A given
            // list is copied into a new ArrayList.
            val types = paymentTypes?.let { ArrayList(it) } ?: ArrayList()
            
            sdkManager!!.processPayment(amount, currencyCode, types, paymentCallback)
            Log.d(TAG, "Payment request sent: $amount $currencyCode")
        } catch (e: RemoteException) {
            Log.e(TAG, "Remote exception during payment processing", e)
            callback.onPaymentComplete(false, "Payment service error: ${e.message}", "", "", "")
            // After a RemoteException the binder is treated as dead. Unbinding first clears
            // isBound so the following connect() is not stopped by its guard.
            disconnect()
            connect()
        } catch (e: Exception) {
            Log.e(TAG, "Error processing payment", e)
            callback.onPaymentComplete(
                false,
                "Error processing payment: ${e.message}",
                "",
                "",
                ""
            )
        }
    }

    /**
     * Process a cash withdrawal
     * @param amount Amount to withdraw
     * @param currencyCode Currency code
     * @param callback Callback for payment completion
     */
    fun processCashWithdrawal(amount: Double, currencyCode: String, callback: PaymentCallback) {
        processCashWithdrawal(amount, currencyCode, null, callback)
    }

    /**
     * Process a cash withdrawal with specific payment types
     * @param amount Amount to withdraw
     * @param currencyCode Currency code
     * @param paymentTypes List of allowed payment card schemes
     * @param callback Callback for payment completion
     */
    fun processCashWithdrawal(
        amount: Double,
        currencyCode: String,
        paymentTypes: List<String>?,
        callback: PaymentCallback
    ) {
        if (!isConnected()) {
            Log.e(TAG, "Cannot process cash withdrawal: Not connected to service")
            callback.onPaymentComplete(false, "Not connected to payment service", "", "", "")
            pendingPaymentCallback = callback
            connect()
            return
        }

        try {
            val paymentCallback = createIPaymentCallback(callback)
            val types = paymentTypes?.let { ArrayList(it) } ?: ArrayList()
            
            sdkManager!!.processCashWithdrawal(amount, currencyCode, types, paymentCallback)
            Log.d(TAG, "Cash withdrawal request sent: $amount $currencyCode")
        } catch (e: RemoteException) {
            Log.e(TAG, "Remote exception during cash withdrawal processing", e)
            callback.onPaymentComplete(false, "Payment service error: ${e.message}", "", "", "")
            disconnect()
            connect()
        } catch (e: Exception) {
            Log.e(TAG, "Error processing cash withdrawal", e)
            callback.onPaymentComplete(
                false,
                "Error processing cash withdrawal: ${e.message}",
                "",
                "",
                ""
            )
        }
    }

    /**
     * Creates a Binder callback that forwards events to the provided PaymentCallback on the main thread
     */
    private fun createIPaymentCallback(callback: PaymentCallback): IPaymentCallback {
        // A new Stub is made for each request so each result reaches the callback of the request
        // that started it.
        return object : IPaymentCallback.Stub() {
            override fun onPaymentComplete(
                success: Boolean,
                message: String,
                rrn: String,
                amount: String,
                currencyCode: String,
                transactionData: Bundle? // not forwarded: PaymentCallback has no bundle parameter
            ) {
                // Binder calls arrive on a binder thread, so the result is posted to the main
                // looper and PaymentCallback always runs on the main thread.
                Handler(Looper.getMainLooper()).post {
                    callback.onPaymentComplete(
                        success,
                        message,
                        rrn,
                        amount,
                        currencyCode
                    )
                }
            }
        }
    }
}
