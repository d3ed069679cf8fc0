/*
 * A folder of tours or tracks as stored in the folder table. A plain Java bean, so Java and Kotlin
 * callers (FolderSyncer, FolderEndpoint, TourService) read its values as platform types.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model;

import ch.evlalix.whiteriskmobileapiclient.model.NewFolder;

public class Folder {

    private long id;

    private Long apiId;

    private String name;

    private NewFolder.FolderTypeEnum folderType;

    private long updatedAt;

    private EntityState state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getApiId() {
        return apiId;
    }

    public void setApiId(Long apiId) {
        this.apiId = apiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NewFolder.FolderTypeEnum getFolderType() {
        return folderType;
    }

    public void setFolderType(NewFolder.FolderTypeEnum folderType) {
        this.folderType = folderType;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public EntityState getState() {
        return state;
    }

    public void setState(EntityState state) {
        this.state = state;
    }
}
