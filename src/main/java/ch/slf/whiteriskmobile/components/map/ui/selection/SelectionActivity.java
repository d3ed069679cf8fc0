/*
 * Shows the list of available maps and lets the user pick one. onCreate gets the screen-scoped
 * SelectionViewModel and binds it to the layout. It then feeds every map array that the view model
 * publishes into a SelectionListAdapter, which fills the RecyclerView.
 */
package ch.slf.whiteriskmobile.components.map.ui.selection;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.databinding.MapSelectionBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

/**
 * Activity for map selection.
 */
public class SelectionActivity extends BaseActivity {

    private SelectionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(SelectionViewModel.class);
        MapSelectionBinding binding = DataBindingUtil.setContentView(this, R.layout.map_selection);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, the LiveData expressions in the layout would not update the
        // views.
        binding.setLifecycleOwner(this);

        setTitle(R.string.map_activity_selection_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SelectionListAdapter adapter = new SelectionListAdapter(this);

        // The array is already set in the view model's constructor, so the adapter receives it
        // once the activity reaches the started state. Any later value replaces the whole list.
        viewModel.getDisplayedMaps().observe(this, adapter::setData);

        RecyclerView mapListView = findViewById(R.id.map_list);
        // Changes to the items never change the RecyclerView's own size, so it can skip relayout
        // of its parent.
        mapListView.setHasFixedSize(true);
        mapListView.setLayoutManager(new LinearLayoutManager(this));
        mapListView.setAdapter(adapter);
    }

}
