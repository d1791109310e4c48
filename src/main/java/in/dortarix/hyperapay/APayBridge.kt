/*
 * Exposes Amazon Pay operations to a web view through JavaScript interface methods and sends
 * results back by callback name. A process-charge call stores its callback and launches the SDK
 * intent with code 112, and onActivityResult later sends the returned extras to that stored
 * callback. Account linking stores its callback in the same way, and duiAmazonLinkStatus later
 * sends data to it. SDK presence is checked by looking for an asset key file and then touching a
 * field on b_2.
 */
package `in`.dortarix.hyperapay

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface

import com.amazon.android.amazonpay.api.b_2
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayAuthorizationRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionRequest

import `in`.dortarix.hyper.bridge.HyperBridge
import `in`.dortarix.hyper.core.BridgeComponents
import `in`.dortarix.hyper.core.ExecutorManager

import java.io.IOException
import java.util.concurrent.ExecutorService

import org.json.JSONObject

class APayBridge(bridgeComponents: BridgeComponents) : HyperBridge(bridgeComponents) {
  /**
   * This holds the callback name from the last linkAmazonPay call. duiAmazonLinkStatus reads it,
   * and it stays an empty string until a link call runs.
   */
  private var amazonLinkCallback: String? = ""

  /**
   * This is written by amazonPayProcessCharge and read in onActivityResult, so a second charge
   * before the first returns replaces the first target.
   */
  private var amazonPayProcessCallback: String? = ""

  /**
   * This request code must match in startActivityForResult and in onActivityResult.
   */
  private var amazonProcessChargeCode = 112

  override fun terminate() {
  }

  @JavascriptInterface
  fun amazonPayInit() {
    ExecutorManager.runOnBackgroundThread {
      try {
        b_2.e(bridgeComponents.context, null)
      } catch (exception: Exception) {
        bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "action", "system",
            "amazon_utils", "amazonPayInit exception", exception)
      }
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ): Boolean {
    // Results for any other request code return false, so other handlers can take them.
    if (requestCode == amazonProcessChargeCode) {
      val status: String? = data?.getStringExtra("status")
      val amazonPaySignature: String? = data?.getStringExtra("signature")
      val transactionId: String? = data?.getStringExtra("transactionId")
      val description: String? = data?.getStringExtra("description")
      val amazonPayCurrency: String? = data?.getStringExtra("orderTotalAmount")
      // If data is null, every extra is null. JSONObject.put with a null value removes the key, so
      // the callback then gets "{}".
      val temp: JSONObject = org.json.JSONObject()
      temp.put("signature", amazonPaySignature)
      temp.put("status", status)
      temp.put("transactionId", transactionId)
      temp.put("description", description)
      temp.put("orderCurrency", amazonPayCurrency)
      bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(amazonPayProcessCallback,
          temp.toString())
      return true
    }
    return false
  }

