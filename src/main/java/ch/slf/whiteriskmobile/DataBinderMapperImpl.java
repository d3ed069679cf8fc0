/*
 * Connects layout resource ids, root-view tags and generated binding classes for the data-binding
 * runtime. A static SparseIntArray turns each layout resource id into a local constant from 1 to
 * 27, and getDataBinder switches on that constant. It then checks that the root view's tag equals
 * the expected "layout/<name>_0" string before it builds the matching *BindingImpl. getLayoutId
 * goes the other way, from tag string to resource id, and convertBrIdToString turns BR variable
 * ids into names; both read nested holder classes that are initialized on first use.
 * collectDependencies returns the mappers of two library modules.
 */
package ch.slf.whiteriskmobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.databinding.ActivityUpdateLayersBindingImpl;
import ch.slf.whiteriskmobile.databinding.CustomLayerButtonBindingImpl;
import ch.slf.whiteriskmobile.databinding.LayerListItemBindingImpl;
import ch.slf.whiteriskmobile.databinding.LegendToolBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapFragmentBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendAthBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendCatBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendExtremeTerrainBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendHikingTrailsBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendPublicTransportBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendSkiSlopesBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendSkiSnowshoeBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendSlopeAngleBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapLegendWrzBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapOfflineManagementActivityBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapSelectionBindingImpl;
import ch.slf.whiteriskmobile.databinding.MapSelectionListItemBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourAccountActivityBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourContainerFragmentBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourDeeplinkShareActivityBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourLandingFragmentBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourListActivityBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourListFolderItemBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourListTourItemBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourLoginActivityBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourOnboardingActivityBindingImpl;
import ch.slf.whiteriskmobile.databinding.TourOnboardingPageFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYUPDATELAYERS = 1;

  private static final int LAYOUT_CUSTOMLAYERBUTTON = 2;

  private static final int LAYOUT_LAYERLISTITEM = 3;

  private static final int LAYOUT_MAPFRAGMENT = 4;

  private static final int LAYOUT_MAPLEGENDATH = 5;

  private static final int LAYOUT_MAPLEGENDCAT = 6;

  private static final int LAYOUT_MAPLEGENDEXTREMETERRAIN = 7;

  private static final int LAYOUT_MAPLEGENDHIKINGTRAILS = 8;

  private static final int LAYOUT_MAPLEGENDPUBLICTRANSPORT = 9;

  private static final int LAYOUT_MAPLEGENDSKISLOPES = 10;

  private static final int LAYOUT_MAPLEGENDSKISNOWSHOE = 11;

  private static final int LAYOUT_MAPLEGENDSLOPEANGLE = 12;

  private static final int LAYOUT_MAPLEGENDWRZ = 13;

  private static final int LAYOUT_MAPOFFLINEMANAGEMENTACTIVITY = 14;

  private static final int LAYOUT_MAPSELECTION = 15;

  private static final int LAYOUT_MAPSELECTIONLISTITEM = 16;

  private static final int LAYOUT_TOURACCOUNTACTIVITY = 17;

  private static final int LAYOUT_TOURCONTAINERFRAGMENT = 18;

  private static final int LAYOUT_TOURDEEPLINKSHAREACTIVITY = 19;

  private static final int LAYOUT_TOURLANDINGFRAGMENT = 20;

  private static final int LAYOUT_TOURLISTACTIVITY = 21;

  private static final int LAYOUT_TOURLISTFOLDERITEM = 22;

  private static final int LAYOUT_TOURLISTTOURITEM = 23;

  private static final int LAYOUT_TOURLOGINACTIVITY = 24;

  private static final int LAYOUT_TOURONBOARDINGACTIVITY = 25;

  private static final int LAYOUT_TOURONBOARDINGPAGEFRAGMENT = 26;

  private static final int LAYOUT_LEGENDTOOL = 27;

  /**
   * Keyed by layout resource id, with a LAYOUT_ constant as the value; 27 is only the initial size
   * and matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Every layout needs an entry here, a tag entry in InnerLayoutIdLookup and a case in
    // getDataBinder; if this entry is missing, getDataBinder returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_layers, LAYOUT_ACTIVITYUPDATELAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_layer_button, LAYOUT_CUSTOMLAYERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_list_item, LAYOUT_LAYERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_ath, LAYOUT_MAPLEGENDATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_cat, LAYOUT_MAPLEGENDCAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_extreme_terrain, LAYOUT_MAPLEGENDEXTREMETERRAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_hiking_trails, LAYOUT_MAPLEGENDHIKINGTRAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_public_transport, LAYOUT_MAPLEGENDPUBLICTRANSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_ski_slopes, LAYOUT_MAPLEGENDSKISLOPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_ski_snowshoe, LAYOUT_MAPLEGENDSKISNOWSHOE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_slope_angle, LAYOUT_MAPLEGENDSLOPEANGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_legend_wrz, LAYOUT_MAPLEGENDWRZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_offline_management_activity, LAYOUT_MAPOFFLINEMANAGEMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_selection, LAYOUT_MAPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_selection_list_item, LAYOUT_MAPSELECTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_account_activity, LAYOUT_TOURACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_container_fragment, LAYOUT_TOURCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_deeplink_share_activity, LAYOUT_TOURDEEPLINKSHAREACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_landing_fragment, LAYOUT_TOURLANDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_list_activity, LAYOUT_TOURLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_list_folder_item, LAYOUT_TOURLISTFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_list_tour_item, LAYOUT_TOURLISTTOURITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_login_activity, LAYOUT_TOURLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_onboarding_activity, LAYOUT_TOURONBOARDINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour_onboarding_page_fragment, LAYOUT_TOURONBOARDINGPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.legend_tool, LAYOUT_LEGENDTOOL);
  }

  /**
   * Builds the binding for a single root view. An unknown layout id returns null, but a known id
   * with a missing or wrong tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table reads as 0, fails the > 0 test and falls straight
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout id is known to belong here, so views from other
      // layouts are never checked for a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag. A tag such as "layout/map_fragment_1" throws
      // IllegalArgumentException even though the layout id matched.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUPDATELAYERS: {
          // The literal is the receiver of equals, so a tag that is not a String fails the match
          // without an exception and reaches the throw with its value in the message.
          if("layout/activity_update_layers_0".equals(tag)) {
            return new ActivityUpdateLayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_layers is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMLAYERBUTTON: {
          if("layout/custom_layer_button_0".equals(tag)) {
            return new CustomLayerButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_layer_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYERLISTITEM: {
          if("layout/layer_list_item_0".equals(tag)) {
            return new LayerListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layer_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPFRAGMENT: {
          if("layout/map_fragment_0".equals(tag)) {
            return new MapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDATH: {
          if("layout/map_legend_ath_0".equals(tag)) {
            return new MapLegendAthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_ath is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDCAT: {
          if("layout/map_legend_cat_0".equals(tag)) {
            return new MapLegendCatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_cat is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDEXTREMETERRAIN: {
          if("layout/map_legend_extreme_terrain_0".equals(tag)) {
            return new MapLegendExtremeTerrainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_extreme_terrain is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDHIKINGTRAILS: {
          if("layout/map_legend_hiking_trails_0".equals(tag)) {
            return new MapLegendHikingTrailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_hiking_trails is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDPUBLICTRANSPORT: {
          if("layout/map_legend_public_transport_0".equals(tag)) {
            return new MapLegendPublicTransportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_public_transport is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDSKISLOPES: {
          if("layout/map_legend_ski_slopes_0".equals(tag)) {
            return new MapLegendSkiSlopesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_ski_slopes is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDSKISNOWSHOE: {
          if("layout/map_legend_ski_snowshoe_0".equals(tag)) {
            return new MapLegendSkiSnowshoeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_ski_snowshoe is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDSLOPEANGLE: {
          if("layout/map_legend_slope_angle_0".equals(tag)) {
            return new MapLegendSlopeAngleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_slope_angle is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLEGENDWRZ: {
          if("layout/map_legend_wrz_0".equals(tag)) {
            return new MapLegendWrzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_legend_wrz is invalid. Received: " + tag);
        }
        // The same pattern applies: a tag match builds the binding from the component and the root
        // view, and any mismatch stops at the throw, so no case falls through to the next one.
        case  LAYOUT_MAPOFFLINEMANAGEMENTACTIVITY: {
          if("layout/map_offline_management_activity_0".equals(tag)) {
            return new MapOfflineManagementActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_offline_management_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPSELECTION: {
          if("layout/map_selection_0".equals(tag)) {
            return new MapSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPSELECTIONLISTITEM: {
          if("layout/map_selection_list_item_0".equals(tag)) {
            return new MapSelectionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_selection_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURACCOUNTACTIVITY: {
          if("layout/tour_account_activity_0".equals(tag)) {
            return new TourAccountActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURCONTAINERFRAGMENT: {
          if("layout/tour_container_fragment_0".equals(tag)) {
            return new TourContainerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_container_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURDEEPLINKSHAREACTIVITY: {
          if("layout/tour_deeplink_share_activity_0".equals(tag)) {
            return new TourDeeplinkShareActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_deeplink_share_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURLANDINGFRAGMENT: {
          if("layout/tour_landing_fragment_0".equals(tag)) {
            return new TourLandingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_landing_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURLISTACTIVITY: {
          if("layout/tour_list_activity_0".equals(tag)) {
            return new TourListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURLISTFOLDERITEM: {
          if("layout/tour_list_folder_item_0".equals(tag)) {
            return new TourListFolderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_list_folder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURLISTTOURITEM: {
          if("layout/tour_list_tour_item_0".equals(tag)) {
            return new TourListTourItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_list_tour_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURLOGINACTIVITY: {
          if("layout/tour_login_activity_0".equals(tag)) {
            return new TourLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURONBOARDINGACTIVITY: {
          if("layout/tour_onboarding_activity_0".equals(tag)) {
            return new TourOnboardingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_onboarding_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TOURONBOARDINGPAGEFRAGMENT: {
          if("layout/tour_onboarding_page_fragment_0".equals(tag)) {
            return new TourOnboardingPageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tour_onboarding_page_fragment is invalid. Received: " + tag);
        }
        // This is the last local constant (27); a new layout needs a new constant, a lookup entry
        // and a case like this one.
        case  LAYOUT_LEGENDTOOL: {
          if("layout/legend_tool_0".equals(tag)) {
            return new LegendToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for legend_tool is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown; every known id either returns a binding or
    // throws above.
    return null;
  }

  /**
   * Multi-root variant. No path in this method builds a binding: each path returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes before views[0], so a null or empty array returns null instead of throwing
    // NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, so an unknown layout id skips the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. A null tag or an unknown tag returns
   * 0, the same "not found" value that the layout table uses. For example,
   * "layout/map_selection_0" gives the map_selection resource id, but "layout/map_selection"
   * without the suffix is not a key and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the map is filled
    // only when a tag lookup is first needed, and the JVM's class initialization makes that step
    // happen once across threads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its variable name through InnerBrLookup. For example, 4 gives
   * "updateLayersViewModel", and any id outside 0 to 7 gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list with new mapper instances: the base-adapters mapper first, then
   * the toolkit module's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.arcgisruntime.toolkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys here must stay in step with the BR constants (_all = 0 up to legendResourceId = 7). If a BR
   * field is added or renumbered without a matching change here, convertBrIdToString returns the
   * wrong name or null.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 8 matches the eight BR ids put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bookmarkItem");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "layerViewModel");
      sKeys.put(4, "updateLayersViewModel");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "visible");
      sKeys.put(7, "legendResourceId");
    }
  }

  /**
   * Holds the inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Each key must equal the
   * tag literal that getDataBinder checks for the same layout, or getLayoutId and getDataBinder
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Round trip for one layout: the tag "layout/activity_update_layers_0" gives the
      // activity_update_layers resource id. INTERNAL_LAYOUT_ID_LOOKUP turns that id into constant
      // 1, and case 1 of getDataBinder accepts the same tag string.
      sKeys.put("layout/activity_update_layers_0", R.layout.activity_update_layers);
      sKeys.put("layout/custom_layer_button_0", R.layout.custom_layer_button);
      sKeys.put("layout/layer_list_item_0", R.layout.layer_list_item);
      sKeys.put("layout/map_fragment_0", R.layout.map_fragment);
      sKeys.put("layout/map_legend_ath_0", R.layout.map_legend_ath);
      sKeys.put("layout/map_legend_cat_0", R.layout.map_legend_cat);
      sKeys.put("layout/map_legend_extreme_terrain_0", R.layout.map_legend_extreme_terrain);
      sKeys.put("layout/map_legend_hiking_trails_0", R.layout.map_legend_hiking_trails);
      sKeys.put("layout/map_legend_public_transport_0", R.layout.map_legend_public_transport);
      sKeys.put("layout/map_legend_ski_slopes_0", R.layout.map_legend_ski_slopes);
      sKeys.put("layout/map_legend_ski_snowshoe_0", R.layout.map_legend_ski_snowshoe);
      sKeys.put("layout/map_legend_slope_angle_0", R.layout.map_legend_slope_angle);
      sKeys.put("layout/map_legend_wrz_0", R.layout.map_legend_wrz);
      sKeys.put("layout/map_offline_management_activity_0", R.layout.map_offline_management_activity);
      sKeys.put("layout/map_selection_0", R.layout.map_selection);
      sKeys.put("layout/map_selection_list_item_0", R.layout.map_selection_list_item);
      sKeys.put("layout/tour_account_activity_0", R.layout.tour_account_activity);
      sKeys.put("layout/tour_container_fragment_0", R.layout.tour_container_fragment);
      sKeys.put("layout/tour_deeplink_share_activity_0", R.layout.tour_deeplink_share_activity);
      sKeys.put("layout/tour_landing_fragment_0", R.layout.tour_landing_fragment);
      sKeys.put("layout/tour_list_activity_0", R.layout.tour_list_activity);
      sKeys.put("layout/tour_list_folder_item_0", R.layout.tour_list_folder_item);
      sKeys.put("layout/tour_list_tour_item_0", R.layout.tour_list_tour_item);
      sKeys.put("layout/tour_login_activity_0", R.layout.tour_login_activity);
      sKeys.put("layout/tour_onboarding_activity_0", R.layout.tour_onboarding_activity);
      sKeys.put("layout/tour_onboarding_page_fragment_0", R.layout.tour_onboarding_page_fragment);
      // This is the 27th entry, matching the initial size passed to the HashMap; that size is only
      // a hint, so more entries still work.
      sKeys.put("layout/legend_tool_0", R.layout.legend_tool);
    }
  }
}
