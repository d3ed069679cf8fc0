/*
 * Lets the user type a place name and pick a match, which is returned to the caller as the
 * activity result. The list starts with the stored search history. Each query of two or more
 * characters hides the list, shows a spinner and schedules a geocoder HTTP request 200 ms later on
 * a background HandlerThread, dropping any request still pending. The JSON answer replaces the
 * shared result list in place, and the views are refreshed on the UI thread. Picking a row returns
 * its coordinates as {y, x} under "searchPoint", stops the worker thread and adds the row to the
 * history.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.MapSettings;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.ui.BaseActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationSearchActivity extends BaseActivity {

    ListView listView;
    ProgressBar progressBar;
    LocationSearchResultAdapter adapter;
    /**
     * Backs the adapter and is changed in place, first by the history and then by each search, so
     * the adapter sees every change without being given a new list.
     */
    ArrayList<LocationSearchResult> locationSearchResultList;
    String lang;
    String location;
    /**
     * Runs delayed search requests one at a time on the HandlerThread created in onCreate.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_search_activity);
        setTitle(getString(R.string.tour_search_placeholder));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lang = PreferencesUtil.getLocaleLanguageCode(this);
        // A value of "global" means no country filter in the request.
        location = LayerVisibilityService.INSTANCE.getLayerConfig(this).getSelectedMap().getGeocoderId();

        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        locationSearchResultList = new ArrayList<>();

        LocationSearchResult[] history = MapSettings.INSTANCE.getLocationSearchHistory(this);
        // When no history comes back, the list stays empty.
        if (history != null) {
            locationSearchResultList = new ArrayList<>(Arrays.asList(history));
        }

        adapter = new LocationSearchResultAdapter(this, locationSearchResultList);

        progressBar = findViewById(R.id.location_search_progress_bar);
        listView = findViewById(R.id.location_search_list_view);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LocationSearchResult selectedLocation = ((LocationSearchResult) parent.getItemAtPosition(position));
            Float x = selectedLocation.coordinates[0];
            Float y = selectedLocation.coordinates[1];

            Intent intent = new Intent();
            // The order is swapped: coordinates {7.5, 46.9} are returned as {46.9, 7.5}.
            intent.putExtra("searchPoint", new Float[]{y, x});
            setResult(RESULT_OK, intent);
            // Drops a queued search and stops the worker thread so no queued search runs after the
            // result is set.
            handler.removeCallbacks(searchRequestRunnable);
            handlerThread.quitSafely();
            MapSettings.INSTANCE.addToSearchHistory(this, selectedLocation);
            finish();
        });

        listView.setAdapter(adapter);

        SearchView searchView = findViewById(R.id.location_search_query);
        searchView.setQueryHint(getString(R.string.tour_search_placeholder));
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling; searches are
                // triggered only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                // For example, "a" sends nothing and leaves the list as it is, while "ab" starts a
                // search.
                if (s.length() < 2) {
                    return false;
                }

                sendSearchRequest(s);

                return true;
            }
        });
    }

    Runnable searchRequestRunnable;
    String searchText;

    private void sendSearchRequest(final String text) {
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Kept in a field, so the delayed request reads the latest text when it runs, not the text
        // from when it was scheduled.
        searchText = text;

        // Cancels the delayed request from the previous keystroke if it has not started yet.
        handler.removeCallbacks(searchRequestRunnable);
        // The runnable is posted to the handler thread, where it waits
        // 200 ms so that quick typing collapses into one request.
        Runnable runnable = searchRequestRunnable = () -> {
            OkHttpClient client = new OkHttpClient();
            // The value "global" becomes an empty country parameter.
            String country = location.equals("global") ? "" : location;
            Request request = new Request.Builder()
                    .url("https://map.geo.example/geocoder-api/api/v1/search?country=" + country + "&searchText=" + Uri.encode(searchText) + "&typeIds=2,174,163,1001,1005,1209,1210,1211,1212,1554,1555").build();

            try {
                Response response = client.newCall(request).execute();
                String body = response.body().string();
                Gson gson = new Gson();
                LocationSearchResult[] results = gson.fromJson(body, LocationSearchResult[].class);
                // The new results replace the old ones. On IOException the stack trace is
                // printed and the list is shown again.
                // The list, adapter notification and view changes must happen on the main thread.
                runOnUiThread(() -> {
                    locationSearchResultList.clear();
                    locationSearchResultList.addAll(Arrays.asList(results));
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                });

            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                });
            }
        };
        handler.postDelayed(runnable, 200);
    }

    @Override
    protected void onDestroy() {
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    private class LocationSearchResultAdapter extends ArrayAdapter<LocationSearchResult> {

        LocationSearchResultAdapter(Context context, ArrayList<LocationSearchResult> locationSearchResults) {
            // Resource id 0 is passed because getView inflates location_list_item itself.
            super(context, 0, locationSearchResults);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocationSearchResult locationSearchResult = getItem(position);
            // A recycled row is reused; a new one is inflated only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.location_list_item, parent, false);
            }
            TextView name = convertView.findViewById(R.id.location_name);
            TextView type = convertView.findViewById(R.id.location_type);
            ImageView image = convertView.findViewById(R.id.location_search_icon);
            // Results without a type are not bound, because both the label and the icon are read
            // from type.
            if (locationSearchResult != null && locationSearchResult.type != null) {
                String n = locationSearchResult.name;
                String r = locationSearchResult.region;
                // For example, name "Bern" with region "BE" gives "Bern - BE", and a null or empty
                // region gives "Bern".
                name.setText(String.format("%s%s", n, r != null && !r.isEmpty() ? " - " + r : ""));
                type.setText(locationSearchResult.getTypeAsText(lang));
                image.setImageResource(LocationSearchResultAttributesTypeMapping.getTypeIcon(locationSearchResult.type.id));
            }

            return convertView;
        }
    }
}
