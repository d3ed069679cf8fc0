/*
 * Room type converters that turn the app's date, enum, GeoJSON and enum-list values into strings
 * for storage and back again. Each pair is a writer and a reader for one column type. Every
 * converter maps null to null, so a nullable column stays null in both directions. Dates use ISO
 * text, GeoJSON objects are stored as Gson JSON, and lists of enums become one comma-separated
 * string.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db

import androidx.room.TypeConverter

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.evlalix.whiteriskmobileapiclient.model.Aspect
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import ch.evlalix.whiteriskmobileapiclient.model.NewTour
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollection

import com.google.gson.Gson

import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

class Converters {
    @TypeConverter
    fun localDateFromString(value: String?): LocalDate? {
        return value?.let { LocalDate.parse(it) }
    }

    @TypeConverter
    fun localDateToString(date: LocalDate?): String? {
        return date?.toString()
    }

    @TypeConverter
    fun offsetDateTimeFromString(value: String?): OffsetDateTime? {
        return value?.let { OffsetDateTime.parse(it) }
    }

    @TypeConverter
    fun offsetDateTimeToString(dateTime: OffsetDateTime?): String? {
        // Converting to UTC before formatting stores every instant with a Z offset, so 10:00+01:00
        // is written as 09:00Z. Reading it back keeps that UTC offset, not the original one.
        return dateTime?.withOffsetSameInstant(ZoneOffset.UTC)?.toString()
    }

    @TypeConverter
    fun folderTypeFromString(value: String?): NewFolder.FolderTypeEnum? {
        // Folder types are stored as their API value and looked up again with fromValue, so the
        // stored text follows that value rather than the constant name.
        return value?.let { NewFolder.FolderTypeEnum.fromValue(it) }
    }

    @TypeConverter
    fun folderTypeToString(folderType: NewFolder.FolderTypeEnum?): String? {
        return folderType?.value
    }

    @TypeConverter
    fun entityStateFromString(value: String?): EntityState? {
        // valueOf needs the exact constant name and throws IllegalArgumentException for any other
        // string, so stored text must come from the matching toString writer.
        return value?.let { EntityState.valueOf(it) }
    }

    @TypeConverter
    fun entityStateToString(entityState: EntityState?): String? {
        return entityState?.toString()
    }

    @TypeConverter
    fun tourModeFromString(value: String?): NewTour.TourModeEnum? {
        return value?.let { NewTour.TourModeEnum.valueOf(it) }
    }

    @TypeConverter
    fun tourModeToString(tourMode: NewTour.TourModeEnum?): String? {
        return tourMode?.toString()
    }

    @TypeConverter
    fun routeTypeFromString(value: String?): NewRoute.RouteTypeEnum? {
        return value?.let { NewRoute.RouteTypeEnum.valueOf(it) }
    }

    @TypeConverter
    fun routeTypeToString(routeType: NewRoute.RouteTypeEnum?): String? {
        return routeType?.toString()
    }

    @TypeConverter
    fun routePathFromString(value: String?): GeoJsonLineString? {
        // A new Gson instance is built on each call. The column holds the object's full JSON text,
        // which fromJson maps back onto the class by field names.
        return value?.let { Gson().fromJson(it, GeoJsonLineString::class.java) }
    }

    @TypeConverter
    fun routePathToString(routePath: GeoJsonLineString?): String? {
        return routePath?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun pointFromString(value: String?): GeoJsonPoint? {
        return value?.let { Gson().fromJson(it, GeoJsonPoint::class.java) }
    }

    @TypeConverter
    fun pointToString(point: GeoJsonPoint?): String? {
        return point?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun profileFeatureCollectionFromString(value: String?): ProfileFeatureCollection? {
        return value?.let { Gson().fromJson(it, ProfileFeatureCollection::class.java) }
    }

    @TypeConverter
    fun profileFeatureCollectionToString(profileFeatureCollection: ProfileFeatureCollection?): String? {
        return profileFeatureCollection?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun dangerSectionTypeEnumToString(dangerSectionTypeEnum: NewDangerSection.DangerSectionTypeEnum?): String? {
        return dangerSectionTypeEnum?.name
    }

    @TypeConverter
    fun stringToDangerSectionTypeEnum(value: String?): NewDangerSection.DangerSectionTypeEnum? {
        return value?.let { NewDangerSection.DangerSectionTypeEnum.valueOf(it) }
    }

    @TypeConverter
    fun dangerIncreaseListToString(dangerIncreaseList: List<NewDangerSection.DangerIncreasesEnum>?): String? {
        // The constant names are joined with commas in list order, so constants A and B become
        // "A,B".
        return dangerIncreaseList?.joinToString(separator = ",") { increase -> increase.name }
    }

    @TypeConverter
    fun stringToDangerIncreaseList(value: String?): List<NewDangerSection.DangerIncreasesEnum>? {
        // The reader splits on commas and resolves each piece by constant name; mapNotNull leaves
        // out any piece that matches no constant.
        return value?.split(",")?.mapNotNull { piece -> NewDangerSection.DangerIncreasesEnum.values().firstOrNull { it.name == piece } }
    }

    @TypeConverter
    fun dangerReductionListToString(dangerIncreaseList: List<NewDangerSection.DangerReductionsEnum>?): String? {
        return dangerIncreaseList?.joinToString(separator = ",") { increase -> increase.name }
    }

    @TypeConverter
    fun stringToDangerReductionList(value: String?): List<NewDangerSection.DangerReductionsEnum>? {
        return value?.split(",")?.mapNotNull { piece -> NewDangerSection.DangerReductionsEnum.values().firstOrNull { it.name == piece } }
    }

    @TypeConverter
    fun aspectToString(dangerIncreaseList: List<Aspect>?): String? {
        return dangerIncreaseList?.joinToString(separator = ",") { increase -> increase.name }
    }

    @TypeConverter
    fun stringToAspect(value: String?): List<Aspect>? {
        // Aspect pieces go through valueOf instead, which returns a constant or throws
        // IllegalArgumentException for an unknown name rather than skipping it.
        return value?.split(",")?.filter { it.isNotEmpty() }?.mapNotNull { Aspect.valueOf(it) }
    }
}
