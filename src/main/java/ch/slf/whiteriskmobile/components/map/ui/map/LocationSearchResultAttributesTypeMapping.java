/*
 * Maps a place-type id from a search result to the drawable used as its list icon. Several ids
 * share one icon, and any id not listed gets the marker icon.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

import ch.slf.whiteriskmobile.R;

public class LocationSearchResultAttributesTypeMapping {
    public static int getTypeIcon(int id) {
        // Every branch returns, including default, so the method needs no return after the switch.
        switch (id) {
            // markers (default)
            default:
                return R.drawable.icons8_marker_50;
            // Stacked labels fall through to one shared return, so 16, 85, 152 and 154 all give
            // the rock icon.
            case 16:
            case 85:
            case 152:
            case 154:
                return R.drawable.icons8_rock_50;
            case 19:
            case 78:
            case 113:
            case 140:
            case 161:
            case 162:
                return R.drawable.icons8_mountain_50;
            case 25:
            case 183:
                return R.drawable.icons8_grand_canyon_50;
            case 32:
            case 48:
            case 60:
            case 69:
            case 94:
            case 145:
            case 163:
                return R.drawable.icons8_mountain_filled_50;
            case 40:
            case 101:
            case 104:
            case 164:
                return R.drawable.icons8_top_of_a_hill_50;
            case 53:
            case 119:
                return R.drawable.icons8_zip_code_filled_50;
            case 80:
            case 92:
            case 93:
            case 96:
                return R.drawable.icons8_switzerland_map_50;
            // Labels need not be in numeric order, but each id may appear only once, because
            // duplicate case labels do not compile.
            case 3:
            case 5:
            case 8:
            case 17:
            case 20:
            case 34:
            case 38:
            case 39:
            case 42:
            case 46:
            case 47:
            case 54:
            case 66:
            case 67:
                return R.drawable.icons8_city_hall_filled_50;
            case 6:
            case 14:
            case 74:
            case 112:
            case 116:
            case 120:
                return R.drawable.icons8_city_50;
            case 84:
                return R.drawable.icons8_camping_tent_50;
            case 86:
            case 118:
                return R.drawable.icons8_creek_50;
            case 97:
                return R.drawable.icons8_cave_50;
            case 98:
                return R.drawable.icons8_water_transportation_50;
            case 99:
                return R.drawable.icons8_bus_50;
            case 100:
            case 172:
                return R.drawable.icons8_train_50;
            case 102:
            case 150:
                return R.drawable.icons8_monument_50;
            case 103:
                return R.drawable.icons8_helicopter_50;
            case 114:
            case 156:
                return R.drawable.icons8_home_50;
            case 125:
                return R.drawable.icons8_student_center_50;
            case 126:
            case 178:
                return R.drawable.icons8_skiing_50;
            case 127:
            case 129:
            case 177:
                return R.drawable.icons8_lake_50;
            case 158:
                return R.drawable.icons8_glacier_50;
            case 159:
            case 170:
                return R.drawable.icons8_cable_car_50;
            case 160:
                return R.drawable.icons8_ditch_50;
            // Like every other group, these are reached by their exact id only, whatever their
            // position in the switch.
            case 131:
                return R.drawable.icons8_road_filled_50;
            case 132:
                return R.drawable.icons8_highway_50;
        }
    }
}
