/*
 * Fulfils the SDKPaymentMetadataRole contract by handing each request and activity to a
 * PaymentMetaDataManager and returning its String result unchanged.
 */
package com.amazon.android.apay.commonlibrary.role

import android.app.Activity
import com.amazon.android.apay.commonlibrary.commonlib.manager.PaymentMetaDataManager
import com.amazon.android.apay.commonlibrary.interfaces.internal.SDKPaymentMetadataRole
import com.amazon.android.apay.commonlibrary.interfaces.model.AmazonPayTransactionMetadataRequest

class SDKPaymentMetadataRoleImpl : SDKPaymentMetadataRole {
    override fun fetchPaymentMetadata(amazonPayTransactionMetaDataRequest: AmazonPayTransactionMetadataRequest, activity: Activity): String {
        // A new manager is built on every call, so this class holds no state between requests.
        return PaymentMetaDataManager().getPaymentMetaData(amazonPayTransactionMetaDataRequest, activity)
    }
}
