/*
 * Logs a customer in to the chat backend and keeps local session state in step with it.
 * loginCustomer keeps the caller's callback in a static field, updates the "kapchatpreference"
 * store, and starts a KapchatLogin task; when the customer code differs from the last one logged
 * in, that task is handed to KapchatDelteMessages instead of being run directly. KapchatLogin
 * encrypts the customer code with AES-CBC under a fresh IV, posts it to the init-ticket endpoint,
 * and decrypts the reply with the same IV. It then saves session details and starts KapchatService
 * with the chat credentials, and its result string reaches the static callback on the main thread.
 * clearSession wipes both preference stores, disconnects the shared connection and stops the
 * service; formatChatDate turns a timestamp into a day label.
 */
package com.solnebex.kapchatsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.encryption.EncUtil;
import com.solnebex.kapchatsdk.interfaces.CallBackResponse;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class KapchatHelper {

    /**
     * Shared by every login: loginCustomer overwrites it and KapchatLogin.onPostExecute reads it,
     * so when two logins overlap, both results go to whichever callback was stored last.
     */
    public static CallBackResponse callback;

    /**
     * Compares day, month and year fields in the device's default time zone rather than elapsed
     * hours, so a message sent just before midnight is labelled "Yesterday" a few minutes later.
     * Other days in the current year get the month name and unpadded day; older ones get a
     * two-digit day and the year.
     */
    public static String formatChatDate(long timemillis) {

        Calendar msgDate = Calendar.getInstance();
        msgDate.setTimeInMillis(timemillis);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting from DAY_OF_YEAR rolls over month and year boundaries, so on the first of
        // January this is the last day of December of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String dateFormated;
        if (today.get(Calendar.DAY_OF_MONTH) == msgDate.get(Calendar.DAY_OF_MONTH) && today.get(Calendar.MONTH) == msgDate.get(Calendar.MONTH) && today.get(Calendar.YEAR) == msgDate.get(Calendar.YEAR)) {
            dateFormated = "Today";
        } else if (yesterday.get(Calendar.DAY_OF_MONTH) == msgDate.get(Calendar.DAY_OF_MONTH) && yesterday.get(Calendar.MONTH) == msgDate.get(Calendar.MONTH) && yesterday.get(Calendar.YEAR) == msgDate.get(Calendar.YEAR)) {
            dateFormated = "Yesterday";
        } else if (today.get(Calendar.YEAR) == msgDate.get(Calendar.YEAR)) {
            dateFormated = android.text.format.DateFormat.format("MMMM d", msgDate).toString();
        } else {
            dateFormated = android.text.format.DateFormat.format("MMMM dd yyyy", msgDate).toString();
        }
        return dateFormated;
    }

    /**
     * A null or empty customer code reports KS0201 through the callback and changes no
     * preferences. Both branches of the next test run the same steps, so what actually varies is
     * whether lastcustomerCode matches and whether a guest session is stored.
     */
    public static void loginCustomer(Context context, String customerCode, String supportKey, String encKey, CallBackResponse callbak) {

        callback = callbak;

        KapchatDatabaseInstance.getInstance(context);

        if (customerCode != null && !customerCode.equalsIgnoreCase("")) {
            if (context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId", "").equalsIgnoreCase("") == false
                    && context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("customerCode", "").equalsIgnoreCase(customerCode) == true) {
                System.out.println("#### value in this context 1 is : " + context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("customerCode", ""));
                System.out.println("#### value in this context 2 is : " + customerCode);

                SharedPreferences.Editor spe = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                int n = 0;
                // A customer other than the last one logged in resets lastLogout, the notification
                // list, the resource and firstIndex, and sets n to 1 so the login goes through
                // KapchatDelteMessages.
                if (context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("lastcustomerCode", "").equalsIgnoreCase(customerCode) != true) {
                    spe.putString("lastLogout", "");
                    spe.putString("kapchatNotificationList", "");
                    spe.putString("kapchatresource", "");
                    spe.putString("firstIndex", "");
                    n = 1;
                }

                // Only for the same customer is a leftover guest session cleared. Because spe is
                // applied after clearSession has applied its own edits, the customer code, support
                // key and encryption key written below survive that wipe.
                if (n == 0 && context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("guestsession", "").equalsIgnoreCase("true") == true) {
                    clearSession(context);
                }
                spe.putString("lastcustomerCode", customerCode);
                spe.putString("customerCode", customerCode);
                spe.putString("supportKey", supportKey);
                // The notification list is blanked on every login, not just for a new customer.
                spe.putString("kapchatNotificationList", "");
                // Concatenating with "" means a null encKey is stored as the text "null" rather
                // than failing here.
                spe.putString("encryptionKey", "" + encKey);
                spe.apply();
                if (n == 0) {
                    KapchatHelper kapchatobj = new KapchatHelper();
                    // KapchatLogin is an inner class and needs an enclosing instance;
                    // THREAD_POOL_EXECUTOR runs it alongside other AsyncTasks instead of queueing
                    // it on the default serial executor.
                    kapchatobj.new KapchatLogin(context, customerCode, supportKey, encKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // For a changed customer, the login task is passed to KapchatDelteMessages
                    // rather than started here.
                    new KapchatDelteMessages(new KapchatHelper().new KapchatLogin(context, customerCode, supportKey, encKey)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                System.out.println("#### value in this context 1 is : " + context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("customerCode", ""));
                System.out.println("#### value in this context 2 is : " + customerCode);

                Boolean newcustomer = false;
                SharedPreferences.Editor spe = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                if (context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("lastcustomerCode", "").equalsIgnoreCase(customerCode) != true) {
                    newcustomer = true;
                    spe.putString("lastLogout", "");
                    spe.putString("kapchatNotificationList", "");
                    spe.putString("kapchatresource", "");
                    spe.putString("firstIndex", "");
                }

                if (newcustomer == false && context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("guestsession", "").equalsIgnoreCase("true") == true) {
                    clearSession(context);
                }
                spe.putString("lastcustomerCode", customerCode);
                spe.putString("customerCode", customerCode);
                spe.putString("supportKey", supportKey);
                spe.putString("kapchatNotificationList", "");
                spe.putString("encryptionKey", "" + encKey);
                spe.apply();

                if (newcustomer == false) {

                    KapchatHelper kapchatobj = new KapchatHelper();
                    kapchatobj.new KapchatLogin(context, customerCode, supportKey, encKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new KapchatDelteMessages(new KapchatHelper().new KapchatLogin(context, customerCode, supportKey, encKey)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else {
            // The callback was already replaced at the top of the method, so this error reaches
            // the caller's own callback.
            callback.onResult("KS0201");
        }
    }

    /**
     * With no stored customer code, it acts only when guestsession is "true" and otherwise returns
     * early, leaving the "kapchatnewRef" store untouched. The guest branch also clears taskId and
     * ticketId. Every other path ends by emptying the cached encrypted code, IV and login response
     * and resetting unreadCount to 0. Exceptions are printed and swallowed.
     */
    public static void clearSession(Context context) {
        try {
            if (context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("customerCode", "").equalsIgnoreCase("") == true) {
                if (context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("guestsession", "").equalsIgnoreCase("true") == true) {
                    SharedPreferences.Editor spe = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                    spe.putString("customerCode", "");
                    spe.putString("supportKey", "");
                    spe.putString("kapchatNotificationList", "");
                    spe.putString("encryptionKey", "");
                    spe.putString("userName", "");
                    spe.putString("password", "");
                    spe.putString("contactName", "");
                    spe.putString("supportId", "");
                    spe.putString("leadId", "");
                    spe.putString("guestsession", "");
                    spe.putString("taskId", "");
                    spe.putString("ticketId", "");
                    spe.apply();

                    // Both the null and the isConnected checks are needed because the static
                    // connection may never have been opened, or may already be down.
                    if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected()) {
                        KapchatConnection.connection.disconnect();
                    }
                    Intent it = new Intent(context, KapchatService.class);
                    context.stopService(it);
                } else {
                    return;
                }
            } else {
                SharedPreferences.Editor spe = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                spe.putString("customerCode", "");
                spe.putString("supportKey", "");
                spe.putString("kapchatNotificationList", "");
                spe.putString("encryptionKey", "");
                spe.putString("userName", "");
                spe.putString("password", "");
                spe.putString("contactName", "");
                spe.putString("supportId", "");
                spe.putString("leadId", "");
                spe.putString("guestsession", "");
                spe.apply();

                if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected()) {
                    KapchatConnection.connection.disconnect();
                }
                Intent it = new Intent(context, KapchatService.class);
                context.stopService(it);
            }
            SharedPreferences.Editor spe = context.getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).edit();
            spe.putString("ccEncoded", "");
            spe.putString("iv", "");
            spe.putString("returnExchangeJson", "");
            spe.putString("order_id_web", "");
            spe.putString("initLoginResponse", "");
            spe.putString("ticket_id_web", "");
            spe.putInt("unreadCount", 0);
            spe.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background login task. doInBackground returns "success", "KS203" when the server reply does
     * not yield a successful login, or "KS0202" when anything throws along the way.
     */
    public class KapchatLogin extends AsyncTask<Void, Void, String> {

        public final String customerCode;
        public final Context context;
        public String supportKey = "";
        public String encryptionKey = "";

        public KapchatLogin(Context context, String customerCode, String supportKey, String encKey) {
            this.context = context;
            System.out.println("####### value Cust code is : " + customerCode);
            this.customerCode = customerCode;
            this.supportKey = supportKey;
            this.encryptionKey = encKey;

        }

        @Override
        public final String doInBackground(Void... params) {

            String message = "success";
            String customerCode = this.customerCode;
            String encKey = this.encryptionKey;
            Context context = this.context;
            String ccEncoded = "";
            String iv = "";
            try {
                // random 16-character hex IV for the customer code encryption
                Random rand = new SecureRandom();
                StringBuilder sb = new StringBuilder();
                // Integer.toHexString drops leading zeros and yields one to eight characters, so
                // the loop may need several passes. For example, "7f3a9c01" followed by "e4b"
                // gives eleven characters and forces a third pass. The result is then cut to 16
                // characters, which is 16 ASCII bytes, the IV length AES-CBC requires.
                while (sb.length() < 16) {
                    sb.append(Integer.toHexString(rand.nextInt()));
                }
                iv = sb.toString();
                iv = iv.substring(0, 16);

                // encryptAes returns null on failure; URLEncoder.encode then throws on the null,
                // and the catch below turns that into KS0202.
                ccEncoded = encryptAes(iv, encKey, customerCode);
                System.out.println("####### value iv is : " + iv);
                System.out.println("####### value encrypted is : " + ccEncoded);
                System.out.println("####### value CC decrypt is : " + decryptAes(iv, encKey, customerCode));

                PackageInfo pInfo = null;
                try {
                    pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                String version = pInfo.versionName;

                // The encrypted code is Base64, whose '+', '/', '=' and line breaks must be
                // URL-encoded; the IV is plain hex and goes in as is. Every parameter travels in
                // the query string, and no request body is written.
                String url = "https://www.chatsupport.example/home/init-ticket-for-registered-user" + "?key=" + URLEncoder.encode(supportKey) + "&customer_code=" + URLEncoder.encode(ccEncoded) + "&iv_code=" + iv + "&is_check_recent_ticket=true" + "&app_version=" + version + "&api_version=" + "2.0";

                // Saved before the request, so these values remain even if the login fails, until
                // clearSession empties them.
                SharedPreferences.Editor spe = context.getSharedPreferences("kapchatnewRef", Context.MODE_PRIVATE).edit();
                spe.putString("ccEncoded", ccEncoded);
                spe.putString("iv", iv);
                spe.apply();

                // executeRequest reads iv_code back out of this URL to decrypt the server's reply
                // with the same IV.
                String result = executeRequest(url);
                if (!result.equalsIgnoreCase("success")) {
                    message = result;
                }

            } catch (Exception e) {
                e.printStackTrace();
                message = "KS0202";

            }
            return message;
        }

        @Override
        public final void onPostExecute(final String success) {
            super.onPostExecute(success);
            callback.onResult(success);
        }

        /**
         * Reads the whole reply as one string with the line breaks removed. If the connection
         * throws, for example on an HTTP error status, responseText stays null, the JSON parse
         * below fails, and doInBackground reports KS0202.
         */
        public final String executeRequest(String urlToo) throws IOException, JSONException {
            HttpURLConnection httpconn = null;

            URL url = new URL(urlToo);
            httpconn = (HttpURLConnection) url.openConnection();
            httpconn.setRequestMethod("POST");
            httpconn.setRequestProperty("Content-Language", "en-US");
            httpconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpconn.setDoInput(true);
            httpconn.setDoOutput(true);
            httpconn.connect();

            InputStream in = null;
            StringBuilder stringBuilder2 = new StringBuilder();
            String responseText;
            try {
                in = new BufferedInputStream(httpconn.getInputStream());
                BufferedReader responseStreamReader1 = new BufferedReader(new InputStreamReader(in));
                String line2 = "";
                while ((line2 = responseStreamReader1.readLine()) != null) {
                    stringBuilder2.append(line2);
                }
                responseText = stringBuilder2.toString();
            } catch (Exception e) {
                responseText = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
                httpconn.disconnect();
            }

            JSONObject appResponse = new JSONObject(responseText);
            // The IV is recovered from the request URL rather than passed as a parameter, which
            // ties the reply's decryption to the exact IV sent.
            Uri intentUri = Uri.parse(urlToo);
            String iv_code = intentUri.getQueryParameter("iv_code");
            Gson gsonaraynis = new Gson();
            KapchatLoginResponse kapModel = null;
            // decryptAes returns null on any failure, and Gson yields null for null input, so a
            // reply that fails to decrypt leaves kapModel null and ends in KS203. A missing
            // "response" key throws instead.
            kapModel = (KapchatLoginResponse) gsonaraynis.fromJson(decryptAes(iv_code, encryptionKey, appResponse.get("response").toString()), KapchatLoginResponse.class);
            Context context = this.context;
            // Success needs both a decoded model and a status of "success", in any letter case.
            if (kapModel != null && appResponse.get("status") != null && appResponse.get("status").toString().equalsIgnoreCase("success")) {
                Bundle bundle = new Bundle();

                SharedPreferences.Editor spe1 = context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                // Stores the still-encrypted response text, not the decoded model, after wrapping
                // it again with EncUtil.
                String response_final = appResponse.get("response").toString();
                // make sure the AES key exists in the Android keystore
                try {
                    // The GCM key under this alias is generated only if absent, so later logins
                    // reuse it. Keystore errors are printed and the login carries on.
                    EncUtil.keyStore = KeyStore.getInstance("AndroidKeyStore");
                    EncUtil.keyStore.load(null);
                    if (!EncUtil.keyStore.containsAlias("samplekeyalias")) {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(new KeyGenParameterSpec.Builder("samplekeyalias", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .setRandomizedEncryptionRequired(false)
                                .build());
                        keyGenerator.generateKey();
                    }
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (NoSuchProviderException e) {
                    e.printStackTrace();
                }
                String initLoginResponse;
                try {
                    // If EncUtil.encrypt throws, an empty string is stored in place of the login
                    // response.
                    initLoginResponse = EncUtil.encrypt(response_final);
                } catch (Exception e) {
                    e.printStackTrace();
                    initLoginResponse = "";
                }

                spe1.putString("initLoginResponse", initLoginResponse);
                spe1.putString("userName", "");
                spe1.putString("password", "");
                spe1.putString("resourcePrefix", "" + kapModel.resourcePrefix);
                // A missing lead id is stored as "0".
                spe1.putString("leadId", kapModel.leadId == null ? "0" : kapModel.leadId);
                spe1.putString("guestsession", "false");
                spe1.apply();

                // The old connection is dropped and the static reference set to null below, so the
                // service begins from no connection using the fresh credentials.
                if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected()) {
                    KapchatConnection.connection.disconnect();
                }
                // Chat credentials go to the service only through Intent extras; the userName and
                // password preferences were blanked just above.
                bundle.putString("userName", kapModel.userName);
                bundle.putString("password", kapModel.password);
                bundle.putString("contactName", kapModel.contactName);
                bundle.putString("supportId", kapModel.supportId);
                bundle.putString("bucketName", kapModel.bucketName);
                bundle.putString("uploadSecretKey", kapModel.uploadSecretKey);
                bundle.putString("uploadAccessKey", kapModel.uploadAccessKey);
                KapchatConnection.connection = null;

                Intent it = new Intent(context, KapchatService.class);
                it.putExtras(bundle);
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startService(it);
                } else {
                    context.startService(it);
                }

                httpconn.disconnect();
                return "success";
            }
            // Every unsuccessful reply clears the session. loginCustomer has already stored the
            // customer code, so clearSession takes its registered-user branch.
            KapchatHelper.clearSession(context);
            return "KS203";
        }
    }

    /**
     * Uses the first 16 characters of the key, converted with the platform default charset, as an
     * AES-128 key. A 20-character key is cut to 16, but a 10-character key gives a 10-byte key
     * that Cipher.init rejects. An IV that is not 16 bytes is also rejected. A null key or input
     * fails too, and every failure returns null.
     */
    public static String encryptAes(String iv, String oldKey, String plainText) {
        try {
            String SECRETKEY = "";
            if (oldKey.length() > 16) {
                SECRETKEY = oldKey.substring(0, 16);
            } else
                SECRETKEY = oldKey;

            byte[] raw = SECRETKEY.getBytes();
            byte[] iv1 = iv.getBytes();

            byte[] clear = plainText.getBytes("UTF-8");
// Cipher is not thread safe

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            @SuppressLint("GetInstance") Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
            params.init(new IvParameterSpec(iv1));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, params);
            byte[] encrypted = cipher.doFinal(clear);

            // Base64.DEFAULT inserts line breaks, including a trailing one, which decryptAes's
            // DEFAULT decoding accepts.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Mirrors encryptAes with the same key truncation and also cuts the IV to 16 characters. Every
     * failure, including a wrong key or a mismatched IV that breaks the padding, returns null; the
     * catch blocks only call toString, so nothing is logged.
     */
    public static String decryptAes(String iv, String oldKey, String encrypted) {
        String SECRETKEY = "";
        try {
            if (oldKey.length() > 16) {
                SECRETKEY = oldKey.substring(0, 16);
            } else
                SECRETKEY = oldKey;

            if (iv.length() > 16) {
                iv = iv.substring(0, 16);
            }

            byte[] raw = SECRETKEY.getBytes();
            byte[] iv1 = iv.getBytes();

// Cipher is not thread safe
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            @SuppressLint("GetInstance") Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
            params.init(new IvParameterSpec(iv1));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, params);
            // The input must be Base64 as produced by encryptAes or the server; malformed Base64
            // throws and is caught by the final block.
            byte[] enc = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] result = cipher.doFinal(enc);
            return new String(result, "UTF-8");
        } catch (NoSuchPaddingException e) {
            e.toString();
        } catch (BadPaddingException e) {
            e.toString();
        } catch (UnsupportedEncodingException e) {
            e.toString();
        } catch (NoSuchAlgorithmException e) {
            e.toString();
        } catch (InvalidKeyException e) {
            e.toString();
        } catch (IllegalBlockSizeException e) {
            e.toString();
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }
}
