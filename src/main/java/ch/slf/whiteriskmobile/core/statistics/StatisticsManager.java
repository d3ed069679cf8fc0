/*
 * Holds the names and parameters used when logging usage-statistics events. String constants name
 * the events, and static Bundles carry fixed parameters for bulletin editions and assessments.
 * tag2event translates short tags into event names. The helper methods wrap a screen, tab or layer
 * name in a one-entry Bundle. Everything is static and is filled in by static initializers when
 * the class loads.
 */
package ch.slf.whiteriskmobile.core.statistics;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManager {

	/**
	 * A lookup with a tag that is not one of the keys below returns null from the map.
	 */
	public static Map<String, String> tag2event = new HashMap<>();

	static
	{
		tag2event.put("hn1", "slf_hn1");
		tag2event.put("hn3", "slf_hn3");
		tag2event.put("hstop", "slf_hstop");
		tag2event.put("hsrel", "slf_hsrel");
		tag2event.put("hsr", "slf_hsr");
		tag2event.put("sds", "slf_sds");
		tag2event.put("measuredData", "slf_measured_data");
		tag2event.put("weeklyReport", "slf_weekly_report");
	}

	public static String EVENT_danger_map = "slf_danger_map";

	public static String EVENT_danger_map_description = "slf_danger_map_description";

	/**
	 * These Bundles are single shared instances, so any entry put into one stays for every later
	 * event that passes it.
	 */
	public static Bundle EVENT_bulletin_param_edition_morning = new Bundle();
	static {EVENT_bulletin_param_edition_morning.putString("edition", "morning");}

	public static Bundle EVENT_bulletin_param_edition_evening = new Bundle();
	static {EVENT_bulletin_param_edition_evening.putString("edition", "evening");}

	public static Bundle EVENT_bulletin_param_assessment_first = new Bundle();
	static {EVENT_bulletin_param_assessment_first.putString("assessment", "first");}

	public static Bundle EVENT_bulletin_param_assessment_second = new Bundle();
	static {EVENT_bulletin_param_assessment_second.putString("assessment", "second");}

	public static String EVENT_snow_situation = "slf_snow_situation";

	public static String EVENT_submit_observation = "slf_submit_observation";

	public static String EVENT_bulletin_text = "slf_bulletin_text";


	// screen

	public static String EVENT_SCREENVIEW = "screenview";

	/**
	 * The tab parameter values that follow are plain strings. getTabNameFromEvent puts such a
	 * value under the key tab_name.
	 */
	public static String EVENT_tab = "tab";

	public static String EVENT_tab_param_avalanche = "avalanche";

	public static String EVENT_tab_param_snow = "snow";

	public static String EVENT_tab_param_tour = "tour";

	public static String EVENT_tab_param_knowledge = "knowledge";

	public static String EVENT_tab_param_more = "more";

	// WR mobile-specific events

	public static String EVENT_create_tour = "wr_create_tour";

	public static String EVENT_open_tour = "wr_open_tour";

	public static String EVENT_share_tour = "wr_share_tour";

	public static String EVENT_open_shared_tour = "wr_open_shared_tour";

	public static String EVENT_edit_route = "wr_edit_route";

	public static String EVENT_active_layer = "active_layer";

	/**
	 * A new Bundle is built on every call, so a caller may add entries to it without affecting
	 * other events.
	 */
	public static Bundle getScreennameFromEvent(String screenname) {
		Bundle result = new Bundle();
		result.putString("screen_name", screenname);
		return result;
	}

	public static Bundle getTabNameFromEvent(String tabname) {
		Bundle result = new Bundle();
		result.putString("tab_name", tabname);
		return result;
	}

	/**
	 * Passing "slope", for example, gives a Bundle holding the single entry layer_name=slope.
	 */
	public static Bundle getLayerNameFromEvent(String layername) {
		Bundle result = new Bundle();
		result.putString("layer_name", layername);
		return result;
	}

}
