// The library-internal members of the R8-merged MultiTaskHandler (Firebase Messaging, Remote Config and Components callbacks): they need library internals that no published library exposes.
// Moved here unchanged from MultiTaskHandler.java; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.core.io.wifi;

    private Object clearTokenEntry(Task task) {
        com.google.firebase.messaging.i_2 manager = (com.google.firebase.messaging.i_2) this.target;
        String token = (String) this.argument;
        // The removal holds the manager's own lock, so it is serialized with any other code that
        // synchronizes on the manager.
        synchronized (manager) {
            ((ArrayMap) manager.b).remove(token);
        // The task is returned unchanged, so the next continuation sees the original result.
        return task;

    private Object applyFetchResult(Task task) {
        com.google.firebase.remoteconfig.internal.h_2 handler =
                (com.google.firebase.remoteconfig.internal.h_2) this.target;
        Date requestTime = (Date) this.argument;
        handler.getClass();

        // On success the stored time is the request time passed in, not the time the result
        // arrived.
        if (task.q()) {
            com.google.firebase.remoteconfig.internal.k_2 metadata = handler.g;
            // Both keys go into a single editor under metadata.b, so they are written together
            // relative to other holders of that lock. apply() commits asynchronously.
            synchronized (metadata.b) {
                metadata.a.edit()
                        .putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", requestTime.getTime())
                        .apply();
            return task;

        Exception err = task.l();
        if (err != null) {
            // Failures of type f_2 take g(), all other failures take f(), and a failed task with
            // no exception records nothing.
            if (err instanceof com.google.firebase.remoteconfig.f_2) {
                handler.g.g();
                handler.g.f();
        return task;


    @Override
    public Object A(@androidx.annotation.NonNull Task task) {
            case 14:
                // The result is read as an Integer only when s() is true. Any other result, or s()
                // being false, returns the original task unchanged.
                if (okhttp3.internal.platform.b_2.s() && ((Integer) task.m()).intValue() == 402) {
                    Context ctx = (Context) this.target;
                    Intent in = (Intent) this.argument;
                    return com.google.firebase.messaging.i_2.a(ctx, in)
                            .j(new androidx.arch.core.executor.a_2(1), new com.google.firebase.concurrent.h_2(9));
                return task;
            case 15:
                return clearTokenEntry(task);
            case 17:
                applyFetchResult(task);
                return task;
            case 18:
                com.google.firebase.remoteconfig.internal.h_2 handler =
                        (com.google.firebase.remoteconfig.internal.h_2) this.target;
                Map headers = (Map) this.argument;
                return handler.b(task, 0L, headers);
                com.google.firebase.remoteconfig.internal.m_2 fetcher =
                        (com.google.firebase.remoteconfig.internal.m_2) this.target;
                Task taskRef = (Task) this.argument;
                fetcher.getClass();
                Integer responseCode = null;
                HttpURLConnection http = null;
                    if (!taskRef.q()) {
                        Exception ex = taskRef.l();
                        // Wrapping the upstream failure in an IOException routes it through the
                        // catch below, leaving responseCode null so the finally block treats it as
                        // retryable.
                        throw new IOException(ex);

                    // Paired with i(false) in the finally block, so the true flag is cleared on
                    // every exit path, including exceptions that are not IOExceptions.
                    fetcher.i(true);
                    http = (HttpURLConnection) taskRef.m();
                    int statusCode = http.getResponseCode();
                    responseCode = Integer.valueOf(statusCode);

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // c is written under the fetcher's lock so it is serialized with other
                        // code that synchronizes on the fetcher.
                        synchronized (fetcher) {
                            fetcher.c = 8;
                        fetcher.o.e(com.google.firebase.remoteconfig.internal.k_2.f, 0);
                        fetcher.k(http).j0();

                } catch (IOException e) {
                    // Handled below: a missing status code counts as retryable.
                } finally {

                    // This runs in finally for every outcome, so http is still null here when the
                    // upstream task failed before a connection was obtained.
                    com.google.firebase.remoteconfig.internal.m_2.b(http);
                    fetcher.i(false);

                    // A null code means no HTTP status was read, either because the upstream task
                    // failed or because reading the connection threw, and that case is always
                    // treated as retryable.
                    boolean isRetryable =
                            responseCode == null || com.google.firebase.remoteconfig.internal.m_2.d(responseCode);

                    if (isRetryable) {
                        fetcher.n.getClass();
                        fetcher.l(new Date(System.currentTimeMillis()));


                    // responseCode is non-null on this path, so unboxing it for the comparison
                    // cannot throw.
                    if (!isRetryable && responseCode != HttpURLConnection.HTTP_OK) {

                        String msg = String.format(
                                "Unable to connect to the server. Try again in a few minutes. "
                                        + "HTTP status code: %d",
                                responseCode

                        // http is non-null here because a non-null responseCode implies
                        // getResponseCode() succeeded on it.
                        if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            msg = com.google.firebase.remoteconfig.internal.m_2.f(http.getErrorStream());

                        new com.google.firebase.remoteconfig.g_2(responseCode, 0, msg);
                        fetcher.g();
                        fetcher.h();

                // The result is always the same completed value whatever the fetch outcome, so
                // callers learn nothing from it. Only exceptions other than IOException escape,
                // after the finally block has run.
                return com.google.firebase.b_2.C(null);

     * Loads up to config.b events for the context's own priority, fills any spare capacity from
     * the other priorities, then attaches each event's stored metadata.
    public java.lang.Object apply(java.lang.Object obj) {
        com.google.android.datatransport.runtime.scheduling.persistence.l_2 dbStore =
                (com.google.android.datatransport.runtime.scheduling.persistence.l_2) target;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        com.google.android.datatransport.runtime.scheduling.persistence.a_2 config = dbStore.d;

        TransportContext ctx = (TransportContext) argument;
        List events = dbStore.g(db, ctx, config.b);

        // Fill the remaining batch capacity with events of the other priorities.
        for (com.google.android.datatransport.c_2 priority : com.google.android.datatransport.c_2.values()) {
            // The context's own priority was already loaded above, so it is skipped to avoid
            // reading the same events twice.
            if (priority == ctx.d()) {
                continue;

            int sizeNow = events.size();
            // With a limit of 200 and 150 events already loaded, at most 50 more are taken from
            // this priority.
            int remaining = config.b - sizeNow;
            if (remaining <= 0) {
                break;

            events.addAll(
                    dbStore.g(db, ctx.e(priority), remaining)


        Map metadataMap = new HashMap();


        // Builds a clause such as "event_id IN (3,7,9)", with commas only between ids and none
        // after the last.
        StringBuilder idAppender = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            idAppender.append(((PersistedEvent) events.get(i)).b());
            if (i < events.size() - 1) {
                idAppender.append(',');
        idAppender.append(')');

        Cursor metadataRow =
                db.query(
                        "event_metadata",
                        new String[]{"event_id", "name", "value"},
                        idAppender.toString(),
                        null,
                        null,
                        null,
                        null

            while (metadataRow.moveToNext()) {
                long id = metadataRow.getLong(0);

                Set set = (Set) metadataMap.get(id);
                if (set == null) {
                    set = new HashSet();
                    metadataMap.put(id, set);

                set.add(
                        new com.google.android.datatransport.runtime.scheduling.persistence.k_2(
                                metadataRow.getString(1),
                                metadataRow.getString(2)


        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            metadataRow.close();

        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) iterator.next();

            if (!metadataMap.containsKey(event.b())) {
                continue;

            com.google.android.datatransport.runtime.h_2 builder = event.a().i();


            for (com.google.android.datatransport.runtime.scheduling.persistence.k_2 metadataKv
                    : (Set<com.google.android.datatransport.runtime.scheduling.persistence.k_2>) metadataMap.get(event.b()))
                builder.a(metadataKv.a, metadataKv.b);

            // Replacing through the iterator keeps the list order. Events with no metadata rows
            // are left as loaded.
            iterator.set(
                    new com.google.android.datatransport.runtime.scheduling.persistence.b_2(
                            event.b(),
                            event.c(),
                            builder.c()


        // The same list is returned, with the metadata-bearing entries replaced in place.
        return events;

    public java.lang.Object execute() {
        switch (kind) {
            case 9:
                com.google.android.datatransport.runtime.scheduling.persistence.l_2 repo =
                        (com.google.android.datatransport.runtime.scheduling.persistence.l_2)
                                ((com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2) target).c;

                repo.getClass();

                Iterable ids = (Iterable) argument;

                Iterator it = ids.iterator();
                // An empty id list returns before the database is opened, so no DELETE with an
                // empty "in" list is compiled.
                if (!it.hasNext()) {
                    return null;

                String where =
                        "DELETE FROM events WHERE _id in " +
                                com.google.android.datatransport.runtime.scheduling.persistence.l_2.j(ids);

                SQLiteDatabase db = repo.a();

                SQLiteStatement deleteStmt =
                        db.compileStatement(where);

                deleteStmt.execute();
                return null;

                com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2 helper =
                        (com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2) target;
                Map errorPayloads = (Map) argument;

                helper.getClass();

                for (Object entryObj : errorPayloads.entrySet()) {

                    Map.Entry entry = (Map.Entry) entryObj;

                    // Each entry maps a key to an error count, and every count is recorded with
                    // the INVALID_PAYLOD cause.
                    int errorCount = ((Integer) entry.getValue()).intValue();

                    com.google.android.datatransport.runtime.firebase.transport.c_2 cause =
                            com.google.android.datatransport.runtime.firebase.transport.c_2.INVALID_PAYLOD;

                    String key = (String) entry.getKey();

                    ((com.google.android.datatransport.runtime.scheduling.persistence.l_2) helper.i)
                            .h(errorCount, cause, key);

                return null;

    @Override
    public void onComplete(Task task) {
        int flag = com.google.firebase.messaging.EnhancedIntentService.f;
        EnhancedIntentService service = (EnhancedIntentService) this.target;
        // The intent is passed on once the task completes, whether it succeeded or failed.
        service.a((Intent) this.argument);

    public void c(com.google.firebase.inject.b_2 handler) {
        com.google.firebase.inject.a_2 first = (com.google.firebase.inject.a_2) this.target;
        com.google.firebase.inject.a_2 second = (com.google.firebase.inject.a_2) this.argument;
        // The handler is registered with the first target before the second.
        first.c(handler);
        second.c(handler);

    @Override
    public Object e(androidx.core.provider.e_2 container) {
            case 16:
                Context context = (Context) container.a(Context.class);
                String version = ((androidx.core.view.i_2) this.argument).d(context);
                // The version is resolved from the container's Context and paired with the name
                // held in target.
                return new com.google.firebase.platforminfo.a_2((String) this.target, version);

                String tagName = (String) this.target;
                com.google.firebase.components.b_2 library = (com.google.firebase.components.b_2) this.argument;
                String sectionName = tagName;
                    // Trace.beginSection throws IllegalArgumentException for names longer than 127
                    // characters.
                    Trace.beginSection(sectionName);
                    return library.f.e(container);
                } finally {
                    // Ending the section in finally keeps begin and end balanced even when the
                    // factory throws.
                    Trace.endSection();
