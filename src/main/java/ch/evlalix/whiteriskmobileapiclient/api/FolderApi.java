/*
 * Covers the user's folders: list, fetch, create, update and delete. Create takes a NewFolder
 * while update sends a whole Folder.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.Folder;
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FolderApi {
    @POST("folders")
    Call<Folder> createFolderForUser(
            @Body NewFolder folder
    );

    /**
     * tourHandling tells the server what becomes of the folder's tours, e.g.
     * "move_to_default_folder" leaves them without a folder.
     */
    @DELETE("folders/{folderId}")
    Call<Void> deleteFolderOfUser(
        @Path("folderId") Long folderId,
        @Query("tourHandling") String tourHandling
    );

    @GET("folders/{folderId}")
    Call<Folder> getFolderOfUser(
        @Path("folderId") Long folderId
    );

    @GET("folders")
    Call<List<Folder>> getFoldersOfUser();

    @PUT("folders/{folderId}")
    Call<Folder> updateFolderOfUser(
        @Path("folderId") Long folderId,
            @Body Folder folder
    );
}
