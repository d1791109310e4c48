/*
 * Packs many unrelated callback and helper roles into one final class. The int field a chooses the
 * role and the Object field b holds the target that role works on. Each interface method casts b
 * to the type it expects, and methods shared by several interfaces switch on a. The roles include
 * a job-id counter kept in a WorkDatabase, menu and panel callbacks, task and latch signalling,
 * authorization and payment-approval relays, media-item delivery, a content-query map loader, an
 * upload-response handler, log routing, Glide loader factories and a cache-key writer, a typeface
 * hook and three window-inset listeners. The constructor used must match the role, because no cast
 * is checked until a method runs.
 */
package androidx.work.impl.utils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.t0;
import androidx.appcompat.view.menu.g0;
import androidx.appcompat.view.menu.z;
import androidx.appcompat.widget.w3;
import androidx.collection.ArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat$Builder;
import androidx.core.view.n0;
import androidx.core.view.n1;
import androidx.core.view.t1;
import androidx.core.view.v1;
import androidx.core.view.y;
import androidx.core.view.y0;
import androidx.work.impl.WorkDatabase;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.core.payments.exceptions.BalanceSyncException;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;
import com.bumptech.glide.load.model.w;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.d0;
import com.google.android.gms.internal.measurement.s2;
import com.google.android.gms.internal.measurement.u2;
import com.google.android.gms.measurement.internal.f0;
import com.google.android.gms.measurement.internal.h0;
import com.google.android.gms.measurement.internal.j0;
import com.google.android.gms.measurement.internal.u0;
import com.google.android.gms.measurement.internal.x2;
import com.google.android.gms.measurement.internal.z0;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lansaro.android.zeroClickSdk.SimplUserApprovalListenerV2;

import app.adapter.TaggedAdapter;

import io.reactivex.SingleEmitter;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

