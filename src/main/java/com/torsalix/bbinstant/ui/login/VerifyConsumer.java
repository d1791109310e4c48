/*
 * Rx Consumer with three untyped slots whose meaning depends on kind. For kinds 0 and 1, first is
 * the LoginPresenter, second the OTP and third the phone. On registration success, kind 0 decrypts
 * the credentials if they are flagged as encrypted and saves the user and secret. It then requests
 * a client-credentials token, sending the result to OtpRequestConsumer kinds 3 and 4. Kind 1 logs
 * the failure and passes it to handleError. Any other kind handles a payment type choice: first is
 * a PaymentManager, second the PaymentType and third a SingleEmitter.
 */
package com.torsalix.bbinstant.ui.login;

import android.util.Base64;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.auth.AuthRepository;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class VerifyConsumer implements Consumer{
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  
  public VerifyConsumer(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override public final void accept(Object obj) {
    // 0: registration success, 1: registration failure, otherwise: payment type selection result
    switch(this.kind) {
      case 0:
        UserEntity userEntity = (UserEntity) obj;
        LoginPresenter presenter = (LoginPresenter) this.first;
        Objects.requireNonNull(presenter);
        // A null user is only logged; no token is requested, so the login chain stops here.
        boolean hasUser = userEntity != null;
        String phone = (String) this.third;
        PlowUtils.Debug.logLogin("OTP verification success. phone: " + phone);
        PlowUtils.Login.trackLogin(3, phone);
        PlowUtils.Debug.logLogin("User registration success and got user details: " + hasUser);
        if (userEntity != null) {
          if (userEntity.getUser().isClientDataEncrypted()) {
            String clientId = userEntity.getUser().getClientId();
            // Both values are decrypted with StringUtils.decrypt, using the user's timestamp as
            // the first argument.
            String decryptedClientId = StringUtils.decrypt(userEntity.getUser().getTimestamp(), clientId);
            String clientSecret = userEntity.getUser().getClientSecret();
            String decryptedClientSecret = StringUtils.decrypt(userEntity.getUser().getTimestamp(), clientSecret);
            userEntity.getUser().setClientId(decryptedClientId);
            userEntity.getUser().setClientSecret(decryptedClientSecret);
          }
          PreferenceStore preferenceStore = PreferenceStore.getInstance();
          // The user is saved after decryption, so the stored JSON holds the decrypted
          // credentials.
          PreferenceStore.getInstance().putString("BBI_USER", ((Gson) preferenceStore.gson).toJson(userEntity));
          String clientSecret2 = userEntity.getUser().getClientSecret();
          PreferenceStore.getInstance().putString("BBI_CLIENT_SECRET", clientSecret2);
          PlowUtils.Debug.logLogin("request user token - attempt");
          // Base64 flag 2 is NO_WRAP, so no newline ends up in the header. For example, "id" and
          // "sec" give "Basic aWQ6c2Vj". getBytes uses the platform default charset.
          String basicAuth = "Basic " + new String(Base64.encode((userEntity.getUser().getClientId() + ":" + userEntity.getUser().getClientSecret()).getBytes(), 2));
          AuthRepository repository = presenter.authRepository;
          Objects.requireNonNull(repository);
          JsonObject jsonObject = new JsonObject();
          jsonObject.addProperty("grant_type", "client_credentials");
          jsonObject.addProperty("scope", "default");
          // The request allows up to four attempts through retry(3). The token goes to
          // OtpRequestConsumer kind 3, which then fetches settings.
          presenter.disposables.add(repository.authService.token(basicAuth, "client_credentials", "default").retry(3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                  new OtpRequestConsumer(presenter, 3), new OtpRequestConsumer(presenter, 4)));
        }
        return;
      case 1:
        Throwable error = (Throwable) obj;
        LoginPresenter presenter2 = (LoginPresenter) this.first;
        Objects.requireNonNull(presenter2);
        String failedPhone = (String) this.third;
        PlowUtils.Debug.logLogin("OTP verification failed. phone: " + failedPhone + "--" + error.getLocalizedMessage());
        PlowUtils.Login.trackLogin(5, failedPhone);
        presenter2.handleError(error);
        return;
      default:
        Boolean success = (Boolean) obj;
        PaymentManager manager = (PaymentManager) this.first;
        Objects.requireNonNull(manager);
        // selectedType changes only on true, but the result, true or false, is still passed to the
        // emitter.
        if (success.booleanValue()) {
          manager.selectedType = (PaymentType) this.second;
        }
        SingleEmitter emitter = (SingleEmitter) this.third;
        // A disposed emitter has no subscriber left, so the result is dropped.
        if (!emitter.isDisposed()) {
          emitter.onSuccess(success);
        }
    }
  }
}