  @JavascriptInterface
  fun amazonPayProcessCharge(
    orderId: String?,
    sellerId: String?,
    callback: String?,
  ) {
    // A null seller id becomes an empty string before it is logged and placed under MERCHANT_ID.
    val sellerId: String = sellerId ?: ""
    try {
      amazonPayProcessCallback = callback
      val activity = bridgeComponents.activity
      // When there is no activity, the callback gets "{}" right away, and no charge is started.
      if (activity == null) {
        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback, "{}")
        return
      }
      val tempMetaData: JSONObject = org.json.JSONObject()
      tempMetaData.put("method", "amazonPayProcessCharge")
      tempMetaData.put("url", orderId)
      tempMetaData.put("seller_id", sellerId)
      bridgeComponents.trackerInterface.trackLifecycle("hypersdk", "info", "third_party_sdk",
          "amazon_utils", tempMetaData.toString())
      // When orderId is null, nothing is launched and no callback runs, so the web view waits.
      if (orderId != null) {
        val miscMap = HashMap<String, Any>()
        miscMap["MERCHANT_ID"] = sellerId
        val payload = AmazonPayTransactionRequest(orderId, miscMap)
        val data = b_2.d(payload, activity)
        // The map returned by b_2.d is read under its "Intent" and "Options" keys. A missing or
        // wrongly typed entry throws, and the catch below handles it.
        bridgeComponents.fragmentHooks.startActivityForResult(data["Intent"] as Intent,
            amazonProcessChargeCode, data["Options"] as Bundle?)
      }
    } catch (exception: java.lang.Exception) {
      bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call",
          "external_sdk", "amazon_utils", "Process Charge Exception", exception)
      try {
        // On failure, the callback gets the same keys with empty strings, so the web side can
        // always parse a result.
        val returnMetaData: JSONObject = org.json.JSONObject()
        returnMetaData.put("signature", "")
        returnMetaData.put("status", "")
        returnMetaData.put("transactionId", "")
        returnMetaData.put("verificationOperationName", "")
        returnMetaData.put("verificationParameters", "")
        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback,
            returnMetaData.toString())
      } catch (exception: java.lang.Exception) {
        bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call",
            "external_sdk", "amazon_utils", "JSON Exception", exception)
      }
    }
  }

  @JavascriptInterface
  fun checkAmazonApiKey(): Boolean {
    try {
      // assets.list("") lists the root asset folder. A null listing counts as no key.
      return bridgeComponents.context.resources.assets.list("")?.contains("api_key.txt") ?: false
    } catch (exception: IOException) {
      bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call",
          "external_sdk", "amazon_utils", "Check Api Key Exception", exception)
    }
    return false
  }

  @JavascriptInterface
  fun checkAmazonSdk(): Boolean {
    // The SDK is only touched when the key file exists, so a missing key reports false.
    if(checkAmazonApiKey()) {
      try {
        // Touching the SDK's executor fails when the Amazon Pay SDK is not present
        val amazonPayExecutorService: ExecutorService = b_2.a
        return true
      } catch (exception: Exception) {
        return false
      } catch (error: LinkageError) {
        return false
      }
    }
    return false
  }

  @JavascriptInterface
  fun checkAmazonSdk(callback: String?) {
    // The callback gets the text "true" or "false".
    bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback,
        checkAmazonSdk().toString())
  }

  @JavascriptInterface
  fun linkAmazonPay(
    sellerId: String?,
    callback: String?,
    error: String?,
  ) {
    amazonLinkCallback = callback
    val sellerId: String = sellerId ?: ""
    // The verifier is created before the activity check, and only its derived challenge goes into
    // the request. The raw verifier is handed back to the web side below.
    val codeVerifier: String = APayUtils.getCodeVerifier()
    val activity = bridgeComponents.activity
    if (activity == null) {
      bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(error, "Activity Context is null")
      return
    }
    try {
      val tempMetaData: JSONObject = org.json.JSONObject()
      tempMetaData.put("method", "linkAmazonPay")
      tempMetaData.put("seller_id", sellerId)
      bridgeComponents.trackerInterface.trackLifecycle("hypersdk", "info", "third_party_sdk",
          "amazon_utils", tempMetaData.toString())
      val amazonPayLinkIntent = b_2.a(
          AmazonPayAuthorizationRequest(sellerId, APayUtils.generateCodeChallenge(codeVerifier)), activity)
      // onActivityResult here only matches code 112, so it returns false for this launch's result.
      bridgeComponents.fragmentHooks.startActivityForResult(amazonPayLinkIntent, 111, null)
      // On success the verifier is sent to the callback named by error. On failure, the callback
      // named by callback gets the exception text.
      bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(error, codeVerifier)
    } catch (exception: Exception) {
      bridgeComponents.trackerInterface.trackAndLogException(interfaceName, "api_call",
          "external_sdk", "amazon_utils", "Error linking amazon pay", exception)
      bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback,
          exception.toString())
    }
  }

  @JavascriptInterface
  fun duiAmazonLinkStatus(data: String?) {
    // This forwards data unchanged to the callback kept by the most recent linkAmazonPay.
    bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(amazonLinkCallback, data)
  }

  @JavascriptInterface
  fun getAmazonpayPaymentMetadata(
    sellerId: String?,
    callback: String?,
  ) {
    // The metadata request runs off the calling thread. Without an activity, the callback gets an
    // empty string.
    ExecutorManager.runOnBackgroundThread {
      val sellerId: String = sellerId ?: ""
      val activity = bridgeComponents.activity
      if (activity != null) {
        val miscMap = HashMap<String, Any>()
        miscMap["MERCHANT_ID"] = sellerId
        val payload = AmazonPayTransactionMetadataRequest(miscMap)
        val response: String = b_2.b(payload, activity)
        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback,
            response)
      } else
        bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(callback , "")
    }
  }
}
