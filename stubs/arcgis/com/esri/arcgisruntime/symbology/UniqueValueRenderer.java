// Stand-in for the ArcGIS Runtime SDK (not available here): picks the symbol whose values equal the
// element's values of the renderer's fields, else the default symbol.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UniqueValueRenderer extends Renderer {
    public static class UniqueValue {
        final Symbol symbol;
        final List<Object> values;

        /**
         * Description and label are dropped in this stub, while ArcGIS Runtime's UniqueValue keeps
         * them.
         */
        public UniqueValue(String description, String label, Symbol symbol, List<Object> values) {
            this.symbol = symbol;
            this.values = new ArrayList<>(values);
        }
    }

    private final List<String> fieldNames;
    private final List<UniqueValue> uniqueValues;
    private final Symbol defaultSymbol;

    /**
     * defaultLabel is dropped too, while ArcGIS Runtime's renderer keeps it.
     */
    public UniqueValueRenderer(List<String> fieldNames, List<UniqueValue> uniqueValues, String defaultLabel, Symbol defaultSymbol) {
        this.fieldNames = new ArrayList<>(fieldNames);
        this.uniqueValues = new ArrayList<>(uniqueValues);
        this.defaultSymbol = defaultSymbol;
    }

    @Override
    public Symbol getSymbol(GeoElement element) {
        List<String> values = new ArrayList<>();
        for (String field : fieldNames) values.add(String.valueOf(element.getAttributes().get(field)));
        for (UniqueValue u : uniqueValues) {
            boolean match = u.values.size() == values.size();
            for (int i = 0; match && i < values.size(); i++) match = Objects.equals(String.valueOf(u.values.get(i)), values.get(i));
            if (match) return u.symbol;
        }
        return defaultSymbol;
    }
}
