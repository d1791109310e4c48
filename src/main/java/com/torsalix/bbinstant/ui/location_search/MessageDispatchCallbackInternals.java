// The library-internal branches of the R8-merged MessageDispatchCallback (Glide, Play services, Snackbar and zxing message handlers): they use private fields of library classes that no published library exposes.
// Moved here unchanged from MessageDispatchCallback.java; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.ui.location_search;

import android.util.Log;

import com.google.android.gms.common.internal.d0;
import com.google.android.gms.common.internal.j0;
import com.google.android.gms.common.internal.k0;
import com.google.android.gms.common.internal.l0;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.m_2;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;
import com.journeyapps.barcodescanner.p;
import com.journeyapps.barcodescanner.q;

     * Handles what 0 and 1 for an l0 target. Any other what returns false so the Handler's own
     * handleMessage still runs. Both branches hold the lock on the l0's d map while reading and
     * changing it.
    private final boolean handleServiceMessage(Message message) {
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
            // what 1 acts only on a connection whose b is 3, looked up by the j0 key carried in
            // obj.
            synchronized (((l0) this.target).d) {
                j0 key = (j0) message.obj;
                k0 connection = (k0) ((l0) this.target).d.get(key);
                if (connection != null && connection.b == 3) {
                    String.valueOf(key);
                    new Exception();
                    ComponentName componentName = connection.f;
                    if (componentName == null) {
                        key.getClass();
                        componentName = null;
                    // With no stored component name, a placeholder is built from the key's package
                    // and the class name "unknown", so onServiceDisconnected always receives a
                    // non-null name.
                    if (componentName == null) {
                        String packageName = key.b;
                        d0.i(packageName);
                        componentName = new ComponentName(packageName, "unknown");
                    connection.onServiceDisconnected(componentName);
            return true;
        // what 0 drops the entry only while connection.a is empty. If c is set, it first removes
        // any queued what-1 message for the same key on that handler, so a disconnect cannot fire
        // for a removed entry. It then sets b to 2 and clears c.
        synchronized (((l0) this.target).d) {
            j0 key = (j0) message.obj;
            k0 connection = (k0) ((l0) this.target).d.get(key);
            if (connection != null && connection.a.isEmpty()) {
                if (connection.c) {
                    j0 connectionKey = connection.e;
                    connection.g.f.removeMessages(1, connectionKey);
                    l0 supervisor = connection.g;
                    supervisor.g.c(supervisor.e, connection);
                    connection.c = false;
                    connection.b = 2;
                ((l0) this.target).d.remove(key);
        return true;

     * Acts only when obj is the same record object as manager.c or manager.d, so a message for a
     * record that has since been replaced changes nothing. what 0 is still consumed either way.
    private final boolean handleSnackbarDismiss(Message message) {
        if (message.what != 0) {
        androidx.work.impl.constraints.trackers.h_2 manager = (androidx.work.impl.constraints.trackers.h_2) this.target;
        com.google.android.material.snackbar.k_2 record = (com.google.android.material.snackbar.k_2) message.obj;
        synchronized (manager.a) {
            if ((com.google.android.material.snackbar.k_2) manager.c == record
                    || (com.google.android.material.snackbar.k_2) manager.d == record) {
                manager.e(record, 2);
        return true;

            case 1: {
                int what = message.what;
                com.bumptech.glide.load.resource.gif.e_2 frameLoader = (com.bumptech.glide.load.resource.gif.e_2) this.target;
                // what 1 is consumed. what 2 is forwarded to frameLoader.d but returns false, like
                // any other what.
                if (what == 1) {
                    frameLoader.b((com.bumptech.glide.load.resource.gif.c_2) message.obj);
                    return true;
                if (what == 2) {
                    com.bumptech.glide.load.resource.gif.c_2 frameTarget = (com.bumptech.glide.load.resource.gif.c_2) message.obj;
                    frameLoader.d.l(frameTarget);

            case 2: {
                com.google.android.gms.cloudmessaging.f_2 client = (com.google.android.gms.cloudmessaging.f_2) this.target;
                // arg1 is the request id. Lookup and removal share one lock, so each reply is
                // delivered at most once. An unknown or already answered id is dropped. The
                // request callbacks run outside the lock.
                int requestId = message.arg1;
                Log.isLoggable("MessengerIpcClient", 3);
                com.google.android.gms.cloudmessaging.g_2 request;
                synchronized (client) {
                    request = (com.google.android.gms.cloudmessaging.g_2) client.e.get(requestId);
                    if (request == null) {
                        return true;
                    client.e.remove(requestId);
                    client.c();
                Bundle data = message.getData();
                // A reply flagged "unsupported" fails the request. Any other reply hands its
                // bundle to the request.
                if (data.getBoolean("unsupported", false)) {
                    request.c(new androidx.window.core.f_2("Not supported by GmsCore", null, 0));
                    request.a(data);
                return true;
            case 3:
                return handleServiceMessage(message);
            case 4:
                return handleSnackbarDismiss(message);
            case 5: {
                int what = message.what;
                BarcodeView barcodeView = (BarcodeView) this.target;
                if (what == com.google.zxing.client.android.i_2.zxing_decode_succeeded) {
                    com.journeyapps.barcodescanner.b_2 result = (com.journeyapps.barcodescanner.b_2) message.obj;
                    if (result != null) {
                        com.journeyapps.barcodescanner.a_2 callback = barcodeView.T;
                        // Results are forwarded only while T is set and S is not 1. When S is 2,
                        // the first result sets S to 1 and clears T, so results still queued
                        // afterwards are dropped.
                        if (callback != null && barcodeView.S != 1) {
                            callback.b(result);
                            if (barcodeView.S == 2) {
                                barcodeView.S = 1;
                                barcodeView.T = null;
                                barcodeView.l();
                } else if (what != com.google.zxing.client.android.i_2.zxing_decode_failed) {
                    if (what != com.google.zxing.client.android.i_2.zxing_possible_result_points) {
                    List points = (List) message.obj;
                    com.journeyapps.barcodescanner.a_2 callback = barcodeView.T;
                    if (callback != null && barcodeView.S != 1) {
                        callback.d(points);
                return true;
            case 6: {
                int what = message.what;
                CameraPreview cameraPreview = (CameraPreview) this.target;
                if (what == com.google.zxing.client.android.i_2.zxing_prewiew_size_ready) {
                    p previewSize = (p) message.obj;
                    // The preview size is stored even when the container size is not known yet.
                    // Nothing is computed until both are present.
                    cameraPreview.w = previewSize;
                    p containerSize = cameraPreview.u;
                    if (containerSize != null) {
                        com.snowplowanalytics.snowplow.tracker.storage.a_2 displayConfiguration;
                        if (previewSize == null || (displayConfiguration = cameraPreview.n) == null) {
                            cameraPreview.I = null;
                            cameraPreview.H = null;
                            cameraPreview.F = null;
                            throw new IllegalStateException("containerSize or previewSize is not set yet");
                        Rect surfaceRect = ((PreviewScalingStrategy) displayConfiguration.d)
                                .c(previewSize, (p) displayConfiguration.c);
                        // A zero-area surface rect skips the framing computation, but layout is
                        // still requested.
                        if (surfaceRect.width() > 0 && surfaceRect.height() > 0) {
                            cameraPreview.F = surfaceRect;
                            Rect containerRect = new Rect(0, 0, containerSize.a, containerSize.b);
                            Rect framingRect = new Rect(containerRect);
                            framingRect.intersect(cameraPreview.F);
                            // The framing rect is the container clipped to the surface. With J, it
                            // insets to a centred J-sized box and never grows, e.g. width 1080
                            // with J.a 600 gives 240 per side. Without J, the margin is K times
                            // the shorter side, and a tall result is trimmed to a square. For
                            // example, 1000x1600 with K 0.1 gives 800x1400, then 300 off the top
                            // and bottom, giving 800x800.
                            if (cameraPreview.J != null) {
                                framingRect.inset(Math.max(0, (framingRect.width() - cameraPreview.J.a) / 2),
                                        Math.max(0, (framingRect.height() - cameraPreview.J.b) / 2));
                                int margin = (int) Math.min(framingRect.width() * cameraPreview.K,
                                        framingRect.height() * cameraPreview.K);
                                framingRect.inset(margin, margin);
                                if (framingRect.height() > framingRect.width()) {
                                    framingRect.inset(0, (framingRect.height() - framingRect.width()) / 2);
                            cameraPreview.H = framingRect;
                            // Map the framing rectangle into preview coordinates
                            Rect frameInPreview = new Rect(cameraPreview.H);
                            Rect surface = cameraPreview.F;
                            // Shifts to surface-relative coordinates, then scales to preview
                            // pixels by integer division. For example, left 240 on a 1080-wide
                            // surface with a 1920-wide preview gives 240*1920/1080 = 426.
                            frameInPreview.offset(-surface.left, -surface.top);
                            int previewWidth = previewSize.a;
                            int previewHeight = previewSize.b;
                            int left = frameInPreview.left * previewWidth / cameraPreview.F.width();
                            int top = frameInPreview.top * previewHeight / cameraPreview.F.height();
                            int right = frameInPreview.right * previewWidth / cameraPreview.F.width();
                            int bottom = frameInPreview.bottom * previewHeight / cameraPreview.F.height();
                            cameraPreview.I = new Rect(left, top, right, bottom);
                            if (cameraPreview.I.width() > 0 && cameraPreview.I.height() > 0) {
                                cameraPreview.Q.e();
                                cameraPreview.I = null;
                                cameraPreview.H = null;
                        cameraPreview.requestLayout();
                        cameraPreview.h();
                    return true;
                if (what == com.google.zxing.client.android.i_2.zxing_camera_error) {
                    Exception exc = (Exception) message.obj;
                    // Errors are reported only while a is non-null. Every camera message except
                    // size-ready returns false.
                    if (cameraPreview.a != null) {
                        cameraPreview.d();
                        cameraPreview.Q.c(exc);
                } else if (what == com.google.zxing.client.android.i_2.zxing_camera_closed) {
                    cameraPreview.Q.a();
            case 7: {
                int what = message.what;
                com.journeyapps.barcodescanner.k_2 decoderThread = (com.journeyapps.barcodescanner.k_2) this.target;
                if (what == com.google.zxing.client.android.i_2.zxing_decode) {
                    q sourceData = (q) message.obj;
                    decoderThread.getClass();
                    System.currentTimeMillis();
                    Rect cropRect = decoderThread.f;
                    sourceData.d = cropRect;
                    com.bumptech.glide.util.b_2 rawData = sourceData.a;
                    com.google.zxing.k_2 decodeResult = null;
                    com.google.zxing.h_2 luminanceSource;
                    // With no crop rect, decoding is skipped. zxing_decode_failed is still sent
                    // and the same camera post still happens.
                    if (cropRect == null) {
                        luminanceSource = null;
                        byte[] data = (byte[]) rawData.a;
                        int rotation = sourceData.c;
                        int height = rawData.c;
                        int width = rawData.b;
                        com.bumptech.glide.util.b_2 rotatedData;
                        // The frame is rotated by reading only width*height bytes. For 90, columns
                        // are read bottom to top, so the output is height wide. For example, with
                        // width 2 and height 3, the order is data[4],[2],[0],[5],[3],[1].
                        if (rotation == 90) {
                            byte[] rotated = new byte[width * height];
                            int index = 0;
                            for (int x = 0; x < width; x++) {
                                for (int y = height - 1; y >= 0; y--) {
                                    rotated[index] = data[y * width + x];
                                    index++;
                            rotatedData = new com.bumptech.glide.util.b_2(rotated, height, width);
                        } else if (rotation == 180) {
                            int size = width * height;
                            byte[] rotated = new byte[size];
                            int index = size - 1;
                            for (int position = 0; position < size; position++) {
                                rotated[index] = data[position];
                                index--;
                            rotatedData = new com.bumptech.glide.util.b_2(rotated, width, height);
                        } else if (rotation == 270) {
                            int size = width * height;
                            byte[] rotated = new byte[size];
                            int index = size - 1;
                            for (int x = 0; x < width; x++) {
                                for (int y = height - 1; y >= 0; y--) {
                                    rotated[index] = data[y * width + x];
                                    index--;
                            rotatedData = new com.bumptech.glide.util.b_2(rotated, height, width);
                            rotatedData = rawData;
                        // Rows are copied using the rotated width as the stride, so the crop must
                        // lie inside the rotated frame or arraycopy throws. For example, top 10
                        // and left 20 on a 640-wide frame start at offset 6420.
                        Rect crop = sourceData.d;
                        int cropWidth = crop.width();
                        int cropHeight = crop.height();
                        byte[] cropped = new byte[cropWidth * cropHeight];
                        int rowStride = rotatedData.b;
                        int offset = crop.top * rowStride + crop.left;
                        for (int row = 0; row < cropHeight; row++) {
                            System.arraycopy((byte[]) rotatedData.a, offset, cropped, row * cropWidth, cropWidth);
                            offset += rowStride;
                        luminanceSource = new com.google.zxing.h_2(cropped, cropWidth, cropHeight, cropWidth, cropHeight);
                    if (luminanceSource != null) {
                        com.journeyapps.barcodescanner.i_2 decoder = decoderThread.d;
                        com.lansaro.android.fingerprint.a.h_2 bitmap = decoder.b(luminanceSource);
                        com.google.zxing.i_2 reader = decoder.a;
                        // decoder.b is cleared before each decode. Later it is copied into the
                        // zxing_possible_result_points message, so those points belong to this
                        // frame only.
                        decoder.b.clear();
                        try {
                            if (reader instanceof MultiFormatReader) {
                                MultiFormatReader multiFormatReader = (MultiFormatReader) reader;
                                if (multiFormatReader.b == null) {
                                    multiFormatReader.e(null);
                                decodeResult = multiFormatReader.d(bitmap);
                                decodeResult = reader.a(bitmap);
                        } catch (Exception e) {
                            // a frame without a readable code leaves the result empty
                        } finally {
                            reader.c();
                    Handler resultHandler = decoderThread.e;
                    if (decodeResult != null) {
                        System.currentTimeMillis();
                        if (resultHandler != null) {
                            com.journeyapps.barcodescanner.b_2 barcodeResult = new com.journeyapps.barcodescanner.b_2();
                            barcodeResult.a = decodeResult;
                            barcodeResult.b = sourceData;
                            Message resultMessage = Message.obtain(resultHandler,
                                    com.google.zxing.client.android.i_2.zxing_decode_succeeded, barcodeResult);
                            resultMessage.setData(new Bundle());
                            resultMessage.sendToTarget();
                    } else if (resultHandler != null) {
                        Message.obtain(resultHandler, com.google.zxing.client.android.i_2.zxing_decode_failed).sendToTarget();
                    if (resultHandler != null) {
                        com.journeyapps.barcodescanner.i_2 decoder = decoderThread.d;
                        decoder.getClass();
                        ArrayList possiblePoints = new ArrayList<>(decoder.b);
                        ArrayList translatedPoints = new ArrayList<>(possiblePoints.size());
                        // Points are shifted from crop coordinates back to the rotated frame. When
                        // sourceData.e is set, x is mirrored against rawData.b, the unrotated
                        // width.
                        for (m_2 point : (ArrayList<m_2>) possiblePoints) {
                            float scale = 1;
                            Rect crop = sourceData.d;
                            float x = point.a * scale + crop.left;
                            float y = point.b * scale + crop.top;
                            if (sourceData.e) {
                                x = rawData.b - x;
                            translatedPoints.add(new m_2(x, y));
                        Message.obtain(resultHandler, com.google.zxing.client.android.i_2.zxing_possible_result_points,
                                translatedPoints).sendToTarget();
                    // The same post to the camera handler follows every decode message and every
                    // zxing_preview_failed, whatever the outcome.
                    com.journeyapps.barcodescanner.camera.f_2 cameraInstance = decoderThread.a;
                    Handler cameraHandler = cameraInstance.h;
                    com.google.crypto.tink.subtle.i_2 previewCallback = decoderThread.j;
                    cameraHandler.post(new com.journeyapps.barcodescanner.camera.d_2(cameraInstance, previewCallback, 0));
                } else if (what == com.google.zxing.client.android.i_2.zxing_preview_failed) {
                    com.journeyapps.barcodescanner.camera.f_2 cameraInstance = decoderThread.a;
                    Handler cameraHandler = cameraInstance.h;
                    com.google.crypto.tink.subtle.i_2 previewCallback = decoderThread.j;
                    cameraHandler.post(new com.journeyapps.barcodescanner.camera.d_2(cameraInstance, previewCallback, 0));
                return true;
            // Every kind above 7 lands here. Only what 1 is consumed.
            default: {
                int what = message.what;
                com.journeyapps.barcodescanner.camera.b_2 cameraHelper = (com.journeyapps.barcodescanner.camera.b_2) this.target;
                cameraHelper.getClass();
                if (what != 1) {
                cameraHelper.b();
                return true;
