// The library-internal members of the R8-merged AdapterHolder (appcompat action-bar delegate, protobuf writer, Glide loaders, Play core provider, gms telemetry, Amazon authorization listener): they need library internals that no published library exposes.
// Moved here unchanged from AdapterHolder.java; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.core;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.b_2;
import androidx.appcompat.app.e_2;
import androidx.appcompat.app.j0;
import androidx.appcompat.widget.v0;
import androidx.core.provider.c_2;
import androidx.core.view.v1;
import androidx.core.view.y;
import androidx.transition.t;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.i_2;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.l_2;
import com.bumptech.glide.load.model.p;
import com.bumptech.glide.load.model.q;
import com.bumptech.glide.load.model.w;
import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.measurement.c5;
import com.google.android.gms.internal.measurement.e4;
import com.google.android.gms.internal.measurement.n3;
import com.google.android.gms.internal.measurement.o3;
import com.google.android.gms.internal.measurement.zzio;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.measurement.internal.f0;
import com.google.android.gms.measurement.internal.x2;
import com.google.android.gms.measurement.internal.z0;
import com.google.android.gms.measurement.internal.z2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.g_2;

    public void onSuccess(Bundle bundle) {
        ((com.amazon.identity.auth.device.authorization.d_2) target).b.onSuccess(bundle);

    public void onError(AuthError authError) {
        ((com.amazon.identity.auth.device.authorization.d_2) target).b.onError(authError);

    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) target).Q;

    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) target).R;

     * Linking output.a back to this lets schema.f write nested fields through this writer.
    public AdapterHolder(o3 output) {
        kind = 22;
        Charset charset = e4.a;
        target = output;
        output.a = this;

    public void writeInt32(int fieldNumber, int value) {
        o3 output = (o3) target;
        // The tag is the field number shifted left by three over wire type 0 (varint), so field 1
        // gives tag 8.
        output.l((fieldNumber << 3));
        if (value >= 0) {
            output.l(value);
        } else {
            // A negative int32 is sign-extended to 64 bits, so -1 is written as
            // 0xFFFFFFFFFFFFFFFF.
            output.n((long) value);

    public void writeInt64(int fieldNumber, long value) {
        ((o3) target).m(fieldNumber, value);

    public void writeUInt32(int fieldNumber, int value) {
        o3 output = (o3) target;
        output.l(fieldNumber << 3);
        // Unlike writeInt32, there is no sign check and the int goes straight to l.
        output.l(value);

    public void writeUInt64(int fieldNumber, long value) {
        ((o3) target).m(fieldNumber, value);

    public void writeSInt32(int fieldNumber, int value) {
        o3 output = (o3) target;
        output.l(fieldNumber << 3);
        // ZigZag keeps small negatives short. The arithmetic shift fills with the sign bit, so -1
        // becomes 1, 1 becomes 2 and -2 becomes 3.
        output.l((value << 1) ^ (value >> 31));

    public void writeSInt64(int fieldNumber, long value) {
        ((o3) target).m(fieldNumber, (value << 1) ^ (value >> 63));

    public void writeFixed32(int fieldNumber, int value) {
        ((o3) target).f(fieldNumber, value);

    public void writeFixed64(int fieldNumber, long value) {
        ((o3) target).h(fieldNumber, value);

    public void writeSFixed32(int fieldNumber, int value) {
        ((o3) target).f(fieldNumber, value);

    public void writeSFixed64(int fieldNumber, long value) {
        ((o3) target).h(fieldNumber, value);

    public void writeFloat(int fieldNumber, float value) {
        o3 output = (o3) target;
        // Raw bits are written, so NaN payloads pass through unchanged.
        int bits = Float.floatToRawIntBits(value);
        output.f(fieldNumber, bits);

    public void writeDouble(int fieldNumber, double value) {
        o3 output = (o3) target;
        long bits = Double.doubleToRawLongBits(value);
        output.h(fieldNumber, bits);

    public void writeEnum(int fieldNumber, int value) {
        o3 output = (o3) target;
        // Enums are encoded exactly like int32, negatives included.
        output.l(fieldNumber << 3);
        if (value >= 0) {
            output.l(value);
        } else {
            output.n((long) value);

    public void writeBool(int fieldNumber, boolean value) {
        o3 output = (o3) target;
        output.l(fieldNumber << 3);
        // After the varint tag, a single byte of 1 or 0 is written.
        output.c(value ? (byte) 1 : (byte) 0);

    public void writeGroup(int fieldNumber, Object value, c5 schema) {
        zzio message = (zzio) value;
        o3 output = (o3) target;
        // Wire types 3 and 4 bracket the group with start and end tags that carry the same field
        // number.
        output.k(fieldNumber, 3);
        schema.f(message, output.a);
        output.k(fieldNumber, 4);

    public void writeMessage(int fieldNumber, Object value, c5 schema) {
        zzio message = (zzio) value;
        o3 output = (o3) target;
        // Wire type 2 is length-delimited, so field 2 gives tag 18. The length comes from
        // message.c(schema) before the body, so it must equal the bytes schema.f writes.
        output.l((fieldNumber << 3) | 2);
        output.l(message.c(schema));
        schema.f(message, output.a);

    public void writeBytes(int fieldNumber, n3 value) {
        ((o3) target).e(fieldNumber, value);

    public void handleCheckoutError(CheckoutException e) {

        activity.gifDialogFragment.show(activity.getSupportFragmentManager(), activity.gifDialogTag);
        activity.prepareOrderRequest();
        activity.disposables.add(androidx.recyclerview.widget.c_2.e(activity.viewModel.repository.submitOrder(activity.orderRequest)
                        .timeout(10L, TimeUnit.SECONDS))
                .subscribe(new DiscoverConsumer(activity, 5), new DiscoverConsumer(activity, 6)));

    public ViewGroup.LayoutParams y() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);

    public void t(ViewGroup group, View view) {

    public void setVisibility(int i) {
        ((View) target).setVisibility(i);

    public Context u() {
        return ((j0) target).y();

    public boolean l() {
        j0 appReference = (j0) target;
        // C() runs before F is read here and in every other method that uses F. Each caller
        // handles F being null.
        appReference.C();
        return appReference.F != null && (appReference.F.d() & 4) != 0;

    public int i() {
        return ((ExtendedFloatingActionButton) target).getMeasuredHeight();

    public int n() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) target;
        return button.getMeasuredWidth() - button.getCollapsedPadding() * 2 + button.Q + button.R;

    public v1 m(View view, v1 insets) {
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) target;
        v1 newInsets;
        // Stored insets are null unless the layout fits system windows.
        if (toolbarLayout.getFitsSystemWindows()) {
            newInsets = insets;
        } else {
            newInsets = null;
        // A relayout is requested only when the stored insets actually change.
        if (!Objects.equals(toolbarLayout.P, newInsets)) {
            toolbarLayout.P = newInsets;
            toolbarLayout.requestLayout();
        return insets.a.c();

    public void v(int o) {


    public void c(int e) {


    public void p(androidx.appcompat.graphics.drawable.f_2 upIndicator, int contentDescRes) {
        j0 appReference = (j0) target;
        appReference.C();
        if (appReference.F != null) {
            appReference.F.s(upIndicator);
            appReference.F.r(contentDescRes);

    public void s(int i) {
        j0 appReference = (j0) target;
        appReference.C();
        if (appReference.F != null) {
            appReference.F.r(i);

    public Drawable q() {
        e_2 typedArrayWrapper = e_2.T(((j0) target).y(), null, new int[]{androidx.appcompat.a_2.homeAsUpIndicator});
        Drawable result = typedArrayWrapper.D(0);
        typedArrayWrapper.W();
        return result;

    public void b() {


    public Object o() {
        return new com.bumptech.glide.load.engine.k_2((com.google.android.gms.common.e_2) ((com.snowplowanalytics.snowplow.tracker.storage.a_2) target).c, (e_2) ((com.snowplowanalytics.snowplow.tracker.storage.a_2) target).d);

     * acquireUnstableContentProviderClient returns null when no provider matches. Both g and close
     * check for that.
    public AdapterHolder(Uri manifest, Context context) {
        kind = 5;
        target = context.getContentResolver().acquireUnstableContentProviderClient(manifest);

    public void r(Object listener) {
        ((LocationCallback) listener).onLocationResult((LocationResult) target);

    public boolean isDebugLoggable() {
        z0 service = (z0) target;
        // Any non-empty service.b makes this return false. Otherwise level 3 is Log.DEBUG.
        if (!TextUtils.isEmpty(service.b)) return false;
        f0 logger = service.j;
        z0.k(logger);
        return Log.isLoggable(logger.K(), 3);

    public void f(Bundle eventParams, String eventName) {
        // An empty event name only logs "_err" and drops the event. Nothing is posted.
        if (TextUtils.isEmpty(eventName)) {
            z0 service = ((x2) target).t;
            if (service != null) {
                f0 logger = service.j;
                z0.k(logger);
                logger.g.c("_err", "AppId not known when logging event");
        } else {
            ((x2) target).a().I(new androidx.core.provider.m_2(this, eventName, eventParams, 18));


    public Cursor g(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) target;
        // A null client or a RemoteException yields null instead of a cursor.
        if (client == null) {
            return null;
        try {
            // The single "?" placeholder expects selectionArgs to hold one value.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            return null;

    public com.bumptech.glide.load.data.d_2 h(AssetManager assetManager, String assetPath) {
        return new i_2(assetManager, assetPath, 1);

    public void e(d_2 client, Object source) {
        try {
            com.google.android.gms.common.internal.service.e_2 telemetryClient = (com.google.android.gms.common.internal.service.e_2) client;
            TaskCompletionSource completionSource = (TaskCompletionSource) source;
            com.google.android.gms.internal.base.a_2 proxy = (com.google.android.gms.common.internal.service.b_2) telemetryClient.t();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.c);
            Parcelable telemetryData = (TelemetryData) target;
            // A presence int of 0 or 1 precedes the data, so the reader can tell null from an
            // empty TelemetryData.
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            try {
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is needed. The finally block recycles
                // the parcel even when transact throws.
                proxy.b.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            // The task completes only after transact returns. Any failure is rethrown unchecked
            // instead.
            completionSource.b(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);

    public void w(ch.qos.logback.core.net.server.a_2 client) {
        BlockingQueue queue = ((ch.qos.logback.core.net.server.f_2) client).f;
        // A client without a queue is rejected. offer never waits, so on a full queue the event is
        // not added.
        if (queue == null) {
            throw new IllegalStateException("client has no event queue");
        queue.offer((Serializable) target);

    public p x(w multiFactory) {
        // Kind 16 expects an AssetManager and kind 17 a Resources. Every other kind must hold a
        // Context.
        switch (kind) {
            case 16: {
                AssetManager assetManager = (AssetManager) target;
                return new com.bumptech.glide.load.model.b_2(0, assetManager, this);
            case 17: {
                UnitModelLoader unitLoader = UnitModelLoader.a;
                Resources resources = (Resources) target;
                return new com.bumptech.glide.load.model.b_2(resources, unitLoader);
            default: {
                Context context = (Context) target;
                return new l_2(context, 2);

    public AdapterHolder(Uri uri, ClipDescription description, Uri linkUri) {
        kind = 6;
        // SDK 25 and newer get f_2, and older levels get e_2 built from the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new androidx.core.view.inputmethod.f_2(uri, description, linkUri);
        } else {
            target = new e_2(uri, description, linkUri, 4);

    public AdapterHolder(TextView textView) {
        kind = 7;
        okhttp3.internal.platform.i_2.j(textView, "textView cannot be null");
        target = new androidx.emoji2.viewsintegration.g_2(textView);

    public AdapterHolder(View obj) {
        kind = 27;
        target = obj.getOverlay();

    public Object k() {
        ByteBuffer byteBuffer = (ByteBuffer) target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;

    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) target;
        if (contentProviderClient != null) {
            // Release happens only when a client was actually acquired.
            contentProviderClient.release();

    public Object a() {
        Context context = ((com.google.android.play.core.appupdate.e_2) target).a.a;
        if (context == null) {
            // A null context fails here with this message instead of later.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return new com.google.android.play.core.appupdate.c_2(context);

    // Rethrows checked exceptions from the binder call unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast is unchecked, so any Throwable is thrown as is. The method never
        // returns normally, and its return type only lets callers write throw.
        throw (T) thrown;
