package com.amazon.android.apay.commonlibrary.instrumentationlib.encryptor

import android.util.Base64

import com.amazon.android.apay.commonlibrary.instrumentationlib.constants.PublicKeys
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * HybridEncryptor is responsible for encrypting an event json string by using AES-GCM symmetric key encryption,
 * after which, the symmetric key is encrypted using an RSA public key.
 *
 *
 *
 * Encryption Steps :
 * --------------------------------------------------
 * 1. Creates a AES key of size 256 bits using AES algorithm.
 * 2. Creates a Initialisation vector and initiates Cipher instance with AES-GCM algorithm.
 * 3. Encrypts event using Cipher, IV and AES key.
 * 4. Encrypts AES key using RSA encryption i.e RSA/ECB/OAEPWithSHA-1AndMGF1Padding.
 * 5. Creates a payload by encoding encrypted Data, IV, AES key to base64.
 */
class HybridEncryptor : ObjectConstructor<Any> {
    /**
     * Selects the RSA public key from PublicKeys.keysByClientId and is echoed in the payload. It
     * is null when the no-argument constructor is used.
     */
    private var clientId: String? = null

    constructor() {}
    constructor(clientId: String?) {
        this.clientId = clientId
    }

    /**
     * Encrypts the data by using Cipher instance, combination of AES and RSA algorithm.
     *
     * @param dataToBeEncrypted plaintext data string which needs to be encrypted.
     * @return encrypted payload.
     */
    fun encrypt(dataToBeEncrypted: String): Map<String, String?> {
        return try {
            // getting secretKey and initVector
            val keyGenerator = KeyGenerator.getInstance("AES")
            // A new 256-bit key is generated on every call, so each payload has its own session
            // key.
            keyGenerator.init(AES_KEY_SIZE)
            val secretKey = keyGenerator.generateKey()
            val cipher = Cipher.getInstance(AES_GCM_CIPHER_ALGORITHM)
            val secretKeySpec = SecretKeySpec(secretKey.encoded, "AES")
            // AES has a 16-byte block size, so the IV is 16 random bytes.
            val iv = ByteArray(cipher.blockSize)
            val random = SecureRandom()
            random.nextBytes(iv)

            // encrypting using AES GCM Cipher
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(iv))
            // UTF-8 is used so that the decrypted bytes decode to the same text.
            val plainTextBytes = dataToBeEncrypted.toByteArray(StandardCharsets.UTF_8)
            // In GCM mode the result is the ciphertext with the authentication tag appended.
            val encryptedData = cipher.doFinal(plainTextBytes)

            // encrypting secretkey using RSA encryption
            val secretKeyBytes = secretKey.encoded
            // A clientId with no entry, including null, gives null. The !! below then throws
            // NullPointerException, which the outer catch wraps.
            val publicKeyString = PublicKeys.keysByClientId[clientId]
            val publicKeyBytes = publicKeyString!!.toByteArray(StandardCharsets.UTF_8)
            // The stored key must be Base64 text of an X.509 SubjectPublicKeyInfo encoding,
            // because X509EncodedKeySpec expects that format.
            val decodedPublicKey = Base64.decode(publicKeyBytes, Base64.NO_WRAP)
            val publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(
                    X509EncodedKeySpec(
                        decodedPublicKey
                    )
                )
            // The outer catch wraps this exception again. Callers therefore see the AES message,
            // with this RSA message as its cause.
            val encryptedSessionKey = try {
                val rsaEncryptionCipher = Cipher.getInstance(RSA_ECB_OAEP_CIPHER_ALGORITHM)
                rsaEncryptionCipher.init(Cipher.ENCRYPT_MODE, publicKey)
                // The 32-byte AES key is well under the OAEP SHA-1 limit of the key size in bytes
                // minus 42. For example, a 2048-bit key allows 214 bytes.
                rsaEncryptionCipher.doFinal(secretKeyBytes)
            } catch (e: Exception) {
                throw Exception("Exception occured while encrypting session key using RSA encryption algorithm.", e)
            }
            // The IV goes out unencrypted. The receiver needs all three values, plus the matching
            // private key, to decrypt.
            buildPayload(encryptedSessionKey, encryptedData, iv)
        } catch (e: Exception) {
            // Every failure above reaches the caller as a plain Exception, so no partial payload
            // is ever returned.
            throw Exception("Exception occurred while encrypting data using AES encryption algorithm.", e)
        }
    }

    /**
     * Method is responsible for building a payload which can be sent to server for decryption.
     * It basically encodes IV, encrypted data and session key in Base64 format.
     *
     * @param encryptedSessionKey AES session key, which is encrypted using public key of server.
     * @param encryptedData       event json plaintext, which is encrypted by AES session key.
     * @param iv                  random ByteArray generated for AES-GCM algorithm.
     * @return encoded payload to be uploaded to server.
     */
    private fun buildPayload(
        encryptedSessionKey: ByteArray,
        encryptedData: ByteArray,
        iv: ByteArray
    ): Map<String, String?> {
        // Uses the URL-safe alphabet with no padding or line breaks. For example, the 16-byte IV
        // becomes 22 characters instead of 24.
        val encryptedDataB64 =
            String(Base64.encode(encryptedData, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE), StandardCharsets.UTF_8)
        val ivB64 = String(Base64.encode(iv, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE), StandardCharsets.UTF_8)
        val encryptedSessionKeyB64 =
            String(Base64.encode(encryptedSessionKey, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE), StandardCharsets.UTF_8)
        // clientId may be null, which is why the map values are String?.
        return mapOf(
            ENCRYPTED_DATA_KEY to encryptedDataB64,
            IV_KEY to ivB64,
            ENCRYPTED_SESSION_KEY to encryptedSessionKeyB64,
            CLIENT_ID to clientId
        )
    }

    /**
     * Always fails, using the client id as the exception message.
     */
    override fun construct(): Any {
        throw JsonIOException(clientId)
    }

    companion object {
        const val AES_KEY_SIZE = 256
        const val AES_GCM_CIPHER_ALGORITHM = "AES/GCM/NoPadding"
        const val RSA_ECB_OAEP_CIPHER_ALGORITHM = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"
        const val IV_KEY = "iv"
        const val ENCRYPTED_DATA_KEY = "encryptedData"
        const val ENCRYPTED_SESSION_KEY = "encryptedSessionKey"
        const val CLIENT_ID = "clientId"
    }
}
