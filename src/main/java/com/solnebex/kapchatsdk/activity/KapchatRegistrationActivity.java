/*
 * Runs a registration form that collects a name, email, contact number and message, and sends them
 * to a support chat service before opening the chat screen. On submit, the activity checks that
 * the name and message are filled in and that a network is up, then starts the inner task with the
 * form values and the support key read from the launching intent. The task shows a blocking
 * progress dialog from its constructor and sends the request off the UI thread. It then reads and
 * parses the response and calls KapchatHelper.clearSession, and returns a status string.
 * onPostExecute dismisses the dialog, then either opens KapchatScreenActivity with the message and
 * finishes this screen, or shows a failure toast.
 */
package com.solnebex.kapchatsdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solnebex.kapchatsdk.KapchatHelper;
import com.solnebex.kapchatsdk.KapchatLoginResponse;
import com.solnebex.kapchatsdk.R;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class KapchatRegistrationActivity extends AppCompatActivity {

    /**
     * Bound to the layout views in onCreate and read only when the submit button is tapped.
     */
    public EditText nameInput,emailInput,contactInput,messageInput;
    public TextView submitButton;
    /**
     * Stays null when the intent has no extras or no "supportKey" string; URLEncoder.encode then
     * throws on it, which doInBackground's catch turns into "KS0202".
     */
    public String supportKey;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kapchatregistration);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is expected to return the toolbar set on the line above, so it is
        // dereferenced without a null check.
        actionBar.setElevation(0f);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        contactInput = findViewById(R.id.contactno);
        messageInput = findViewById(R.id.message);
        submitButton = findViewById(R.id.submitBtn);

        // getExtras can be null even when the intent exists, so both are checked before the key is
        // read.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("supportKey")!=null){
                supportKey = getIntent().getExtras().getString("supportKey");
            }
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and message are required; an empty email or contact number is sent as
                // an empty parameter. Whitespace-only input passes this check.
                if (nameInput.getText().toString().equalsIgnoreCase("")) {
                    nameInput.setError("Enter Name");
                } else if (messageInput.getText().toString().equalsIgnoreCase("")) {
                    messageInput.setError("Enter your Query");
                } else {
                    nameInput.setError(null);
                    messageInput.setError(null);
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // A network that is still connecting also counts as connected.
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                    if (isConnected) {
                        // The task runs on the parallel thread pool instead of AsyncTask's default
                        // serial executor; its non-cancelable dialog stays up until onPostExecute,
                        // covering the form meanwhile.
                        new KapchatRegister(KapchatRegistrationActivity.this,nameInput.getText().toString() , emailInput.getText().toString(),contactInput.getText().toString(),messageInput.getText().toString(),supportKey).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(KapchatRegistrationActivity.this, "Please Check Your Internet Connection" , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner, not static, so it can use the outer activity for the dialog, the toast and finish().
     */
    public class KapchatRegister extends AsyncTask<Void, Void, String> {

        public final String userName,userMessage,userEmail,userContact,supportKey;
        public final Context context;
        public ProgressDialog progressDialog = null;

        public KapchatRegister(KapchatRegistrationActivity context, String userName,String email,String contact, String message, String supportKey) {
            this.userContact = contact;
            this.userName = userName;
            this.context = context;
            this.userMessage = message;
            this.userEmail = email;
            this.supportKey = supportKey;
            // The constructor is called from onClick on the UI thread, so the dialog is shown
            // before the background work starts.
            progressDialog = new ProgressDialog(KapchatRegistrationActivity.this);
            progressDialog.setMessage("Creating Session..." );
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public final String doInBackground(Void... voids) {
            String msg;

            try{
                // All values travel in the query string, each encoded with the one-argument
                // URLEncoder.encode, which uses the platform default charset; nothing is written
                // to the request body.
                String url = "https://www.support-chat.example/home/get-nonreg-supportchat-user.html?sk="+ URLEncoder.encode(supportKey) +"&name="+URLEncoder.encode(userName)+"&email="+URLEncoder.encode(userEmail)+"&contact="+URLEncoder.encode(userContact)+"&message="+URLEncoder.encode(this.userMessage);
                postRequest(url);
                // "KS203" means postRequest returned and "KS0202" means the request failed.
                // Connection and read failures both give "KS0202".
                msg = "KS203";
            }
            catch (Exception e){
                e.printStackTrace();
                msg = "KS0202";
            }

            return msg;
        }

        public final void postRequest(String url) throws IOException {

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.connect();
            BufferedInputStream input = null;
            StringBuffer buffer = new StringBuffer();
            String finalJson = null;
            // A failed read is rethrown, so the parse and the session clear below are skipped.
            try {
                input = new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String inputLine = "";
                // readLine strips line breaks, so a multi-line body is joined into a single string
                // with no separators.
                while ((inputLine = reader.readLine()) != null) {
                    buffer.append(inputLine);
                }
                finalJson = buffer.toString();
            } catch (Exception e) {
                // a failed read is passed on to the caller
                throw e;
            } finally {
                // The finally block closes the stream and disconnects on both success and failure;
                // an error while closing is ignored so it cannot hide the original exception.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                conn.disconnect();
            }
            // A malformed body makes Gson throw, which skips clearSession and reaches
            // doInBackground's catch as "KS0202".
            KapchatLoginResponse loginResponse = new Gson().fromJson(finalJson, KapchatLoginResponse.class);
            KapchatHelper.clearSession(context);

        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the result is checked, so the dialog goes away on both outcomes.
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Only a result equal to "KS203", ignoring case, opens the chat screen. Any other
            // result shows the failure toast.
            if(result.equalsIgnoreCase("KS203")){
                Bundle bundle = new Bundle();
                bundle.putString("templateMessage",userMessage);
                // The chat screen receives the typed message under "templateMessage"; finish()
                // then removes this form from the back stack, so Back from the chat screen does
                // not return here.
                Intent intent = new Intent(context, KapchatScreenActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                finish();
            }
            else {
                Toast.makeText(KapchatRegistrationActivity.this, "Registration Failed!1 Try Later !!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
