/*
 * Turns the two outcomes of a login step into screen changes for a LoginView. On success,
 * openHomeAfterLocations stores the received locations and opens BBInstantActivity with either a
 * saved pending deep link or the home link, then finishes the login activity. On failure,
 * handleError chooses a view state and a message by HTTP status, and parseError reads the server's
 * JSON error body. The presenter also builds the repositories, a disposable container and a
 * bearer-token header used with them.
 */
package com.torsalix.bbinstant.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.auth.AuthRepository;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.login.enitity.ErrorParser;
import com.torsalix.bbinstant.ui.login.repository.LoginRepository;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public final class LoginPresenter {

    //View
    public final LoginView view;

    // Repos
    public final LoginRepository loginRepository;
    public final AuthRepository authRepository;
    public final SettingRepository settingRepository;
    public final LocationRepository locationRepository;

    // Disposables
    public final CompositeDisposable disposables;

    public final String  bearerToken;

    public LoginPresenter(LoginView view) {
        this.view = view;
        this.loginRepository = new LoginRepository();
        this.authRepository = new AuthRepository();
        this.settingRepository = new SettingRepository();
        this.locationRepository = new LocationRepository();
        disposables = new CompositeDisposable();
        // Built once per presenter from a string resource, so every request made with it carries
        // the same "Bearer …" value.
        bearerToken = "Bearer " + view.getContext().getString(R.string.long_live_token);
    }

    /**
     * Static and handed the presenter, so it only needs the presenter's view. That view's context
     * must be an Activity, because it is cast and finished at the end.
     */
    public static void openHomeAfterLocations(LoginPresenter presenter, List locationList) {
        PlowUtils.Debug.logLogin("request recent loc - success");
        PreferenceStore.getLocationStore().saveAllLocations(locationList);
        // Only the first four locations become recent ones. With 7 locations, items 0–3 are saved;
        // with 3, all 3 are saved. The full list is always saved as well.
        if(locationList.size() > 4) {
            PreferenceStore.getLocationStore().saveRecentLocations(locationList.subList(0,4));
        }
        else {
            PreferenceStore.getLocationStore().saveRecentLocations(locationList);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        LoginView view = presenter.view;
        intent.setClass(view.getContext(), BBInstantActivity.class);
        String deeplink = PreferenceStore.getInstance().getString("pending_deeplink");
        if (!TextUtils.isEmpty(deeplink)) {
            Uri uri = Uri.parse(deeplink);
            intent.setData(uri);
            // Clearing the stored link makes it open only once, so a later login falls back to the
            // home link.
            PreferenceStore.getInstance().putString("pending_deeplink", null);
        } else {
            intent.setData(Uri.parse("bbinstant://home"));
        }
        // NEW_TASK together with CLEAR_TASK removes the existing task, so Back from the new screen
        // cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PlowUtils.ScreenViewHelper.trackScreenView(3, 1, LoginActivity.class.getName());
        view.getContext().startActivity(intent);
        ((Activity)view.getContext()).finish();
    }

    /**
     * Only an HttpException is parsed: its error body is read as a string and mapped by Gson to
     * ErrorParser, whose message is returned. A read failure, or any other throwable, gives the
     * generic "something went wrong" text.
     */
    public String parseError(Throwable throwable) {
        if(throwable instanceof HttpException) {
            ResponseBody body =  ((HttpException) throwable).response().errorBody();
            body.byteStream().toString();
            Gson gson =  new Gson();
            TypeAdapter<ErrorParser> adapter = gson.getAdapter(TypeToken.get(ErrorParser.class));
            String json = null;
            try {
                // string() consumes the body, so the body can be parsed once per exception; each
                // branch of handleError calls parseError only once.
                json = body.string();
                StringReader stringReader = new StringReader(json);
                JsonReader reader = new JsonReader(stringReader);
                ErrorParser error = adapter.read(reader);
                return error.getErrorMessage();
            } catch (IOException e) {
                // unreadable error body: fall back to the generic message
            }
        }
        return view.getContext().getString(R.string.something_went_wrong);
    }

    public void handleError(Throwable throwable) {
        PlowUtils.Debug.logLogin("error " + throwable.getLocalizedMessage());
        // Reset to state 0 before any branch, so each path starts from the same state.
        view.setState(0);
        if (throwable instanceof HttpException) {
            // 403 shows a fixed text instead of the server message and keeps the typed input.
            if (((HttpException) throwable).code() == 403) {
                view.showMessage("Maximum Accounts limit reached for this Phone Number ");
                return;
            } else if (((HttpException) throwable).code() == 401 || ((HttpException) throwable).code() == 400) {
                // 400 and 401 move the view to state 4 and show the parsed message, but unlike
                // other errors they do not clear the input.
                view.setState(4);
                view.showMessage(parseError(throwable));
                return;
            }
        }
        view.showMessage(parseError(throwable));
        view.clearInput();
    }
}
