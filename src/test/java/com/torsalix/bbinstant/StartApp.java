package com.torsalix.bbinstant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.login.LoginFragment;
import com.torsalix.bbinstant.ui.login.LoginOtpFragment;
import com.torsalix.bbinstant.ui.walkthrough.OnBoardingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendStandIn;
import standin.device.VendingMachineStandIn;

/**
 * Not a test: the README's start command (mvn test -Dtest=StartApp). Starts the backend stand-in,
 * points the app at it through its protocol setting, starts the app from its launcher (App, then
 * SplashActivity) under Robolectric and follows each screen that a screen opens until none opens
 * for a while; then prints the screen it reached with its visible texts and writes a picture of it
 * to target/start-screen.png. The vending-machine stand-in serves machine M1001, whose Wi-Fi is in
 * range. With -Dstart.phone=<10 digits> it also acts as that user: skips the walkthrough, logs in
 * with the OTP from the stand-in's log, reaches the machine screen with its trays, opens the drawer, and then
 * starts the app a second time (pictures drawer-screen.png and second-start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start(Integer.getInteger("backend.port"));
        VendingMachineStandIn machine = VendingMachineStandIn.start(0, backend);
        backend.setSetting("websocket.endpoint", "127.0.0.1:" + machine.port());
        // The user stands at machine M1001: its Wi-Fi network is in range.
        Screens.networksInRange.add("BBI_M1001");
        try {
            PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
            String phone = System.getProperty("start.phone");
            Activity reached = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), backend, phone);
            report(reached, "start-screen.png");
            if (phone != null && reached.findViewById(R.id.drawer_layout) != null) {
                System.out.println("[start] drawer opened");
                ((DrawerLayout) reached.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
                shadowOf(Looper.getMainLooper()).idle();
                report(reached, "drawer-screen.png");
            }
            if (phone != null) {
                System.out.println("[start] second start");
                report(follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), backend, phone),
                        "second-start-screen.png");
            }
        } finally {
            machine.stop();
            backend.stop();
        }
    }

    private static Activity follow(Activity current, BackendStandIn backend, String phone) throws Exception {
        System.out.println("[start] " + current.getClass().getSimpleName());
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 6000) {
            Screens.idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("[start] -> " + current.getClass().getSimpleName());
                quietSince = System.currentTimeMillis();
                if (phone != null && current instanceof OnBoardingActivity) {
                    current.findViewById(R.id.btnSkip).performClick();
                } else if (phone != null && current instanceof LoginActivity) {
                    logIn((LoginActivity) current, backend, phone);
                }
            }
            Thread.sleep(50);
        }
        return current;
    }

    private static void logIn(LoginActivity activity, BackendStandIn backend, String phone) throws Exception {
        activity.findViewById(R.id.btnRegisterLogin).performClick();
        LoginFragment login = Screens.awaitShown(activity, R.id.container, LoginFragment.class);
        ((EditText) login.requireView().findViewById(R.id.edit_phone_number)).setText(phone);
        login.requireView().findViewById(R.id.btnRegisterLogin).performClick();
        LoginOtpFragment otpScreen = Screens.awaitShown(activity, R.id.container, LoginOtpFragment.class);
        String otp = backend.lastOtp("+91" + phone);
        System.out.println("[start] OTP from the stand-in's log: " + otp);
        ((EditText) otpScreen.requireView().findViewById(R.id.edit)).setText(otp);
        otpScreen.requireView().findViewById(R.id.btn_verify).performClick();
    }

    private static void report(Activity current, String picture) throws Exception {
        View root = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen reached: " + current.getClass().getName());
        for (String text : texts) {
            System.out.println("[start]   text: " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", picture);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
