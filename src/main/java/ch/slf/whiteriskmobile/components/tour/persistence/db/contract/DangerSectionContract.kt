/*
 * Holds the table and column names of the danger_section table as compile-time constants, so DAO
 * queries can splice them into their SQL strings. Each value has to match the column name the
 * entity maps, or the queries built from it refer to columns that do not exist.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract

interface DangerSectionContract {

    companion object {
        const val TABLE_NAME = "danger_section"

        const val ID = "id"
        const val API_ID = "api_id"
        /**
         * ROUTE_ID links a danger section to its route. DangerSectionDAO deletes rows by it, both
         * directly and through a subquery on the route table.
         */
        const val ROUTE_ID = "route_id"

        const val DANGER_SECTION_TYPE = "danger_section_type"
        const val DANGER_LEVEL = "danger_level"
        const val DANGER_RATING = "danger_rating"
        const val DANGER_RATING_SCALED = "danger_rating_scaled"
        const val BURIAL_CONSEQUENCE = "burial_consequence"
        const val FALL_CONSEQUENCE = "fall_consequence"
        const val DANGER_SECTION_PATH = "danger_section_path"
        const val MAX_ELEVATION = "max_elevation"
        const val MIN_ELEVATION = "min_elevation"
        const val AVG_SLOPE_ANGLE = "avg_slope_angle"
        const val MAX_SLOPE_ANGLE = "max_slope_angle"
        const val DANGER_INCREASES = "danger_increases"
        const val DANGER_REDUCTIONS = "danger_reductions"
        const val REMOTE_RELEASE_POTENTIAL = "remote_release_potential"
        const val RELEASE_AREA_POTENTIAL = "release_area_potential"
        const val DANGER_SECTION_ASPECTS = "danger_section_aspects"
        const val SVG_ICON = "svg_icon"
    }
}
