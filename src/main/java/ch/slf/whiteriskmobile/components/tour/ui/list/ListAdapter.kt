/*
 * Feeds a RecyclerView with a mixed array of folders and tours, and picks a folder or tour row
 * layout for each item by its runtime type. Each row holder gets its own item view model from the
 * activity's ViewModelProvider. The holder watches that model's LiveData triggers to open action
 * dialogs, to refresh the list through the activity's view model, or to report a tap. A tapped
 * tour's id goes from the tour holder's callback into a subject that the activity reads through
 * onTourSelected. setData replaces the whole array and redraws every row.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager
import ch.slf.whiteriskmobile.databinding.TourListFolderItemBinding
import ch.slf.whiteriskmobile.databinding.TourListTourItemBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.HashMap
import java.util.Locale

/**
 * Custom adapter class to set up recycled views inside the `ListActivity`.
 * The adapter creates view holders for folders or tours and binds the data elements into the view inside a recycler view.
 * The observable triggers on any `tourSelectedSubject.onNext` event.
 */
class ListAdapter(private val activity: ListActivity, private val listViewModel: ListViewModel) : RecyclerView.Adapter<ViewHolder>() {
  
  /**
   * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder,
   * so the two methods must stay in sync.
   */
  companion object {
    private const val TYPE_FOLDER = 0
    private const val TYPE_TOUR = 1
  }
  
  /**
   * Null until setData is first called. While it is null the list reports zero items, so no
   * position is requested from it.
   */
  private var data: Array<Any>? = null
  /**
   * A BehaviorSubject keeps the last emitted id and hands it to each new subscriber, so a
   * subscriber that attaches after a tap still gets that tour's id.
   */
  private val tourSelectedSubject: Subject<Long> = BehaviorSubject.create<Long>()
  /** Exposes the id of the selected tour to the `activity`. */
  val onTourSelected: Observable<Long> = tourSelectedSubject
  
