/*
 * Checks that a package is signed by exactly one certificate whose SHA-256 digest matches a fixed
 * value, and reads the installed mShop app's version as four numbers. The signature check hashes
 * the signer's DER-encoded X.509 certificate through HexFormatter. The version reader turns every
 * lookup or parse failure into an unavailable result.
 */
package com.amazon.android.apay.commonlibrary.commonlib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Build

import com.amazon.android.apay.commonlibrary.interfaces.model.MShopVersionInfo

import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory

internal object AppSignatureVerifier {

    @SuppressLint("PackageManagerGetSignatures")
    fun hasExpectedSignature(packageInfo: PackageInfo): Boolean {
        // API 28 and later read the current signers from signingInfo, while older releases use the
        // legacy signatures field.
        val signatures: Array<android.content.pm.Signature> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val sInfo = packageInfo.signingInfo
            sInfo.apkContentsSigners
        } else {
            packageInfo.signatures
        }

        // Zero signers or several signers fail the check.
        if (signatures.size != 1) {
            return false
        }

        val cert: Signature = signatures[0]
        return try {
            val sha256: String? = computeCertificateSha256(cert)
            "2f19adeb284eb36f7f07786152b9a1d14b21653203ad0b04ebbf9c73ab6d7625".equals(sha256, ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    private fun computeCertificateSha256(sig: Signature): String? {
        val byteStream = ByteArrayInputStream(sig.toByteArray())
        val certificate = byteStream.use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
        val encodedCertificate: ByteArray = certificate.encoded
        val digest = MessageDigest.getInstance("SHA-256")
        // Gives 64 uppercase hex characters, which are compared case-insensitively above.
        return digest.digest(encodedCertificate)?.joinToString("", transform = HexFormatter)
    }

    fun getMShopVersion(context: Context): MShopVersionInfo {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                "in.amazon.mShop.android.shopping",
                0
            )
            val versions = packageInfo.versionName?.split(".")
            val majorVersion = versions?.get(0)?.toInt()
            val releaseVersion = versions?.get(1)?.toInt()
            val patchVersion = versions?.get(2)?.toInt()
            val flavorVersion =  versions?.get(3)?.toInt()

            MShopVersionInfo(true, majorVersion, releaseVersion, patchVersion, flavorVersion)
        } catch (ex: Exception) {
            MShopVersionInfo(false, 0, 0, 0, 0)
        }
    }

}
