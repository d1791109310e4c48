/*
 * Bundles many small, unrelated callbacks and helpers into one class. Each method casts the shared
 * target field to the type it needs, so an instance only works through the methods that match the
 * object it was built with. The int tag records the role an instance plays: toString, x and two
 * constructors branch on it, while other constructors fix it at 5, 10 or 22. One Context
 * constructor loads or creates an AES key wrapped by an RSA key pair in the Android keystore, and
 * encrypt and decrypt then use that key as the target. The session methods all route through
 * startSession, the stream readers build on h(), and getInstance and cancelTransaction share the
 * static cached instance.
 */
package app.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContentInfo;
import android.view.View;

import androidx.appcompat.widget.m3;
import androidx.core.view.accessibility.k_2;
import androidx.core.view.v1;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.m_2;

import ch.qos.logback.core.BasicStatusManager;
import ch.qos.logback.core.ContextBase;
import ch.qos.logback.core.joran.action.Action;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.CheckoutPayment;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;
import com.bumptech.glide.load.model.p;
import com.bumptech.glide.load.model.q;
import com.bumptech.glide.load.model.w;
import com.bumptech.glide.load.model.y;
import com.bumptech.glide.load.model.z;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.internal.a0;
import com.google.android.gms.common.internal.d0;
import com.google.android.gms.common.internal.l_2;
import com.google.android.gms.common.internal.r;
import com.google.android.gms.internal.location.n;
import com.google.android.gms.internal.measurement.d6;
import com.google.android.gms.internal.measurement.u2;
import com.google.android.gms.internal.measurement.zznw;
import com.google.android.gms.internal.measurement.zzpd;
import com.google.android.gms.measurement.internal.f0;
import com.google.android.gms.measurement.internal.n0;
import com.google.android.gms.measurement.internal.r0;
import com.google.android.gms.measurement.internal.r2;
import com.google.android.gms.measurement.internal.u1;
import com.google.android.gms.measurement.internal.z0;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.u;
import com.google.android.material.internal.v;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public final class TaggedAdapter implements androidx.appcompat.app.b_2, m3, androidx.core.view.g_2, k_2,
        com.google.android.gms.tasks.e_2, com.bumptech.glide.load.engine.cache.a_2, q, y,
        com.bumptech.glide.load.resource.bitmap.e_2, com.bumptech.glide.manager.j_2, r, l_2,
        com.google.android.gms.tasks.a_2, u, com.google.android.material.resources.a_2,
        com.google.android.material.shape.i_2,
        com.google.android.play.core.appupdate.internal.c_2 {

    public static TaggedAdapter taggedAdapter;
    /**
     * Created lazily by getInstance and reset to null by cancelTransaction, so the first
     * getInstance call after a handled transaction builds a new instance.
     */
    public static TaggedAdapter cached;
    /**
     * Fixed at construction. Only toString, x and the tag-driven constructors read it.
     */
    public final int tag;

    /**
     * The object that every method casts and works on. Its type must match the method being
     * called, or a ClassCastException follows.
     */
    public Object target;

    public TaggedAdapter(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    public static TaggedAdapter getInstance() {
        if (cached == null) {
            // Tag 11 matches no case in the int constructor, so the cached instance starts with a
            // null target.
            cached = new TaggedAdapter(11);
        }

        return cached;
    }

    @Override
    public Object A(Task task) {
        // Copies target, which must be a Collection, into a fresh list before handing it to C. The
        // task argument is not read.
        ArrayList arrayList = new ArrayList<>();
        arrayList.addAll((Collection) target);
        return com.google.firebase.b_2.C(arrayList);
    }

    public int readFully(final int bytesToRead, final byte[] buffer) throws IOException {
        int totalBytesRead = 0;
        int bytesRead = 0;
        // Keeps reading until bytesToRead bytes are in the buffer or the stream ends, because read
        // may return fewer bytes than asked. Example: asking for 10 bytes from a stream that
        // yields 4, then 2, then -1 returns 6.
        while (totalBytesRead < bytesToRead
                && (bytesRead = ((InputStream) target).read(buffer, totalBytesRead, bytesToRead - totalBytesRead)) != -1) {
            totalBytesRead += bytesRead;
        }
        // Only a stream that is already at its end throws. A partial read comes back as a short
        // count, so callers must compare the result with bytesToRead.
        if (totalBytesRead == 0 && bytesRead == -1) {
            throw new com.bumptech.glide.load.resource.bitmap.d_2();
        }
        return totalBytesRead;
    }

    public void cancelTransaction(boolean isSuccess) {
        MultiTaskHandler2 handler = (MultiTaskHandler2) target;
        // With a null handler, as on the instance getInstance creates, nothing happens and cached
        // stays in place.
        if (handler != null) {
            CheckoutPayment payment = (CheckoutPayment) handler.target;
            CheckoutCallback callback = payment.checkoutCallback;
            if (callback != null) {
                // On success the callback gets onComplete(true); otherwise it gets a
                // TransactionCancelled error.
                if (isSuccess) {
                    callback.onComplete(isSuccess);
                } else {
                    callback.onError(new CheckoutException.TransactionCancelled());
                }
            }
            // Clearing the callback means a second call finds it null and reports nothing.
            // Clearing cached makes the next getInstance build a fresh adapter.
            payment.checkoutCallback = null;
            cached = null;
        }
    }

    public Bundle buildCustomTabsBundle() {
        Bundle bundle = new Bundle();
        Integer color = (Integer) target;
        // A null colour returns an empty bundle.
        if (color != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        }
        return bundle;
    }

    public void checkForegroundSession() {
        ((r2) target).A();
        z0 service = (z0) ((r2) target).b;
        z0.i(service.h);
        service.w.getClass();
        // The rest runs only when h.I accepts the current time. The process must also report
        // importance 100, the foreground level logged below, before a session starts.
        if (service.h.I(System.currentTimeMillis())) {
            z0.i(service.h);
            service.h.t.a(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo =
                    new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                f0 logger = service.j;
                z0.k(logger);
                logger.F.b("Detected application was in foreground");
                service.w.getClass();
                // Passes isCollectionEnabled as false, so no _aib value is added to the _s event.
                startSession(System.currentTimeMillis(), false);
            }
        }
    }

    public void maybeStartSession(long currentTimestamp, boolean isCollectionEnabled) {
        ((r2) target).A();
        ((r2) target).E();
        z0 service = (z0) ((r2) target).b;
        z0.i(service.h);
        // When h.I accepts the timestamp, h.t.a(true) is called, and o().H() also runs if the u.i0
        // check passes.
        if (service.h.I(currentTimestamp)) {
            z0.i(service.h);
            service.h.t.a(true);
            zzpd.c();
            if (service.g.J(null, com.google.android.gms.measurement.internal.u.i0)) {
                service.o().H();
            }
        }
        z0.i(service.h);
        // The timestamp is stored through h.F.b on every call, whether or not a session then
        // starts.
        service.h.F.b(currentTimestamp);
        z0.i(service.h);
        // startSession runs only when h.t.b() returns true. The branch above and
        // checkForegroundSession call h.t.a(true), and startSession calls h.t.a(false).
        if (service.h.t.b()) {
            startSession(currentTimestamp, isCollectionEnabled);
        }
    }

    public void startSession(long currentTimestamp, boolean isCollectionEnabled) {
        ((r2) target).A();
        z0 service = (z0) ((r2) target).b;
        // Nothing at all is recorded when service.f() returns false.
        if (!service.f()) {
            return;
        }
        z0.i(service.h);
        service.h.F.b(currentTimestamp);
        service.w.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        z0.k(service.j);
        service.j.F.c(Long.valueOf(elapsedRealtime), "Session started, time");
        // The session id is the timestamp in whole seconds, so 1,700,000,000,123 ms gives
        // 1,700,000,000. That value goes to the _sid property, to h.G and into the _s event.
        long j = currentTimestamp / 1000;
        Long valueOf = Long.valueOf(j);
        z0.j(service.G);
        service.G.Q(currentTimestamp, valueOf, "auto", "_sid");
        z0.i(service.h);
        service.h.G.b(j);
        z0.i(service.h);
        service.h.t.a(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", j);
        // _aib=1 is added only when the u.Z check passes and the caller passed isCollectionEnabled
        // as true.
        if (service.g.J(null, com.google.android.gms.measurement.internal.u.Z) && isCollectionEnabled) {
            bundle.putLong("_aib", 1L);
        }
        z0.j(service.G);
        service.G.I(currentTimestamp, bundle, "auto", "_s");
        ((d6) zznw.b.a.a()).getClass();
        // A second event, _ssr, carries _ffr after _s. It is logged only when the u.c0 check
        // passes and h.L.o() returns a non-empty string.
        if (service.g.J(null, com.google.android.gms.measurement.internal.u.c0)) {
            z0.i(service.h);
            String o = service.h.L.o();
            if (!TextUtils.isEmpty(o)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", o);
                z0.j(service.G);
                service.G.I(currentTimestamp, bundle2, "auto", "_ssr");
            }
        }
    }

    @Override
    public Object a() {
        Context context =
                ((com.google.android.play.core.appupdate.e_2) target).a.a;
        // A missing context fails at once with NullPointerException, because, as the message says,
        // this provider may not return null.
        if (context != null) {
            return new com.google.android.play.core.appupdate.h_2(context);
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClipData b() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public com.bumptech.glide.load.engine.cache.b_2 build() {
        // The directory is the app cache dir, extended by the subfolder name held in the u2's c
        // field when that name is non-null.
        File cacheDirectory = ((Context) ((u2) target).b).getCacheDir();
        if (cacheDirectory == null) {
            cacheDirectory = null;
        } else {
            String subFolder = (String) ((u2) target).c;
            if (subFolder != null) {
                cacheDirectory = new File(cacheDirectory, subFolder);
            }
        }
        if (cacheDirectory == null) {
            return null;
        }
        // An existing directory is reused and a missing one is created along with its parents. If
        // creation fails, null is returned instead of a cache.
        if (((cacheDirectory.isDirectory()) || (cacheDirectory.mkdirs()))) {
            return new com.bumptech.glide.load.engine.cache.d_2(cacheDirectory, 262144000L);
        }
        return null;
    }

    @Override
    public com.google.android.material.shape.c_2 c(final com.google.android.material.shape.c_2 originalShape) {
        // An h_2 shape is returned unchanged. Any other shape becomes an h_2 built from its a()
        // value for the target rectangle divided by that rectangle's height; for example, 20 on a
        // rectangle 80 high gives 0.25.
        if (originalShape instanceof com.google.android.material.shape.h_2) {
            return originalShape;
        }
        return new com.google.android.material.shape.h_2(
                originalShape.a((RectF) target) / ((RectF) target).height());
    }

    @Override
    public v1 d(
            final View targetView,
            final v1 insets,
            final v initialPadding) {
        boolean changed = false;
        // C0 follows insets.a() whenever v0 is set, but a change there alone does not trigger the
        // refresh below.
        if (((BottomAppBar) target).v0) {
            ((BottomAppBar) target).C0 = insets.a();
        }
        boolean marginChanged = false;
        // E0 and D0 are compared before they are overwritten, so a change in either value is
        // detected.
        if (((BottomAppBar) target).w0) {
            marginChanged = ((BottomAppBar) target).E0 != insets.b();
            ((BottomAppBar) target).E0 = insets.b();
        }
        if (((BottomAppBar) target).x0) {
            if (((BottomAppBar) target).D0 != insets.c()) {
                changed = true;
            }
            ((BottomAppBar) target).D0 = insets.c();
        }
        // On a change, r0 and q0 are cancelled when present before J() and I() run. The insets are
        // returned unchanged in every case.
        if (marginChanged || changed) {
            if (((BottomAppBar) target).r0 != null) {
                ((BottomAppBar) target).r0.cancel();
            }
            if (((BottomAppBar) target).q0 != null) {
                ((BottomAppBar) target).q0.cancel();
            }
            ((BottomAppBar) target).J();
            ((BottomAppBar) target).I();
        }
        return insets;
    }

    @Override
    public boolean e(View targetView) {
        // The target index is one before the current page, so on page 0 this passes -1 to c.
        int previousItem = ((ViewPager2) targetView).getCurrentItem() - 1;
        ViewPager2 viewPager = ((m_2) target).d;
        if (viewPager.I) {
            viewPager.c(previousItem, true);
        }
        return true;
    }

    @Override
    public Object f(com.google.android.gms.common.api.l_2 result) {
        ((Response) target).setResult(result);
        return ((Response) target);
    }

    @Override
    public ContentInfo g() {
        return ((ContentInfo) target);
    }

    @Override
    public short h() throws IOException {
        // Reads one unsigned byte, from 0 to 255. End of stream throws d_2 instead of returning
        // -1.
        final int b = ((InputStream) target).read();
        if (b == -1) {
            throw new com.bumptech.glide.load.resource.bitmap.d_2();
        }
        return (short) b;
    }

    @Override
    public int i() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public boolean isConnected() {
        ((a0) target).getClass();
        return false;
    }

    @Override
    public com.bumptech.glide.load.data.d_2 j(final Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 1);
    }

    // Input is the 7-character version prefix followed by Base64 of IV (16 bytes) + ciphertext.
    public String decrypt(String s) {
        try {
            // substring(7) drops the seven-character "AES_00|" prefix that encrypt adds.
            String value = s.substring(7);
            HashSet versions = EncryptionVersionMigrator.supportedVersions;
            String result = null;
            // After decoding, the first 16 bytes are the IV and the rest is the ciphertext. Fewer
            // than 16 decoded bytes make IvParameterSpec throw.
            byte[] bytes = (value == null) ? null : Base64.decode(value, Base64.NO_WRAP);
            final IvParameterSpec ivParameterSpec = new IvParameterSpec(bytes, 0, 16);
            final Cipher ceaCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The target must be the SecretKeySpec made by the Context constructor, so the same
            // stored key reverses what encrypt produced.
            ceaCipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) target, ivParameterSpec);
            byte[] decryptedBytes = ceaCipher.doFinal(bytes, 16, bytes.length - 16);
            if (decryptedBytes != null) {
                try {
                    result = new String(decryptedBytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, such as bad padding from a wrong key, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean l() {
        final ActionBar ab = ((Activity) target).getActionBar();
        // True only when an action bar exists and has the home-as-up display option set.
        if ((ab != null) && ((ab.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int m() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public void n(Typeface typeface) {
        // A.c is set whenever A exists, even when the typeface is unchanged.
        if (((com.google.android.material.internal.b_2) target).A != null){
            ((com.google.android.material.internal.b_2) target).A.c = true;
        }
        // Only a different typeface is stored and triggers i(false), so passing the same one again
        // does nothing more.
        if (((com.google.android.material.internal.b_2) target).w != typeface) {
            ((com.google.android.material.internal.b_2) target).w = typeface;
            ((com.google.android.material.internal.b_2) target).i(false);
        }
    }

    public void addErrorStatus(Action action, String message, Throwable throwable) {
        // A null target, as when the ContextBase had no c value, drops the status without any
        // error.
        if (target != null) {
            ((BasicStatusManager) target).a(
                    new ch.qos.logback.core.status.a_2(2, message, action, throwable));
        }
    }

    @Override
    public void onSuccess(Object locationSettingsResponse) {
        // After a successful settings response, the current-location layout is hidden and the
        // location list is fetched again.
        int defaultValue = LocationSearchActivity.DEFAULT_VALUE;
        ((LocationSearchActivity) target).currentLocationLayout.setVisibility(View.GONE);
        ((LocationSearchActivity) target).fetchLocations();
    }

    @Override
    public void p(androidx.appcompat.graphics.drawable.f_2 upDrawable,
                                                 int contentDescription) {
        final ActionBar ab = ((Activity) target).getActionBar();
        // Without an action bar, neither the indicator nor its description is set.
        if (ab != null) {
            androidx.appcompat.app.d_2.b(ab, upDrawable);
            androidx.appcompat.app.d_2.a(ab, contentDescription);
        }
    }

    @Override
    public Drawable q() {
        // Reads homeAsUpIndicator from the action bar style through the themed context that u()
        // returns. The TypedArray is recycled after the drawable is taken from it.
        final TypedArray a = u().obtainStyledAttributes(null,
                new int[]{android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle,
                0);
        final Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    // Output is the "AES_00|" prefix followed by Base64 of IV (16 bytes) + ciphertext.
    public String encrypt(String s) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Null input is rejected at once. An empty string still encrypts to one full padding
        // block.
        if (s == null) {
            throw new IllegalArgumentException("The data to be encrypted is null!");
        }
        final byte[] iv = new byte[16];
        // A fresh random 16-byte IV on each call makes the same text encrypt differently every
        // time. The IV is stored ahead of the ciphertext so that decrypt can read it back.
        new SecureRandom().nextBytes(iv);
        HashSet versions = EncryptionVersionMigrator.supportedVersions;
        byte[] inputBytes = null;
        try {
            inputBytes = s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            String message = e.toString();
        }
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        final Cipher ceaCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        ceaCipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) target, ivParameterSpec);
        // PKCS5 padding rounds up to the next 16-byte block. For example, 5 input bytes give 16
        // encrypted bytes, 32 with the IV, 44 Base64 characters, and 51 once the prefix is added.
        byte[] encrypted = ceaCipher.doFinal(inputBytes, 0, inputBytes.length);
        final byte[] out = new byte[encrypted.length + 16];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(encrypted, 0, out, 16, encrypted.length);
        return "AES_00|" + Base64.encodeToString(out, Base64.NO_WRAP);
    }

    @Override
    public void s(final int options) {
        final ActionBar ab = ((Activity) target).getActionBar();
        // Passes the options on only when an action bar exists.
        if (ab != null) {
            androidx.appcompat.app.d_2.a(ab, options);
        }
    }

    @Override
    public long skip(long total) throws IOException {
        // A negative request skips nothing and returns 0.
        if (total < 0) {
            return 0;
        }
        long count = total;
        while (count > 0) {
            long skipped = ((InputStream) target).skip(count);
            // InputStream.skip may return 0 before the end. Reading one byte tells a real end of
            // stream apart from a stall, and that byte counts as skipped.
            if (skipped <= 0) {
                if (((InputStream) target).read() == -1) {
                    // EOF
                    break;
                } else {
                    skipped = 1;
                }
            }
            count -= skipped;
        }
        // Returns how many bytes were actually passed over; for example, 100 requested with 30
        // left in the stream returns 30.
        return total - count;
    }

    @Override
    public int t() throws IOException {
            // Reads two bytes big-endian, so 0x12 then 0x34 give 0x1234, which is 4660. End of
            // stream on either byte throws through h().
            int high = h();
            int low = h();
        return (high << 8) | low;
    }

    @Override
    public String toString() {
        // Tag 5 prints its ContentInfo and tag 18 its RequestManagerFragment. Every other tag uses
        // Object.toString.
        switch (tag) {
            case 5:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            case 18:
                return (super.toString() + "{fragment=" + ((RequestManagerFragment) target) + "}");
            default:
                return super.toString();
        }
    }

    @Override
    public Context u() {
        ActionBar ab = ((Activity) target).getActionBar();
        final Context context;
        // Prefers the action bar's themed context and falls back to the activity itself.
        if (ab != null) {
            context = ab.getThemedContext();
        } else {
            context = (Activity) target;
        }
        return context;
    }

    public void disconnect() {
        ((n) target).n();
    }

    @Override
    public p x(w factory) {
        // Tag 15 builds a b_2 loader from the target Resources and the factory's
        // Uri-to-AssetFileDescriptor loader. Any other tag wraps this adapter in z.
        switch (tag) {
            case 15:
                {
                    return new com.bumptech.glide.load.model.b_2((Resources) target, factory.c(Uri.class, AssetFileDescriptor.class));
                }
            default:
                return new z(this);
        }
    }

    public com.google.android.gms.internal.location.k_2 getLocationAvailability() {
        // Casts whatever t() returns on the target to k_2.
        return ((com.google.android.gms.internal.location.k_2) ((n) target).t());
    }

    public boolean hasRecentXmlParsingError(long since) {
        // Works in two passes. The first keeps statuses whose f value is at or after since. The
        // second returns true for the first kept status whose a field is 2, the value
        // addErrorStatus also passes, and whose message starts with XML_PARSING.
        ArrayList statuses = ((BasicStatusManager) target).d();
        ArrayList<ch.qos.logback.core.status.b_2> filteredList = new ArrayList<>();
        for (ch.qos.logback.core.status.b_2 status : (ArrayList<ch.qos.logback.core.status.b_2>) statuses) {
            if (((ch.qos.logback.core.status.a_2) status).f >= since) {
                filteredList.add(status);
            }
        }

        Pattern reportablePattern = Pattern.compile("XML_PARSING");
        for (ch.qos.logback.core.status.b_2 status : filteredList) {
            ch.qos.logback.core.status.a_2 status2 = (ch.qos.logback.core.status.a_2) status;
            if (2 == status2.a) {
                Matcher matcher = reportablePattern.matcher(status2.b);
                // lookingAt matches only at the start of the message, so XML_PARSING elsewhere in
                // the text does not count.
                if (matcher.lookingAt()) {
                    return true;
                }
            }
        }

        return false;
    }

    public TaggedAdapter(Context c, int tag)  {
        this.tag = tag;
        try {
            // Tag 14 only wraps the context in a u2. Every other tag sets up the keystore-backed
            // AES key that encrypt and decrypt use.
            switch (tag) {
                case 14:
                    target = new u2(c, 9);
                break;
                default:
                    // The null check applies only to this key branch; tag 14 stores whatever
                    // context it is given.
                    if (c == null) {
                        throw new IllegalArgumentException("Context can not be null");
                    }
                    final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    // The RSA pair is created once, at 2048 bits and valid for 30 years from now,
                    // and reused afterwards. It must exist before getKey or getCertificate is
                    // called below.
                    if (!keyStore.containsAlias("LWA_KEYSTORE_ALIAS")) {
                        final Calendar start = Calendar.getInstance();
                        final Calendar end = Calendar.getInstance();
                        end.add(Calendar.YEAR, 30);
                        final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(c).setAlias("LWA_KEYSTORE_ALIAS").setSubject(new X500Principal("CN=LWA_KEYSTORE_ALIAS")).setSerialNumber(BigInteger.TEN).setKeySize(2048).setStartDate(start.getTime()).setEndDate(end.getTime()).build();

                        final KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                        kpGenerator.initialize(spec);
                        kpGenerator.generateKeyPair();
                    }
                    SharedPreferences sharedPreferences = c.getSharedPreferences("com.amazon.lwa.LWASharedPreferences",
                            Context.MODE_PRIVATE);
                    final String encryptionKey = sharedPreferences.getString("com.amazon.lwa.encryption.key",
                            null);
                    byte[] aesBytes;
                    // A stored wrapped key is unwrapped with the RSA private key, so the same AES
                    // key lasts across restarts.
                    if (encryptionKey != null) {
                        // If there is such a key, decrypt it.
                        final PrivateKey privateKey = (PrivateKey)
                                keyStore.getKey("LWA_KEYSTORE_ALIAS", null);
                        final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding");
                        cipher.init(Cipher.DECRYPT_MODE, privateKey);
                        HashSet versions = EncryptionVersionMigrator.supportedVersions;
                        aesBytes = cipher.doFinal(Base64.decode(encryptionKey, Base64.NO_WRAP));
                    } else {
                        // With no stored key, a 256-bit AES key is generated, wrapped with the RSA
                        // public key and saved in Base64. commit writes it synchronously before
                        // the key is used.
                        final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                        keyGenerator.init(256);
                        SecretKey secretKey = keyGenerator.generateKey();
                        aesBytes = secretKey.getEncoded();

                        Certificate certificate = keyStore.getCertificate("LWA_KEYSTORE_ALIAS");
                        PublicKey cPubKey = certificate.getPublicKey();
                        final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithMD5AndMGF1Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, cPubKey);

                        final byte[] inputBytes = cipher.doFinal(aesBytes);
                        HashSet versions = EncryptionVersionMigrator.supportedVersions;
                        String keyString = (inputBytes != null) ? Base64.encodeToString(inputBytes, Base64.NO_WRAP) : null;
                        sharedPreferences = c.getSharedPreferences("com.amazon.lwa.LWASharedPreferences", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("com.amazon.lwa.encryption.key", keyString).commit();
                    }
                    if (aesBytes == null) {
                        throw new IllegalArgumentException("Encryption key is null!");
                    }

                    // The resulting key becomes the target that encrypt and decrypt cast to
                    // SecretKeySpec.
                    target = new SecretKeySpec(aesBytes, "AES");
                break;
            }
        } catch (Throwable thrown) {
            // Checked keystore and cipher exceptions leave through sneakyThrow without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    public TaggedAdapter(final r0 component) {
        this.tag = 22;
        // The component is passed to d0.i before it is stored.
        d0.i(component);
        target = component;
    }

    public TaggedAdapter(final ContextBase cb) {
        this.tag = 10;
        // Keeps only the ContextBase's c value, which addErrorStatus and hasRecentXmlParsingError
        // cast to BasicStatusManager.
        target = cb.c;
    }

    public TaggedAdapter(final int tag) {
        this.tag = tag;
        switch (tag) {
            case 13:
                // Tag 13 starts with an empty HashMap. Every other tag leaves target null.
                this.target = new HashMap();
                break;
            default:
                break;
        }
    }

    public TaggedAdapter(final ContentInfo info) {
        this.tag = 5;
        // A null ContentInfo throws NullPointerException here rather than on first use.
        target = (ContentInfo) Objects.requireNonNull(info);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original throwable propagates
        // as it is. The RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler sees the calling method end there.
        throw (T) thrown;
    }
}
