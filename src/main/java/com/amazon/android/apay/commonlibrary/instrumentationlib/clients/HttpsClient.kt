package com.amazon.android.apay.commonlibrary.instrumentationlib.clients

import java.io.DataOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * **HttpsClient** uploads events files to KDS using the HTTPS POST method.
 */
class HttpsClient {
    /**
     * Replaced on every uploadFile call, so it only ever refers to the connection of the latest
     * upload.
     */
    var connection: HttpsURLConnection? = null

    /**
     * **uploadFile()** is responsible for uploading events file to KDS using HTTPS POST method.
     *
     * @param eventsEndpoint End point for KDS to receive events from SDK
     * @param fileName Name of events file
     * @param sdk_name content sent as the file part of the multipart body
     * @return the HTTP response code of the upload
     */
    @Throws(Exception::class)
    fun uploadFile(eventsEndpoint: String, fileName: String, sdk_name: String): Int? {
        try {
            // The body is built before the connection because createConnection needs its exact
            // byte length for the Content-length header.
            val body: ByteArray = buildMultipartBody(fileName, sdk_name)
            connection = createConnection(eventsEndpoint, body)
            // The boundary named here must match the token used in buildMultipartBody, giving
            // "multipart/form-data;boundary=*****".
            connection!!.setRequestProperty(
                CONTENT_TYPE, MULTIPART_CONTENT_TYPE
                        + ";" + BOUNDARY + "=" + BOUNDARY_TOKEN
            )
            // Writing the body sends the request; use closes the stream even when the write
            // throws.
            DataOutputStream(connection?.outputStream).use { outputStream ->
                outputStream.write(
                    body
                )
            }
            connection?.responseCode
            // Reading responseCode waits for the server's reply. The connection was set above, so
            // the value is not null despite the Int? type.
            return connection?.responseCode
        } catch (e: MalformedURLException) {
            // MalformedURLException is a subclass of IOException, so this clause must stay before
            // the IOException one to keep its own message. Both clauses wrap the cause in a plain
            // Exception.
            throw Exception("Unable to form endpoint: $eventsEndpoint while sending events form sdk to kds", e)
        }

        catch (e: IOException) {
            throw Exception("Unable to upload metric events file from SDK to KDS for endpoint: $eventsEndpoint and fileName: $fileName", e)
        }
    }

    /**
     * Given an event endpoint and a body of bytes, creates a HTTP connection to an endpoint.
     *
     * @param eventEndPoint the endpoint to send data to
     * @param body          the data to send
     */
    private fun createConnection(eventEndPoint: String, body: ByteArray): HttpsURLConnection {
        // An unparseable URL throws MalformedURLException here. A non-https URL does not give an
        // HttpsURLConnection, so this cast throws ClassCastException, which uploadFile does not
        // wrap.
        val connection = URL(eventEndPoint).openConnection() as HttpsURLConnection
        connection.useCaches = false
        // doOutput must be true before outputStream can be used to send the POST body.
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.setRequestProperty("Connection", KEEP_ALIVE_VALUE)
        connection.setRequestProperty(CACHE_CONTROL_KEY, CACHE_CONTROL_VALUE)
        connection.setRequestProperty(CHARSET_KEY, CHARSET_VALUE)
        connection.connectTimeout = CONNECTION_TIMEOUT_IN_MS
        // This is the UTF-8 byte count, not the character count, which is why the body is already
        // a ByteArray.
        connection.setRequestProperty(CONTENT_LENGTH, body.size.toString())

        try {
            // getInstance throws when the "GmsCore_OpenSSL" provider is not installed. Passing
            // null to init selects the default key managers, trust managers and random source.
            val sslContext = SSLContext.getInstance("TLS", "GmsCore_OpenSSL")
            sslContext.init(null, null, null)
            connection.sslSocketFactory = sslContext.socketFactory
        } catch (exception: Exception) {
            // Any failure with that provider falls back to the platform's default TLS context, so
            // the upload still proceeds.
            connection.sslSocketFactory = SSLContext.getDefault().socketFactory
        }
        return connection
    }

    /**
     * Builds the multipart body.
     *
     * @return the byte array of the resulting multipart body
     */
    private fun buildMultipartBody(fileName: String, sdkName: String): ByteArray {
        // For fileName "a.log" this gives: Content-Disposition: form-data;
        // name="file";filename="a.log" followed by CRLF.
        val contentDisposition: String =
            CONTENT_DISPOSITION + ": " + FORM_DATA + "; " + NAME_ATTRIBUTE +
                    "=\"" + "file" + "\";" + FILENAME_ATTRIBUTE + "=\"" + fileName + "\"" +
                    CRLF
        // Layout is "--*****", CRLF, the disposition line with its own CRLF, a blank-line CRLF,
        // then sdkName as the part content, CRLF, "--*****--" and CRLF. The blank line separates
        // the part headers from the content.
        val multipartBody = (BOUNDARY_PREFIX
                + BOUNDARY_TOKEN
                + CRLF
                + contentDisposition
                + CRLF
                + sdkName
                + CRLF
                + BOUNDARY_PREFIX
                + BOUNDARY_TOKEN
                + BOUNDARY_PREFIX
                + CRLF)
        return multipartBody.toByteArray(StandardCharsets.UTF_8)
    }

    companion object {
        private const val KEEP_ALIVE_VALUE = "Keep-Alive"
        private const val CACHE_CONTROL_KEY = "Cache-Control"
        private const val CACHE_CONTROL_VALUE = "no-cache"
        private const val MULTIPART_CONTENT_TYPE = "multipart/form-data"
        /**
         * Under the multipart format, this token must not appear inside sdkName, or the part would
         * end early.
         */
        private const val BOUNDARY_TOKEN = "*****"
        private const val BOUNDARY_PREFIX = "--"
        private const val CRLF = "\r\n"
        private const val BOUNDARY = "boundary"
        private const val CHARSET_KEY = "charset"
        private const val CHARSET_VALUE = "UTF-8"
        private const val CONTENT_LENGTH = "Content-length"
        /**
         * Ten seconds. connectTimeout limits only connection setup, not reading the response.
         */
        private const val CONNECTION_TIMEOUT_IN_MS = 10000
        private const val CONTENT_DISPOSITION = "Content-Disposition"
        private const val CONTENT_TYPE = "Content-Type"
        private const val FORM_DATA = "form-data"
        private const val NAME_ATTRIBUTE = "name"
        private const val FILENAME_ATTRIBUTE = "filename"
    }
}
