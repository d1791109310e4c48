/*
 * Screen for picking a location. If the device has a GPS provider, onCreate asks for fine-location
 * permission under request code 100, then checks the location settings. A check that passes, or is
 * resolved through the system dialog under request code 200, leads to fetchLocations. That method
 * loads either nearby or all locations and passes the results to ResultConsumer objects on the
 * presenter. showLocations stores the lists and feeds the adapter. Many fields are public because
 * LocationClickListener reads progressBar and locationPresenter directly.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.utils.KeyboardUtils;
import com.torsalix.bbinstant.core.utils.LocationTracker;
import com.torsalix.bbinstant.core.utils.NetworkUtils;
import com.torsalix.bbinstant.ui.BaseActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity implements LocationSearchView, LocationSelectionListener, SelectionListener {
    public RecyclerView resultsRecyclerView;
    public EditText searchInput;
    public Button retryButton;
    public ProgressBar progressBar;
    public LocationTracker locationProvider;
    public LinearLayout currentLocationLayout;
    public RelativeLayout emptyResultsLayout;
    public RelativeLayout lastSearchedLayout;
    public RelativeLayout offlineLayout;
    public LocationSearchAdapter adapter;


    /**
     * Raw lists created in onCreate and filled only once, by the first non-empty showLocations
     * call. After that, displayedLocations is also the adapter's allItems.
     */
    public ArrayList locations;
    public ArrayList displayedLocations;
    public ArrayList lastSearchedLocations;

    public LocationSearchPresenter locationPresenter;
    public final String logTag = LocationSearchActivity.class.getSimpleName();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the one given to startResolutionForResult in requestLocationSettings.
        // RESULT_OK repeats that method's success path. RESULT_CANCELED only shows a snackbar, and
        // any other result code is ignored.
        if (requestCode == 200) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    currentLocationLayout.setVisibility(View.GONE);
                    fetchLocations();
                    break;
                case Activity.RESULT_CANCELED:
                    Snackbar.make
                            (resultsRecyclerView, getString(R.string.rationale_enable_location_permission), Snackbar.LENGTH_SHORT).
                            show();
                    break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key, and returning true marks the
        // navigation as handled.
        super.onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);

        // The lists and the presenter are created before any listener is attached, because every
        // path to fetchLocations reads them.
        locationProvider = new LocationTracker(this);
        locations = new ArrayList<>();
        displayedLocations = new ArrayList<>();
        lastSearchedLocations = new ArrayList<>();
        // The presenter's fields are set here before any fetch; view is read back in
        // fetchLocations as the view whose progress bar is shown.
        LocationSearchPresenter presenter = new LocationSearchPresenter();
        presenter.repository = new LocationRepository();
        presenter.view = this;
        presenter.networkErrorMessage = getResources().getString(R.string.network_error_message);
        presenter.machineUnavailableMessage = getString(R.string.selected_machine_unavailable);
        locationPresenter = presenter;
        LocationSearchAdapter searchAdapter = new LocationSearchAdapter();
        searchAdapter.context = this;
        adapter = searchAdapter;
        searchAdapter.searchView = this;
        searchAdapter.selectionListener = this;

        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        resultsRecyclerView = findViewById(R.id.rvSearchResults);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(LocationSearchActivity.this, RecyclerView.VERTICAL, false));
        resultsRecyclerView.setAdapter(adapter);

        searchInput = findViewById(R.id.etSearch);
        progressBar = findViewById(R.id.progressBar);
        currentLocationLayout = findViewById(R.id.llCurrentLocation);
        emptyResultsLayout = findViewById(R.id.rlEmptyResults);
        lastSearchedLayout = findViewById(R.id.rlLastSearchedLocations);
        retryButton = findViewById(R.id.btnRetry);
        // offlineLayout is found as the retry button's grandparent. The layout must keep the
        // button exactly two levels inside that RelativeLayout, or this cast fails.
        offlineLayout = (RelativeLayout) retryButton.getParent().getParent();

        KeyboardUtils.hideKeyboard(this);

        // In LocationClickListener, action 0 runs the permission and settings check. Action 1
        // falls to its default branch, so retry just calls fetchLocations again.
        currentLocationLayout.setOnClickListener(new LocationClickListener(this, 0));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        retryButton.setOnClickListener(new LocationClickListener(this, 1));

        // Without a LocationManager or a GPS provider, only a snackbar is shown and onCreate
        // starts no fetch. The list stays empty until the user retries or taps the
        // current-location row.
        boolean gpsSupported = false;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            List<String> providers = locationManager.getAllProviders();
            if (providers != null && providers.contains(LocationManager.GPS_PROVIDER)) {
                gpsSupported = true;
            }
        }

        if (gpsSupported) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions
                        (this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100
                        );
            } else {
                requestLocationSettings();
            }
        } else {
            Snackbar.make
                    (resultsRecyclerView, getString(R.string.GPS_not_supported), Snackbar.LENGTH_SHORT).
                    show();
        }
    }

    @Override
    public final void onRequestPermissionsResult
            (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is used both here in onCreate and by LocationClickListener. An empty
        // grantResults array is ignored. A denial shows the rationale snackbar only when the
        // system says a rationale should be shown; otherwise nothing happens.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationSettings();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                Snackbar.make
                        (resultsRecyclerView, getString(R.string.rationale_enable_location_permission), Snackbar.LENGTH_SHORT).
                        show();
            }
        }
    }

    /**
     * Called after permission is granted, from onCreate or from the current-location row. The
     * result arrives asynchronously on the listeners below, which are bound to this activity.
     */
    public final void requestLocationSettings() {
        // builds and registers a Google API client for the location services API
        new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().
                addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        SettingsClient settingsClient = LocationServices.getSettingsClient(LocationSearchActivity.this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        // Settings that already allow the fix: the current-location row is hidden and the
        // locations are fetched.
        task.addOnSuccessListener(LocationSearchActivity.this, response -> {
            currentLocationLayout.setVisibility(View.GONE);
            fetchLocations();
        });
        // Settings that the user can change start that dialog; the answer comes back to
        // onActivityResult under request code 200. Other failures are ignored.
        task.addOnFailureListener(LocationSearchActivity.this, exception -> {
            if (exception instanceof ResolvableApiException) {
                try {
                    ((ResolvableApiException) exception).startResolutionForResult(LocationSearchActivity.this, 200);
                } catch (IntentSender.SendIntentException e) {
                    exception.getMessage();
                }
            }
        });
    }

    /**
     * Offline, this only reveals offlineLayout, whose retry button calls it again. Online, the
     * first ResultConsumer passed to subscribe receives the response and the second receives the
     * error.
     */
    public final void fetchLocations() {
        if (NetworkUtils.isInternetAvailable()) {
            offlineLayout.setVisibility(View.GONE);
            LocationSearchPresenter locationPresenter = this.locationPresenter;
            // A null fix is allowed and chooses the request that is not filtered by coordinates.
            Location location = locationProvider.requestLocation();
            LocationSearchView view = locationPresenter.view;
            // The presenter's view is cast to this activity to show its progress bar, so the view
            // must be a LocationSearchActivity, as onCreate sets it.
            if (view != null) {
                ((LocationSearchActivity) view).progressBar.setVisibility(View.VISIBLE);
            }
            LocationRepository repository = locationPresenter.repository;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Doubles are appended in Java's default format. Latitude 10.0 and longitude 20.5
                // give
                // "...locations?latitude=10.0&longitude=20.5&detail=true&radius=3000&includeAllDetails=true".
                String path = "kwik24/v4/locations?latitude=" + latitude + "&longitude=" + longitude
                        + "&detail=true&radius=3000&includeAllDetails=true";
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                // Consumers 0 and 1 handle the nearby-search response and its error.
                repository.locationService.getLocations(path, authorization).compose(new SingleSchedulerTransformer(1))
                        .subscribe(new ResultConsumer(locationPresenter, 0),
                                new ResultConsumer(locationPresenter, 1));
            } else {
                String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
                // With no fix, all locations are requested, and consumers 2 and 3 handle the
                // response and its error.
                repository.locationService.getLocations(
                        "kwik24/v4/locations?includeAllDetails=true", authorization).compose(new SingleSchedulerTransformer(1))
                        .subscribe(new ResultConsumer(locationPresenter, 2),
                                new ResultConsumer(locationPresenter, 3));
            }
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty locations argument shows a snackbar and leaves the stored lists and the adapter
     * unchanged.
     */
    public final void showLocations(ArrayList locations, ArrayList displayedLocations, ArrayList lastSearchedLocations) {
        if (locations.size() == 0) {
            Snackbar.make(resultsRecyclerView, getString(R.string.discov_location_not_available), Snackbar.LENGTH_LONG).
                    show();
        } else {
            // The first non-empty result fills all three stored lists once. The adapter's
            // allItems is the same list as the field, so it sees these items, while the list
            // shows last-searched entries.
            if (this.displayedLocations.size() == 0) {
                // Whether this branch runs depends on this.displayedLocations alone. If the
                // displayedLocations argument is empty, the field stays empty, and the next call
                // enters this branch again and appends locations once more.
                this.locations.addAll(locations);
                this.displayedLocations.addAll(displayedLocations);
                adapter.allItems = this.displayedLocations;
                this.lastSearchedLocations.addAll(lastSearchedLocations);
                adapter.items = this.lastSearchedLocations;
                adapter.notifyDataSetChanged();
                searchInput.setCursorVisible(true);
                // The keyboard is opened only on this first fill, with focus on the search box.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                searchInput.requestFocus();
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Later calls hand the adapter the argument list itself, not the stored field, so
                // the stored lists keep their first contents.
                adapter.items = displayedLocations;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
