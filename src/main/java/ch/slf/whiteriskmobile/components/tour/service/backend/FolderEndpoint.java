/*
 * Wraps the user's folder calls and maps folders between the API model and the local entity. Each
 * call method builds its request from api(), passes it to execute and returns the result. Creation
 * takes a NewFolder, while update and the converters use Folder. fromFolderDto changes a passed
 * local folder in place and creates a new one only when none is given.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.evlalix.whiteriskmobileapiclient.api.FolderApi;
import ch.evlalix.whiteriskmobileapiclient.model.Folder;
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder;

import java.io.IOException;
import java.util.List;

public class FolderEndpoint extends Endpoint<FolderApi> {

    FolderEndpoint() {
        super();
    }

    public void delete(long id) throws IOException {
        // Every delete sends the fixed option "move_to_default_folder" together with the id.
        execute(api().deleteFolderOfUser(id, "move_to_default_folder"));
    }

    public Folder update(long id, Folder folder) throws IOException {
        return execute(api().updateFolderOfUser(id, folder));
    }

    public Folder create(NewFolder newFolder) throws IOException {
        return execute(api().createFolderForUser(newFolder));
    }

    public List<Folder> getAll() throws IOException {
        return execute(api().getFoldersOfUser());
    }

    public Folder get(long folderId) throws IOException {
        return execute(api().getFolderOfUser(folderId));
    }

    public static ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder fromFolderDto(
            Folder folderDto, ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder localFolder) {
        // With no local folder a new one is made. Otherwise the passed object itself is changed
        // and returned, so the caller's reference already holds the API id, name, timestamp, type
        // and SYNCED state.
        if (localFolder == null) {
            localFolder = new ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder();
        }
        localFolder.setApiId(folderDto.getFolderId());
        localFolder.setName(folderDto.getName());
        localFolder.setUpdatedAt(folderDto.getUpdatedAt());
        localFolder.setFolderType(folderDto.getFolderType());
        localFolder.setState(EntityState.SYNCED);

        return localFolder;
    }

    /**
     * The local id and the state are left out; the entity's apiId becomes the DTO's folderId.
     */
    public static Folder toFolderDto(ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder persistedFolder) {
        Folder folder = new Folder();
        folder.setFolderId(persistedFolder.getApiId());
        folder.setName(persistedFolder.getName());
        folder.setUpdatedAt(persistedFolder.getUpdatedAt());
        folder.setFolderType(persistedFolder.getFolderType());
        return folder;
    }
}
