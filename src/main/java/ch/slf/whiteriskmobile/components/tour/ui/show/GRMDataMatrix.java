/*
 * Defines three colors and a 17 × 17 color table built from them. The color of each cell depends
 * only on its column index minus its row index.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show;

import android.graphics.Color;

public class GRMDataMatrix {
    /**
     * The three colors are parsed once when the class is loaded and are shared by the table below.
     */
    static int green = Color.parseColor("#218A3E");
    static int orange = Color.parseColor("#E5A442");
    static int red = Color.parseColor("#D72207");
    /**
     * Taking d = column − row: d of 3 or more is red, d from −2 to 2 is orange, and d of −3 or
     * less is green. This gives diagonal bands, for example row 5, column 9 (d = 4) is red and row
     * 10, column 10 (d = 0) is orange. Cells of row 0 never reach green, and row 16 has no red.
     */
    static Integer[][] colors = {
            {orange, orange, orange, red, red, red, red, red, red, red, red, red, red, red, red, red, red},
            {orange, orange, orange, orange, red, red, red, red, red, red, red, red, red, red, red, red, red},
            {orange, orange, orange, orange, orange, red, red, red, red, red, red, red, red, red, red, red, red},
            {green, orange, orange, orange, orange, orange, red, red, red, red, red, red, red, red, red, red, red},
            {green, green, orange, orange, orange, orange, orange, red, red, red, red, red, red, red, red, red, red},
            {green, green, green, orange, orange, orange, orange, orange, red, red, red, red, red, red, red, red, red},
            {green, green, green, green, orange, orange, orange, orange, orange, red, red, red, red, red, red, red, red},
            {green, green, green, green, green, orange, orange, orange, orange, orange, red, red, red, red, red, red, red},
            {green, green, green, green, green, green, orange, orange, orange, orange, orange, red, red, red, red, red, red},
            {green, green, green, green, green, green, green, orange, orange, orange, orange, orange, red, red, red, red, red},
            {green, green, green, green, green, green, green, green, orange, orange, orange, orange, orange, red, red, red, red},
            {green, green, green, green, green, green, green, green, green, orange, orange, orange, orange, orange, red, red, red},
            {green, green, green, green, green, green, green, green, green, green, orange, orange, orange, orange, orange, red, red},
            {green, green, green, green, green, green, green, green, green, green, green, orange, orange, orange, orange, orange, red},
            {green, green, green, green, green, green, green, green, green, green, green, green, orange, orange, orange, orange, orange},
            {green, green, green, green, green, green, green, green, green, green, green, green, green, orange, orange, orange, orange},
            {green, green, green, green, green, green, green, green, green, green, green, green, green, green, orange, orange, orange}};
}
