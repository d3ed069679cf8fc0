/*
 * Data holder that Gson fills from geocoder JSON; the field names are the JSON keys. Two results
 * are equal when their ids match.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

public class LocationSearchResult {
    String country, name, region, id, origin;
    Float score;
    Type type;

    Float[] coordinates;

    @Override
    public boolean equals(Object obj) {
        LocationSearchResult o = (LocationSearchResult)obj;
        return o.id.equals(id);
    }

    class Type {
        String code;
        String de;
        String en;
        String fr;
        String it;
        Integer id;
    }

    /**
     * An unknown language or a missing label gives "" rather than null; type must be non-null.
     */
    public String getTypeAsText(String lang) {
        switch (lang) {
            case "de":
                return type.de != null ? type.de : "";
            case "fr":
                return type.fr != null ? type.fr : "";
            case "it":
                return type.it != null ? type.it : "";
            case "en":
                return type.en != null ? type.en : "";
        }

        return "";
    }
}
