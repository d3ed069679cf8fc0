/*
 * Turns an array of WRMap into one SelectionListViewModel per row and binds each to a row layout
 * through BindingHolder. The row view models are scoped to the activity and keyed by map
 * definition name. setData wires each model's events back to the activity: done finishes it, the
 * offline-management event launches OfflineManagementActivity, and the delete-all trigger shows a
 * confirmation dialog whose confirm button calls deleteAll.
 */
package ch.slf.whiteriskmobile.components.map.ui.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.map.WRMap;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity;
import ch.slf.whiteriskmobile.databinding.MapSelectionListItemBinding;

/**
 * Adapter for the displayed map list.
 */
class SelectionListAdapter extends RecyclerView.Adapter<SelectionListAdapter.BindingHolder> {

    private final SelectionActivity activity;

    /**
     * Stays null until the first setData call. getItemCount and onBindViewHolder read it directly.
     */
    private SelectionListViewModel[] data;

    SelectionListAdapter(SelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MapSelectionListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.map_selection_list_item, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(final BindingHolder holder, int position) {
        holder.getBinding().setViewModel(data[position]);
        // Lets the row layout's LiveData bindings follow the activity lifecycle.
        holder.getBinding().setLifecycleOwner(activity);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Sets data for the menu item ViewModels from a WRMap array.
     *
     * Prepares data for list items using one ViewModel per item and data binding.
     */
    public void setData(WRMap[] maps) {
        int mapCount = maps.length;
        SelectionListViewModel[] viewModels = new SelectionListViewModel[mapCount];

        for (int i = 0; i < mapCount; i++) {
            final WRMap map = maps[i];

            // The key uses the definition name, so the same map always gets the same row view
            // model within this activity. For example, a second setData call with the same maps
            // reuses the existing instances and their state.
            String key = SelectionListViewModel.class.getCanonicalName() + ":" + map.getDefinition().name();
            SelectionListViewModel viewModel = new ViewModelProvider(activity).get(key, SelectionListViewModel.class);
            // Setting the map makes the row model derive its definition, memory-usage text and
            // availability.
            viewModel.getMap().setValue(map);

            // Any done event from a row closes the whole selection screen.
            viewModel.getDone().observe(activity, done -> activity.finish());
            viewModel.getStartOfflineManagementEvent().observe(activity, this::onStartOfflineManagementTriggered);

            viewModel.getRequestDelteAllConfirmationTrigger().observe(activity, trigger -> {
                // The message includes the localized map name. Only the positive button deletes;
                // the negative button just dismisses the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.map_activity_offline_delete_all_dialog_title)
                        .setMessage(activity.getString(R.string.map_activity_offline_delete_all_dialog_message, activity.getString(viewModel.getMapDefinition().getValue().getNameResId())))
                        .setPositiveButton(R.string.map_activity_offline_delete_all_dialog_action_confirm, (dialog1, which) -> viewModel.deleteAll())
                        .setNegativeButton(R.string.map_activity_offline_delete_all_dialog_action_cancel, null)
                        .show();
            });

            viewModels[i] = viewModel;
        }

        // The whole array is swapped and every row is rebound, with no per-item change
        // notifications.
        this.data = viewModels;
        notifyDataSetChanged();
    }

    private void onStartOfflineManagementTriggered(EvlaLixMap mapDefinition) {
        // Opens offline management for the map definition that the row sent with its event.
        OfflineManagementActivity.launch(activity, mapDefinition, null);
    }

    /**
     * ViewHolder for our data binding.
     */
    static class BindingHolder extends RecyclerView.ViewHolder {
        /**
         * Keeping the binding lets onBindViewHolder set variables without looking up views again.
         */
        private final MapSelectionListItemBinding binding;
        BindingHolder(MapSelectionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public MapSelectionListItemBinding getBinding() {
            return binding;
        }
    }

}
