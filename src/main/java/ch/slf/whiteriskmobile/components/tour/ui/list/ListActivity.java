/*
 * Lists tour folders and tours with a search filter, lets the user add folders and refresh from
 * the server, and returns the picked tour to its caller. The activity owns ListViewModel, which
 * data binding, the adapter and this activity all observe. Each onStart reloads the list from the
 * database. Picking a tour finishes the activity with RESULT_OK and the id in the "tourId" extra.
 * Sync outcomes arrive through getSyncResult and appear as a persistent snackbar with a retry
 * action when the error code is non-zero.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult;
import ch.slf.whiteriskmobile.databinding.TourListActivityBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.disposables.CompositeDisposable;

public class ListActivity extends BaseActivity {

    private ListViewModel viewModel;
    /**
     * Holds the adapter's selection subscription; disposing it in onDestroy stops the callback
     * from finishing an already destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Snackbar syncResultSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ListViewModel.class);

        TourListActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.tour_list_activity);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListAdapter listAdapter = new ListAdapter(this, viewModel);
        // Each new displayed-items array replaces the adapter's data wholesale.
        viewModel.getDisplayedItems().observe(this, listAdapter::setData);
        viewModel.getSyncResult().observe(this, this::onSyncResultChanged);
        compositeDisposable.add(listAdapter.getOnTourSelected().subscribe(tourId -> {
            Intent data = new Intent();
            data.putExtra("tourId", tourId);
            setResult(RESULT_OK, data);
            finish();
        }));

        RecyclerView list = findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        compositeDisposable.dispose();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tour_list, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.tour_list_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to default handling, since filtering already
                // happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Re-filters on every keystroke. applyFilter lowercases the text and reloads from
                // the database on a background thread.
                viewModel.applyFilter(newText);
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.folder_add:
                onOptionsItemFolderAddSelected();
                return true;

            case R.id.refresh:
                onOptionsItemRefreshSelected();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading on each start picks up changes made while the activity was hidden.
        viewModel.refreshList();
    }

    private void onOptionsItemFolderAddSelected() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.tour_dialog_textinput, null, false);
        TextInputEditText inputName = dialogView.findViewById(R.id.name);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tour_list_folder_add)
                .setView(dialogView)
                .setPositiveButton(R.string.tour_list_folder_add_action_do, (dialog2, which) -> {
                    String name = inputName.getText().toString();
                    // Empty names are ignored. A folder is created only while tab 0 is selected;
                    // on any other tab the dialog closes without effect.
                    if (!name.isEmpty()) {
                        if (viewModel.getSelectedTab().getValue() == 0) {
                            viewModel.createFolder(name);
                        }
                    }
                })
                .setNegativeButton(R.string.tour_list_folder_add_action_cancel, null)
                .create();
        // Opens the keyboard together with the dialog, so the name can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private void onOptionsItemRefreshSelected() {
        viewModel.refresh();
    }

    private void onSyncResultChanged(SyncResult syncResult) {
        // Any earlier snackbar is dismissed first, so a later success or error never leaves a
        // stale message on screen.
        if (syncResultSnackbar != null) {
            syncResultSnackbar.dismiss();
            syncResultSnackbar = null;
        }

        if (syncResult == null) return;
        // Error code 0 counts as success and shows nothing.
        if (syncResult.getErrorCode() == 0) return;

        // LENGTH_INDEFINITE keeps the message up until the next sync result replaces it. Retry
        // calls refresh, which does nothing while a sync is already running.
        syncResultSnackbar = Snackbar.make(
                findViewById(R.id.list),
                getString(R.string.tour_list_sync_error, syncResult.getErrorCode()),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.tour_list_sync_error_action_retry, v -> viewModel.refresh());
        syncResultSnackbar.show();
    }

    /**
     * Launches the activity.
     *
     * @param from The context which is used to launch the activity.
     */
    public static void launch(Context from) {
        Intent intent = new Intent(from, ListActivity.class);

        from.startActivity(intent);
    }

    public ListViewModel getViewModel() {
        return viewModel;
    }

}