  /**
   * Any element that is neither a Folder nor a Tour makes this throw, so setData must only receive
   * those two types.
   */
  override fun getItemViewType(position: Int): Int {
    val item = data!![position]
    return when (item) {
      is Folder -> TYPE_FOLDER
      is Tour -> TYPE_TOUR
      else -> throw IllegalArgumentException(String.format(Locale.UK, "Wrong type %s", item.javaClass.name))
    }
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      TYPE_FOLDER -> {
        val binding: TourListFolderItemBinding = DataBindingUtil.inflate(inflater, R.layout.tour_list_folder_item, parent, false)
        FolderBindingHolder(binding, activity)
      }
      TYPE_TOUR -> {
        val binding: TourListTourItemBinding = DataBindingUtil.inflate(inflater, R.layout.tour_list_tour_item, parent, false)
        // The lambda receives the tapped Tour and pushes its id, so every tour holder reports
        // through this single subject.
        TourBindingHolder(binding, activity, listViewModel) {
          tourSelectedSubject.onNext(it.id)
        }
      }
      else -> throw IllegalArgumentException(String.format(Locale.UK, "Illegal viewType %d", viewType))
    }
  }
  
  /**
   * The casts follow the holder type, which onCreateViewHolder chose from getItemViewType for this
   * same position, so a folder holder is only bound to a Folder.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    when (holder) {
      is FolderBindingHolder -> {
        val item = data!![position] as Folder
        holder.setFolder(item)
      }
      is TourBindingHolder -> {
        val item = data!![position] as Tour
        holder.setTour(item)
      }
    }
  }
  
  override fun getItemCount(): Int = data?.size ?: 0
  
  /**
   * Updates the data elements present inside the recycled view.
   *
   * @param data: Array of folders / tours
   */
  fun setData(data: Array<Any>?) {
    this.data = data
    // Rebinds every row, since the new array may differ at any position.
    notifyDataSetChanged()
  }
  
  /**
   * Custom view holder that is filled with one folder of the folder list.
   *
   * @property binding generated binding class of the layout
   * @property activity reference to the activity so that all utilities can be accessed
   */
  class FolderBindingHolder(private val binding: TourListFolderItemBinding, private val activity: ListActivity) : ViewHolder(binding.root) {
    private val viewModel: ListFolderItemViewModel
    
    companion object {
      /**
       * Shared by all folder holders and only ever increased, so each holder gets a distinct key.
       */
      private var viewModelCounter = 0
    }
    
    init {
      // A fresh key per holder, for example FolderBindingHolder:1 and then :2, makes the provider
      // create a separate view model for each row instead of returning one shared instance. These
      // view models live in the activity's store.
      val viewModelName = "${FolderBindingHolder::class.java.canonicalName}:${++viewModelCounter}"
      viewModel = ViewModelProvider(activity).get(viewModelName, ListFolderItemViewModel::class.java)
      // The observers are tied to the activity's lifecycle, not to the row's, so they stay active
      // while the holder is recycled.
      viewModel.requestActionTrigger.observe(activity, { onActionRequested() })
      viewModel.refreshDataTrigger.observe(activity, { onRefreshTriggered() })
      binding.viewModel = viewModel
      // Needed so that LiveData expressions in the layout update the views when the view model
      // changes.
      binding.lifecycleOwner = activity
    }
    
    /** Shows an action sheet with all supported actions for a folder. */
    private fun onActionRequested() {
      val context = binding.root.context
      val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
      adapter.add(context.getString(R.string.tour_list_folder_actions_rename))
      adapter.add(context.getString(R.string.tour_list_folder_actions_delete))
      // The click position follows the order of the add calls above: 0 renames and 1 deletes.
      AlertDialog.Builder(context).setTitle(R.string.tour_list_folder_actions_title).setAdapter(adapter) { _, position ->
        when (position) {
          0 -> renameFolder()
          1 -> deleteFolder()
        }
      }.show()
    }
    
    /** Renames a folder by showing an input dialog. */
    private fun renameFolder() {
      val view = activity.layoutInflater.inflate(R.layout.tour_dialog_textinput, null, false)
      val text = view.findViewById<TextInputEditText>(R.id.name).apply {
        setHint(R.string.tour_list_folder_dialog_name_hint)
        // Prefills the current name so the user can edit it instead of typing it again.
        setText(viewModel.name.value)
      }
      val alert = AlertDialog.Builder(activity).setTitle(R.string.tour_list_folder_rename).setView(view)
          .setPositiveButton(R.string.tour_list_folder_rename_action_do) { _, _ ->
            val newName = text.text.toString()
            // An empty entry leaves the folder unchanged, but the dialog still closes.
            if (newName.isNotEmpty()) {
              viewModel.renameFolder(newName)
            }
          }
          .setNegativeButton(R.string.tour_list_folder_rename_action_cancel, null)
          .create()
      // create() comes before show() so the window exists and can be told to open the keyboard
      // together with the dialog.
      alert.window!!.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE)
      alert.show()
    }
    
    /** Deletes a folder - asks for safety reasons before delete. */
    private fun deleteFolder() {
      // The message is formatted with the folder name that the view model currently holds. The
      // folder is deleted only when the positive button is pressed.
      AlertDialog.Builder(activity).setTitle(R.string.tour_list_folder_delete)
          .setMessage(activity.getString(R.string.tour_list_folder_delete_message, viewModel.name.value))
          .setPositiveButton(R.string.tour_list_folder_delete_action_do) { _, _ ->
            viewModel.deleteFolder()
          }
          .setNegativeButton(R.string.tour_list_folder_delete_action_cancel, null)
          .create().show()
    }
    
    /** Refreshes the list through the activity's view model. */
    private fun onRefreshTriggered() {
      activity.viewModel.refreshList()
    }
    
    /** Sets the folder object into the view model and binds the data elements. */
    fun setFolder(folder: Folder) {
      // Assigning the LiveData value refreshes the bound layout. The holder keeps the same view
      // model across rebinds, and only the folder changes.
      viewModel.folder.value = folder
    }
  }
  
  /**
   * Custom view holder that is filled with one tour of the tour list.
   *
   * @property binding generated binding class of the layout
   * @property activity reference to the activity so that all utilities can be accessed
   * @property listViewModel reference to the current model that provides the folders to the activity
   * @property tourClicked reference to function that gets the click event with the parameter tour
   */
  class TourBindingHolder(
      private val binding: TourListTourItemBinding,
      private val activity: ListActivity,
      private val listViewModel: ListViewModel,
      private val tourClicked: (Tour) -> Unit) : ViewHolder(binding.root) {
    private val viewModel: ListTourItemViewModel
    
    companion object {
      /**
       * This counter is separate from the folder holder's counter, but the class name prefix keeps
       * the keys of the two holder types apart.
       */
      private var viewModelCounter = 0
    }
    
    init {
      val viewModelName = "${TourBindingHolder::class.java.canonicalName}:${++viewModelCounter}"
      viewModel = ViewModelProvider(activity).get(viewModelName, ListTourItemViewModel::class.java)
      viewModel.requestActionTrigger.observe(activity, { onActionRequested() })
      viewModel.refreshDataTrigger.observe(activity, { onRefreshTriggered() })
      // showTrigger is the path by which a tap on the row reaches onTourClicked.
      viewModel.showTrigger.observe(activity, { onTourClicked() })
      binding.viewModel = viewModel
      binding.lifecycleOwner = activity
    }
    
    /** Sets the tour object to the view model and binds the data elements. */
    fun setTour(tour: Tour) {
      viewModel.tour.value = tour
    }
    
    /** Shows an action sheet with the supported action for a tour (move / delete). */
    private fun onActionRequested() {
      val context = binding.root.context
      val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
      adapter.add(context.getString(R.string.tour_list_tour_actions_move))
      adapter.add(context.getString(R.string.tour_list_tour_actions_delete))
      // The tour is taken now: a refresh may bind this row to another tour before a choice is made.
      val tour = viewModel.tour.value
      // Position 0 moves the tour and 1 deletes it, following the order of the add calls.
      AlertDialog.Builder(context).setTitle(R.string.tour_list_tour_actions_title).setAdapter(adapter) { _, position ->
        when (position) {
          0 -> moveTour(tour)
          1 -> deleteTour(tour)
        }
      }.show()
    }
    
    /** Moves a tour to another folder. */
    private fun moveTour(tour: Tour?) {
      val context = binding.root.context
      // Reads the folder list once, when the dialog opens. A null list gives a dialog with only
      // the no-folder entry.
      val folders = listViewModel.folders.value
      val folderMap = HashMap<Int, Folder>()
      val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
      adapter.add(context.getString(R.string.tour_list_tour_move_no_folder))
      folders?.forEachIndexed { index, folder ->
        adapter.add(folder.name)
        // The index is shifted by one because position 0 is the no-folder entry. With folders A
        // and B, position 1 maps to A, 2 maps to B, and 0 has no key.
        folderMap[index + 1] = folder
      }
      // folderMap[position] is null for position 0, and that null is passed to moveToFolder to
      // mean no folder.
      AlertDialog.Builder(context).setTitle(R.string.tour_list_tour_actions_title).setAdapter(adapter) { _, position ->
        viewModel.moveToFolder(tour, folderMap[position])
      }.show()
    }
    
    /** Deletes the tour. */
    private fun deleteTour(tour: Tour?) {
      AlertDialog.Builder(activity).setTitle(R.string.tour_list_tour_delete)
          .setMessage(activity.getString(R.string.tour_list_tour_delete_message, tour?.name))
          .setPositiveButton(R.string.tour_list_tour_delete_action_do) { _, _ ->
            viewModel.doDelete(tour)
          }
          .setNegativeButton(R.string.tour_list_tour_delete_action_cancel, null)
          .create().show()
    }
    
    /** Updates the currently displayed data elements from the view model. */
    private fun onRefreshTriggered() {
      activity.viewModel.refreshList()
    }
    
    /** Opens the tour that was clicked. */
    private fun onTourClicked() {
      // Does nothing if no tour has been set yet.
      viewModel.tour.value?.let {
        tourClicked(it)
        // The analytics event is logged only after the selection callback has run.
        FirebaseAnalytics.getInstance(activity)
            .logEvent(StatisticsManager.EVENT_open_tour, null)
      }
    }
  }
}