public final class e_2 implements y, androidx.appcompat.view.menu.l_2, z,
        AuthorizationListener,
        SimplUserApprovalListenerV2, com.google.android.gms.tasks.d_2,
        com.bumptech.glide.load.model.q, com.bumptech.glide.load.model.y,
        com.bumptech.glide.load.e_2, com.bumptech.glide.manager.j_2, h0, com.google.android.gms.tasks.e_2,
        com.google.android.gms.tasks.c_2, com.google.android.material.button.a_2,
        com.google.android.material.resources.a_2, com.google.android.material.shape.i_2,
        com.google.android.gms.tasks.a_2 {
    /**
     * Kind tag set by every constructor. Values the shown code reads or sets are 2, 5, 8, 10, 12,
     * 15, 19, 20, 25 and 26, and any other value falls to the default branch of each switch.
     */
    public final int a;
    /**
     * Role target, whose type depends on a. Calling a method whose cast does not match it throws
     * ClassCastException.
     */
    public final Object b;

    /**
     * Kind 19 stores the measurement service that e() reads. The string argument is not kept.
     */
    public e_2(x2 service, String s) {
        this.a = 19;
        this.b = service;
    }

    /**
     * Hands out the next stored job id if it lies in 0..i, and returns 0 otherwise. With a stored
     * 5 and i = 10 it writes 6 and returns 5. With a stored 11 it writes 12, then 1, and returns
     * 0. With no stored row, nextId stays 0, so 1 is written and 0 is returned.
     */
    public int a(int i) {
        // Locking on the class object rather than the instance means every caller in the process
        // takes turns, so two callers can never read the same stored id.
        synchronized (e_2.class) {
            WorkDatabase workDatabase = ((WorkDatabase) b);
            workDatabase.c();
            int nextId = 0;
            try {
                // The read and the write both run after c() and before f(). h() is called only
                // when both finish without throwing, and f() runs even if they throw.
                Long storedId = workDatabase.j().r("next_job_scheduler_id");
                if (storedId != null) {
                    nextId = storedId.intValue();
                }
                // Wraps to 0 instead of overflowing, so Integer.MAX_VALUE is followed by 0 rather
                // than a negative id.
                int followingId = nextId == Integer.MAX_VALUE ? 0 : nextId + 1;
                workDatabase.j().z(new androidx.work.impl.model.c_2("next_job_scheduler_id", followingId));
                workDatabase.h();
            } finally {
                workDatabase.f();
            }
            // A stored value is out of range when it is negative or when i is smaller than the
            // stored value.
            if (nextId >= 0 && nextId <= i) {
                return nextId;
            } else {
                // Out of range: restart the sequence and hand out the lowest id.
                ((WorkDatabase) b).j()
                        .z(new androidx.work.impl.model.c_2("next_job_scheduler_id", 1));
            }
        }
        return 0;
    }

    /**
     * Kind 25 builds a chain of providers from the context-backed module. Each wrapper passed to
     * b_2.b receives the module and the providers made before it, so they must be built in this
     * order. Only the last one is kept in b.
     */
    public e_2(androidx.appcompat.view.a_2 context) {
        this.a = 25;
        com.google.android.play.core.appupdate.e_2 module = new com.google.android.play.core.appupdate.e_2(context);
        com.google.android.play.core.appupdate.internal.c_2 moduleProvider = com.google.android.play.core.appupdate.internal.b_2.b(
                new TaggedAdapter(module, 29));
        com.google.android.play.core.appupdate.internal.c_2 dependentProvider = com.google.android.play.core.appupdate.internal.b_2.b(
                new u2(15, module, moduleProvider, false));
        com.google.android.play.core.appupdate.internal.c_2 sideProvider = com.google.android.play.core.appupdate.internal.b_2.b(
                new AdapterHolder(module, 29));
        com.google.android.play.core.appupdate.internal.c_2 combinedProvider =
                com.google.android.play.core.appupdate.internal.b_2.b(
                        new androidx.appcompat.app.e_2(dependentProvider, sideProvider, module, 29));
        this.b = com.google.android.play.core.appupdate.internal.b_2.b(
                new com.moengage.inapp.internal.j_2(combinedProvider, 28));
    }

    @Override
    public void onFailure(Exception exc) {
        // Kind 10 reacts to failures on the location screen. Every other kind only counts down the
        // latch held in b, so a waiting thread is released whether the task succeeds or fails.
        switch (this.a) {
            case 10:
                if (exc instanceof com.google.android.gms.common.api.k_2) {
                    try {
                        ApiException apiException = (com.google.android.gms.common.api.k_2) exc;
                        final ComponentActivity activity = (LocationSearchActivity) this.b;
                        // A k_2 failure with no resolution intent is ignored. Otherwise the
                        // activity launches that intent's sender with request code 200, and its
                        // result comes back to the activity under that same code.
                        final PendingIntent resolution = apiException.a.c;
                        if (resolution != null) {
                            d0.i(resolution);
                            activity.startIntentSenderForResult(
                                    resolution.getIntentSender(),
                                    200,
                                    null,
                                    0,
                                    0,
                                    0);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        final String logTag = ((LocationSearchActivity) this.b).logTag;
                        exc.getMessage();
                    }
                }
                return;
            default:
                ((CountDownLatch) this.b).countDown();
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 8 forwards the bundle to the authorization listener relay below. Other kinds treat
        // success like failure and only release the latch.
        switch (this.a) {
            case 8:
                onSuccess((Bundle) obj);
                break;
            default:
                ((CountDownLatch) this.b).countDown();
                break;
        }
    }

    /**
     * Returning false declines the item, so selection is left to the menu's other handlers.
     */
    @Override
    public boolean s(final androidx.appcompat.view.menu.n menu, final MenuItem menuItem) {
        return false;
    }

    /**
     * Passes the close on to the presenter's callback e when one is set. A g0 menu first gets
     * c(false) called on its Q.k().
     */
    @Override
    public void b(final androidx.appcompat.view.menu.n menu, final boolean closeAll) {
        if (menu instanceof g0) {
            ((g0) menu).Q.k()
                    .c(false);
        }
        final z e = ((androidx.appcompat.widget.l_2) b).e;
        if (e != null) {
            e.b(menu, closeAll);
        }
    }

    /**
     * Returns false for the presenter's own menu c, which means it did not handle it. Any other
     * menu is cast to g0, so it must be one. Its R.a is stored in P before the callback e decides,
     * and the result is false when e is null.
     */
    @Override
    public boolean v(final androidx.appcompat.view.menu.n subMenu) {
        final androidx.appcompat.widget.l_2 actionMenuPresenter = (androidx.appcompat.widget.l_2) this.b;
        final androidx.appcompat.view.menu.n c = actionMenuPresenter.c;
        if (subMenu == c) {
            return false;
        }
        actionMenuPresenter.P = ((g0) subMenu).R.a;
        final z e = actionMenuPresenter.e;
        boolean b2;
        if (e != null) {
            b2 = e.v(subMenu);
        } else {
            b2 = false;
        }
        return b2;
    }

    /**
     * When owner.a.a.q() is true the panel is reported closed. Otherwise it is reported opened
     * only if onPreparePanel accepts the menu. Both reports use the same feature id.
     */
    @Override
    public void w(final androidx.appcompat.view.menu.n menu) {
        final t0 owner = (t0) this.b;
        if (owner.a.a.q()) {
            owner.b.onPanelClosed(108, menu);
        } else {
            if (owner.b.onPreparePanel(0, (View) null, menu)) {
                owner.b.onMenuOpened(108, menu);
            }
        }
    }

    /**
     * Copies the task's outcome into the completion source held in b's c field. If q() is true,
     * m()'s value goes to b(); otherwise l()'s value goes to a(). Returning null makes the
     * continuation's own result null.
     */
    @Override
    public Object A(Task task) {
        if (task.q()) {
            ((TaskCompletionSource) ((com.google.android.material.bottomsheet.a_2) b).c).b(task.m());
        } else {
            ((TaskCompletionSource) ((com.google.android.material.bottomsheet.a_2) b).c).a(task.l());
        }
        return null;
    }

    @Override
    public void k() {
        ((CountDownLatch) b).countDown();
    }

    /**
     * Kind 20 gets a latch with a count of one, so a single countDown from onFailure, onSuccess or
     * k() releases every waiter. Other kinds get the 8-byte buffer that d() reuses for one long.
     */
    public e_2(final int kind) {
        this.a = kind;
        switch (this.a) {
            case 20:
                this.b = new CountDownLatch(1);
                break;
            default:
                this.b = ByteBuffer.allocate(8);
                break;
        }
    }

    /**
     * Generic constructor for the roles whose target is passed in directly.
     */
    public e_2(final Object delegate, final int kind) {
        this.a = kind;
        this.b = delegate;
    }

    /**
     * The authorization callbacks relay to the listener in b and do nothing when it is null.
     */
    @Override
    public void onSuccess(Bundle bundle) {
        AuthorizationListener listener = (AuthorizationListener) b;
        if (listener != null) {
            listener.onSuccess(bundle);
        }
    }

    @Override
    public void onError(AuthError authError) {
        authError.getMessage();
        AuthorizationListener listener = (AuthorizationListener) this.b;
        if (listener != null) {
            listener.onError(authError);
        }
    }

    @Override
    public void onCancel(Bundle bundle) {
        AuthorizationListener listener = (AuthorizationListener) b;
        if (listener != null) {
            listener.onCancel(bundle);
        }
    }

    /**
     * Replaces any error with a BalanceSyncException tagged with the payment type. A disposed
     * emitter is skipped, because RxJava would send an error emitted after disposal to its global
     * error handler.
     */
    @Override
    public void onError(Throwable throwable) {
        SingleEmitter singleObserver = (SingleEmitter) b;
        if (!singleObserver.isDisposed()) {
            singleObserver.onError(new BalanceSyncException(PaymentType.SIMPL));
        }
    }

    /**
     * Emits the payment type paired with the approval flag. The reason and the third flag are not
     * passed on.
     */
    @Override
    public void onSuccess(boolean approved, String reason, boolean otherFlag) {
        SingleEmitter singleObserver = (SingleEmitter) b;
        if (!singleObserver.isDisposed()) {
            singleObserver.onSuccess(new Pair(PaymentType.SIMPL, Boolean.valueOf(approved)));
        }
    }

    /**
     * b is assigned before the c_2 wrapping this instance is passed to F. Any callback made
     * through it therefore already sees the handler.
     */
    public e_2(com.google.firebase.platforminfo.c_2 platformInfo, com.airbnb.lottie.network.d_2 handler) {
        this.a = 26;
        this.b = handler;
        platformInfo.F(new com.google.firebase.analytics.connector.internal.c_2(this, 1));
    }

    /**
     * Delivers media items to the MediaBrowserService.Result in b. A list of parcels becomes a
     * list of items, a null list sends null, one parcel becomes one item, and any other value
     * sends null.
     */
    public final void f(Object obj) {
        final boolean z = obj instanceof List;
        ArrayList<MediaBrowser.MediaItem> arrayList2 = null;
        Object obj2 = this.b;
        if (z) {
            List list = (List) obj;
            if (list != null) {
                arrayList2 = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Parcel parcel = (Parcel) it.next();
                    // Reads start from the parcel's current position, so it is rewound to 0 before
                    // the item is read.
                    parcel.setDataPosition(0);
                    arrayList2.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    // Each parcel is recycled right after it is read, so the caller must not use
                    // it again.
                    parcel.recycle();
                }
            }
            ((MediaBrowserService.Result) obj2).sendResult(arrayList2);
            return;
        }
        if (obj instanceof Parcel) {
            Parcel parcel2 = (Parcel) obj;
            parcel2.setDataPosition(0);
            ((MediaBrowserService.Result) this.b).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
            parcel2.recycle();
        } else {
            ((MediaBrowserService.Result) obj2).sendResult(null);
        }
    }

    /**
     * Turns the rows of loader.a's query, using projection s2.i, into a map from column 0 to
     * column 1. If two rows share a key, the later row wins.
     */
    public final Object g() {
        Map resultMap;
        final s2 loader = (s2) this.b;
        Cursor cursorQuery = loader.a.query(loader.b, s2.i, null, null, null);
        if (cursorQuery == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursorQuery.getCount();
            // A null cursor and a cursor with zero rows both return Collections.emptyMap(), which
            // cannot be modified.
            if (count == 0) {
                resultMap = Collections.emptyMap();
            } else {
                // Up to 256 rows go into an ArrayMap. Larger results use a HashMap sized to the
                // row count with load factor 1.0, so 300 rows fill a 300-slot map without a
                // resize.
                if (count <= 256) {
                    resultMap = new ArrayMap<>(count);
                } else {
                    resultMap = new HashMap<>(count, 1.0f);
                }
                while (cursorQuery.moveToNext()) {
                    resultMap.put(cursorQuery.getString(0), cursorQuery.getString(1));
                }
            }
            return resultMap;
        } finally {
            // The cursor is closed on every path once it exists, including when reading a row
            // throws.
            cursorQuery.close();
        }
    }

    /**
     * Handles the response to an upload of queued bundles. A 200 or 204 response with no throwable
     * deletes the queued rows. Any other code, or any throwable, keeps the rows and records the
     * failure time.
     */
    @Override
    public void e(final String s, final int n, final Throwable t, byte[] array, final Map map) {
        final x2 service = (x2) b;
        service.a()
                .A();
        service.f();
        try {
            // A null body is treated as an empty one, so the size logged on success is 0.
            if (array == null) {
                array = new byte[0];
            }
            // The queued row ids are taken out of service.O, and O is cleared, before the outcome
            // is checked.
            final ArrayList queued = service.O;
            d0.i(queued);
            service.O = null;
            // For example, n = 204 with t == null takes this path, while n = 200 with a non-null t
            // is handled as a failure.
            if ((n == 200 || n == 204) && t == null) {
                try {
                    service.j.h.b(System.currentTimeMillis());
                    service.j.j.b(0L);
                    service.C();
                    service.d()
                            .F.d(n, "Successful upload. Got network response. code, size", array.length);
                    com.google.android.gms.measurement.internal.i_2 store = service.c;
                    x2.H(store);
                    store.e0();
                    try {
                        // The deletes run between store.e0() and store.f0(). store.F() is reached
                        // only when every row is either deleted or tolerated, and f0() runs on
                        // every path.
                        for (Long rowId : (ArrayList<Long>) queued) {
                            try {
                                final com.google.android.gms.measurement.internal.i_2 c = service.c;
                                x2.H(c);
                                final long longValue = rowId;
                                c.A();
                                c.B();
                                final SQLiteDatabase sqLiteDatabase = c.S();
                                final String[] array2 = {String.valueOf(longValue)};
                                try {
                                    // Exactly one row must be removed per id. A count of 0 is
                                    // turned into an SQLiteException, which is logged and
                                    // rethrown.
                                    if (sqLiteDatabase.delete("queue", "rowid=?", array2) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (final SQLiteException deleteError) {
                                    final f0 j = ((z0) c.b).j;
                                    z0.k(j);
                                    j.g.c(deleteError, "Failed to delete a bundle in a queue table");
                                    throw deleteError;
                                }
                            } catch (SQLiteException bundleError) {
                                // Failures on bundles that are already known may be skipped.
                                final ArrayList p = service.P;
                                // A failure on an id listed in service.P is skipped and the loop
                                // goes on. Any other id aborts the whole loop and ends in the
                                // catch below.
                                if (p == null || !p.contains(rowId)) {
                                    throw bundleError;
                                }
                            }
                        }
                        store = service.c;
                        x2.H(store);
                        store.F();
                    } finally {
                        store = service.c;
                        x2.H(store);
                        store.f0();
                    }
                    // P is cleared only after a successful pass, so the list of tolerated ids
                    // lasts for one batch.
                    service.P = null;
                    final j0 network = service.b;
                    x2.H(network);
                    // When network.O() and service.E() are both true, t() is called at once.
                    // Otherwise Q is reset to -1 and C() runs.
                    if (network.O() && service.E()) {
                        service.t();
                    } else {
                        service.Q = -1L;
                        service.C();
                    }
                    service.F = 0L;
                    return;
                } catch (SQLiteException databaseError) {
                    service.d()
                            .g.c(databaseError, "Database error while trying to delete uploaded bundles");
                    service.F = SystemClock.elapsedRealtime();
                    service.d()
                            .F.c(service.F, "Disable upload, time");
                    return;
                }
            }
            // Failure path. It records the current time in j.j, and additionally in j.g for 503 or
            // 429.
            service.d().F.d(n, "Network upload failed. Will retry later. code, error", t);
            service.j.j.b(System.currentTimeMillis());
            if (n == 503 || n == 429) {
                service.j.g.b(System.currentTimeMillis());
            }
            final com.google.android.gms.measurement.internal.i_2 store = service.c;
            x2.H(store);
            // The queued ids are given to g0 so the rows stay queued for a later attempt.
            store.g0(queued);
            service.C();
        } finally {
            // K is cleared and A() runs on every outcome, including an exception thrown from
            // either branch.
            service.K = false;
            service.A();
        }
    }

    /**
     * Routes one log message to an f0 channel, then calls that channel with as many arguments as
     * the list holds. Inside this method b is the boolean parameter, not the field.
     */
    public final void h(final int n, String s, List list, final boolean b, final boolean b2) {
        // The level n maps as follows: 1 goes to w, 2 to h, g or j, 4 to F, 5 to n, m or t, and 3
        // or any other value to u. The b flag is checked before b2, so n = 5 with b false and b2
        // true gives j.m.
        final int n3 = n - 1;
        final u0 owner = (u0) this.b;
        final f0 j = ((z0) owner.b).j;
        z0.k(j);
        final com.google.android.gms.measurement.internal.d0 channel;
        if (n3 == 0) {
            channel = j.w;
        } else if (n3 == 1) {
            channel = b ? j.h : (b2 ? j.g : j.j);
        } else if (n3 == 3) {
            channel = j.F;
        } else if (n3 != 4) {
            channel = j.u;
        } else {
            channel = b ? j.n : (b2 ? j.m : j.t);
        }
        // One to three arguments pick c, d or e. An empty list or more than three sends only the
        // message. The list must not be null.
        final int size = list.size();
        if (size == 1) {
            channel.c(list.get(0), s);
            return;
        } else if (size != 2) {
            if (size != 3) {
                channel.b(s);
                return;
            }
            channel.e(s, list.get(0), list.get(1), list.get(2));
            return;
        }
        channel.d(list.get(0), s, list.get(1));
    }

    /**
     * Builds a kind-1 m_2 fetcher for the URI, backed by the ContentResolver held in b.
     */
    @Override
    public final com.bumptech.glide.load.data.d_2 j(final Uri uri) {
        return new com.bumptech.glide.load.data.m_2(1, uri, (ContentResolver) b);
    }

    /**
     * An h_2 is returned unchanged. Any other size becomes an h_2 of its a() value divided by the
     * rect height, so 12 on a 48-high rect gives 0.25. A zero height follows float division and
     * yields infinity or NaN.
     */
    @Override
    public com.google.android.material.shape.c_2 c(com.google.android.material.shape.c_2 size) {
        return size instanceof com.google.android.material.shape.h_2 ?
                size :
                new com.google.android.material.shape.h_2(
                        size.a(
                                (RectF) b) /
                                ((RectF) b)
                                        .height());
    }

    /**
     * Kind 12 builds a b_2 over the Resources in b and the factory's Uri-to-ParcelFileDescriptor
     * loader. Every other kind builds a z around this object.
     */
    @Override
    public com.bumptech.glide.load.model.p
    x(w multiFactory) {
        switch (this.a) {
            case 12:
                com.bumptech.glide.load.model.p uriLoader = multiFactory.c(Uri.class, ParcelFileDescriptor.class);
                return new com.bumptech.glide.load.model.b_2(
                        (Resources) b, uriLoader);
            default:
                return new com.bumptech.glide.load.model.z(this);
        }
    }

    /**
     * Writes the path bytes and then the key's eight big-endian bytes, the default ByteBuffer
     * order, so a key of 1 adds seven zero bytes and then 1.
     */
    @Override
    public void d(
            byte[] path,
            Object pathKey,
            MessageDigest messageDigest) {
        Long l = (Long) pathKey;
        messageDigest.update(path);
        // The buffer is shared by all calls on this instance. Locking keeps another thread from
        // moving its position between the rewind and the read of array().
        synchronized ((ByteBuffer) b) {
            ((Buffer) (ByteBuffer) b).position(0);
            messageDigest.update(((ByteBuffer) b).putLong(l.longValue()).array());
            return;
        }
    }

    /**
     * c is set on the pending callback z when one exists. The text helper is refreshed through
     * i(false) only when a different Typeface object arrives, compared by reference.
     */
    @Override
    public void n(Typeface typeface) {
        com.google.android.material.internal.b_2 textHelper = (com.google.android.material.internal.b_2) b;
        com.google.android.material.resources.b_2 fontCallback = textHelper.z;
        if (fontCallback != null) {
            fontCallback.c = true;
        }
        // Setting the same typeface again does nothing, which avoids needless re-layout.
        if (textHelper.x != typeface) {
            textHelper.x = typeface;
            textHelper.i(false);
        }
    }

    /**
     * Three inset listeners. Kind 2 positions a content view and a status guard, kind 5 caches
     * insets in a CoordinatorLayout, and every other kind stores inset values in a g_2.
     */
    @Override
    public v1 m(final View view, final v1 insets) {
        final Object delegate = this.b;
        v1 result = insets;
        switch (a) {
            case 2: {
                final androidx.appcompat.app.j0 j0 = (androidx.appcompat.app.j0) delegate;
                final int topInset = insets.d();
                int newTopInset = insets.d();
                boolean guardVisible = false;
                // Nothing is adjusted unless M exists and has margin layout params, but the
                // guard's visibility and the top-inset change below are still applied.
                if (j0.M != null && j0.M.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) j0.M.getLayoutParams();
                    boolean changed;
                    // While M is shown, its margins follow the insets. Once it is hidden, only its
                    // top margin is reset to 0.
                    if (j0.M.isShown()) {
                        if (j0.t0 == null) {
                            j0.t0 = new Rect();
                            j0.u0 = new Rect();
                        }
                        final Rect insetsRect = j0.t0;
                        final Rect localRect = j0.u0;
                        insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a());
                        final ViewGroup parent = j0.R;
                        // When w3.a is available, it is invoked on the parent with both rects, and
                        // any exception is ignored. insetsRect is read afterwards either way.
                        final Method fitMethod = w3.a;
                        if (fitMethod != null) {
                            try {
                                fitMethod.invoke(parent, insetsRect, localRect);
                            } catch (final Exception ex) {}
                        }
                        final int top = insetsRect.top;
                        final int left = insetsRect.left;
                        final int right = insetsRect.right;
                        final WeakHashMap registry = y0.a;
                        final v1 rootInsets = n0.a(j0.R);
                        final int leftInset = rootInsets == null ? 0 : rootInsets.b();
                        final int rightInset = rootInsets == null ? 0 : rootInsets.c();
                        // The margins are written only when one of them differs, and changed
                        // limits setLayoutParams to real updates.
                        if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                            marginLayoutParams.topMargin = top;
                            marginLayoutParams.leftMargin = left;
                            marginLayoutParams.rightMargin = right;
                            changed = true;
                        } else {
                            changed = false;
                        }
                        final Context context = j0.n_2;
                        // The guard view sits behind the status bar and follows the top margin.
                        if (top > 0 && j0.T == null) {
                            // The guard starts GONE, spans the full width through -1, and is as
                            // tall as the top margin. It is appended as the parent's last child.
                            j0.T = new View(context);
                            j0.T.setVisibility(8);
                            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                            layoutParams.leftMargin = leftInset;
                            layoutParams.rightMargin = rightInset;
                            j0.R.addView(j0.T, -1, layoutParams);
                        } else {
                            final View t2 = j0.T;
                            if (t2 != null) {
                                final ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) t2.getLayoutParams();
                                if (layoutParams2.height != marginLayoutParams.topMargin || layoutParams2.leftMargin != leftInset || layoutParams2.rightMargin != rightInset) {
                                    layoutParams2.height = marginLayoutParams.topMargin;
                                    layoutParams2.leftMargin = leftInset;
                                    layoutParams2.rightMargin = rightInset;
                                    j0.T.setLayoutParams(layoutParams2);
                                }
                            }
                        }
                        // The guard counts as visible whenever it exists, whether it was just made
                        // or made earlier.
                        guardVisible = j0.T != null;
                        // The color is chosen only while the guard is not yet VISIBLE, that is,
                        // when it is about to be shown.
                        if (guardVisible && j0.T.getVisibility() != 0) {
                            final View t4 = j0.T;
                            int guardColor;
                            // The light status bar flag selects the light guard color.
                            if ((t4.getWindowSystemUiVisibility() & 0x2000) != 0x0) {
                                guardColor = androidx.core.content.b_2.a(context, androidx.appcompat.c_2.abc_decor_view_status_guard_light);
                            } else {
                                guardColor = androidx.core.content.b_2.a(context, androidx.appcompat.c_2.abc_decor_view_status_guard);
                            }
                            t4.setBackgroundColor(guardColor);
                        }
                        // When Y is false and the guard is visible, the top inset is consumed. For
                        // example, a 63 px top inset is passed on as 0.
                        if (!j0.Y && guardVisible) {
                            newTopInset = 0;
                        }
                    } else if (marginLayoutParams.topMargin != 0) {
                        marginLayoutParams.topMargin = 0;
                        changed = true;
                    } else {
                        changed = false;
                    }
                    if (changed) {
                        j0.M.setLayoutParams(marginLayoutParams);
                    }
                }
                // An existing guard is hidden whenever M is missing or not shown, because
                // guardVisible stays false on those paths.
                if (j0.T != null) {
                    final View t5 = j0.T;
                    t5.setVisibility(guardVisible ? 0 : 8);
                }
                // Only the top value is replaced. The other three inset values are copied
                // unchanged into a new instance made by the builder.
                if (topInset != newTopInset) {
                    final int b2 = insets.b();
                    final int c = insets.c();
                    final int a3 = insets.a();
                    final WindowInsetsCompat$Builder windowInsetsCompat$Builder = new WindowInsetsCompat$Builder(insets);
                    final n1 builderImpl = windowInsetsCompat$Builder.a;
                    builderImpl.d(androidx.core.graphics.f_2.a(b2, newTopInset, c, a3));
                    result = builderImpl.b();
                }
                // The adjusted insets go to y0.h with the view, and its value is returned.
                return y0.h(view, result);
            }
            // The insets are returned unchanged. When they equal the cached w, only the return
            // happens.
            case 5: {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) delegate;
                if (!Objects.equals(coordinatorLayout.w, insets)) {
                    coordinatorLayout.w = insets;
                    final boolean b3 = insets.d() > 0;
                    coordinatorLayout.F = b3;
                    // Drawing is skipped only when there is no top inset and no background,
                    // because then nothing needs painting.
                    coordinatorLayout.setWillNotDraw(!b3 && coordinatorLayout.getBackground() == null);
                    final t1 a4 = insets.a;
                    if (!a4.m()) {
                        final int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            final View childAt = coordinatorLayout.getChildAt(i);
                            final WeakHashMap registry = y0.a;
                            if (childAt.getFitsSystemWindows()
                                    && ((androidx.coordinatorlayout.widget.d_2) childAt.getLayoutParams()).a != null
                                    && a4.m()) {
                                break;
                            }
                        }
                    }
                    // A relayout is requested on every change so children are measured against the
                    // new insets.
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
            // Stores the three inset values that case 2 uses as bottom, left and right in h, i and
            // j, then calls e(). The insets are passed on unchanged.
            default: {
                com.google.android.material.snackbar.g_2 bar = (com.google.android.material.snackbar.g_2) delegate;
                bar.h = insets.a();
                bar.i = insets.b();
                bar.j = insets.c();
                bar.e();
                return insets;
            }
        }
    }

    /**
     * Kind 15 appends the held fragment to the default text. Every other kind uses the default
     * text.
     */
    @Override
    public final String toString() {
        switch (this.a) {
            case 15:
                return super.toString() + "{fragment=" + (SupportRequestManagerFragment) b + "}";
            default:
                return super.toString();
        }
    }

}
