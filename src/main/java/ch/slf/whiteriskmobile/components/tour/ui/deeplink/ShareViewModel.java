/*
 * Interprets the incoming URI and reports progress through LiveData fields that the share screen
 * binds to or observes. A tour link path triggers a backend clone followed by a sync, and the
 * first tour-table change that holds the clone marks success and loads the local copy. A
 * content URI is imported as GPX. Anything else, including a null URI or a malformed link, only
 * sets an error message. Without a signed-in account nothing is processed and the login trigger
 * fires instead.
 */
package ch.slf.whiteriskmobile.components.tour.ui.deeplink;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException;
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend;
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter;
import ch.slf.whiteriskmobile.core.common.ArrayUtil;
import ch.slf.whiteriskmobile.core.lifecycle.EventLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;
import ch.slf.whiteriskmobile.core.util.GPXImporter;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ShareViewModel extends EvlaLixViewModel {

    /**
     * Drives the share screen's animations and icon: WORKING while a clone or import runs, ERROR
     * on failure.
     */
    enum State {
        WORKING,
        SUCCESS,
        ERROR
    }

    /**
     * These values are set with setValue while process runs on the calling thread, and with
     * postValue from background work.
     */
    private final MutableLiveData<String> leadText = new MutableLiveData<>();
    private final MutableLiveData<State> state = new MutableLiveData<>();
    private final MutableLiveData<String> statusMessage = new MutableLiveData<>();
    private final TriggerLiveData showLoginTrigger = new TriggerLiveData();
    private final EventLiveData<Tour> showTourTrigger = new EventLiveData<>();

    /* Constructors */

    public ShareViewModel(Application application) {
        super(application);
    }

    /* Actions */

    public void process(Context context, Uri uri) {
        if (uri == null) {
            statusMessage.setValue(context.getString(R.string.tour_deeplink_share_status_error_invalid_uri));
            return;
        }

        // Checked before the path is parsed, so even an invalid link leads to login when no
        // account exists.
        if (AccountUtil.getAccount(getApplication()) == null) {
            showLoginTrigger.fire();
            return;
        }

        String path = uri.getPath();
        if (path.contains("/tour/t/")){

            // this is a clone operation

            long fromTourId;
            try {
                // The tour id is the last path segment. For /tour/t/123 the split gives "",
                // "tour", "t", "123", and parsing yields 123. A trailing slash gives the same
                // result because split drops trailing empty strings.
                fromTourId = Long.parseLong(ArrayUtil.last(path.split("/")));
            } catch (NullPointerException | NumberFormatException e) {
                statusMessage.setValue(context.getString(R.string.tour_deeplink_share_status_error_invalid_uri));
                return;
            }

            // The t query parameter is passed to the backend as the access token for the shared
            // tour, and a missing or empty value stops processing.
            String hash = uri.getQueryParameter("t");
            if (hash == null || hash.isEmpty()) {
                statusMessage.setValue(context.getString(R.string.tour_deeplink_share_status_error_invalid_uri));
                return;
            }

            // cloning
            statusMessage.setValue(context.getString(R.string.tour_deeplink_share_status_clone));
            leadText.setValue(context.getString(R.string.tour_deeplink_share_lead_general));
            state.setValue(State.WORKING);

            // Stays null until the clone exists, which keeps the observer below from reporting
            // success too early.
            MutableLiveData<Long> savedToTourId = new MutableLiveData<>();

            // Registered without a lifecycle owner, and removed at the first change to the tour
            // table that holds the clone.
            observeUntilSaved(TourDatabase.getInstance(context).getTourDao().readAllLiveData(), savedToTourId, () -> {
                statusMessage.postValue(getApplication().getString(R.string.tour_deeplink_share_status_success));
                state.postValue(State.SUCCESS);

                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    // The lookup uses the backend id of the clone, not a local id, and runs on the
                    // pool rather than on the observer's thread.
                    Tour tour = TourDatabase.getInstance(getApplication()).getTourDao().readByApiId(savedToTourId.getValue());
                    showTourTrigger.postEvent(tour);
                });

            });

            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    // A blocking network call on the pool thread, in which the hash grants access
                    // to the tour numbered fromTourId.
                    ch.evlalix.whiteriskmobileapiclient.model.Tour clone = new EvlaLixBackend(getApplication())
                            .getTourEndpointWithAccessToken(hash)
                            .clone(fromTourId);

                    if (clone == null) {
                        statusMessage.postValue(context.getString(R.string.tour_deeplink_share_status_error_unknown,-1));
                        state.postValue(State.ERROR);
                        return;
                    }
                    leadText.postValue(context.getString(R.string.tour_deeplink_share_lead_general));
                    statusMessage.postValue(context.getString(R.string.tour_deeplink_share_status_sync));
                    // The id is posted before the sync is requested, and the observer above
                    // ignores table changes until it is set.
                    savedToTourId.postValue(clone.getTourId());
                    SyncAdapter.requestSync(context, false);
                } catch (NotSuccessfulException e) {
                    // HTTP 410 gets its own message, while any other code is formatted into the
                    // unknown-error string.
                    if (e.getCode() == 410) {
                        statusMessage.postValue(context.getString(R.string.tour_deeplink_share_status_error_gone));
                    } else {
                        statusMessage.postValue(context.getString(R.string.tour_deeplink_share_status_error_unknown, e.getCode()));
                    }
                    state.postValue(State.ERROR);
                } catch (IOException e) {
                    statusMessage.postValue(context.getString(R.string.tour_deeplink_share_status_error_no_connection));
                    state.postValue(State.ERROR);
                }
            });

        } else if (uri.toString().startsWith("content")){

            // this is a gpx file
            state.setValue(State.WORKING);
            leadText.setValue(context.getString(R.string.tour_import_status_importing));
            // Any URI whose string starts with content is read as GPX. The import callback reloads
            // the saved tour by its local id and posts it to be opened, and parse or read failures
            // set an error.
            try {
                GPXImporter.readFromGPXFile(getApplication(), uri, tour -> {
                    Tour newTour = TourDatabase.getInstance(getApplication()).getTourDao().readById(tour.getId());
                    showTourTrigger.postEvent(newTour);
                });
            } catch (XmlPullParserException | IOException e) {
                statusMessage.setValue(context.getString(R.string.tour_import_status_error_reading_gpx));
                state.postValue(State.ERROR);
            }

        } else {

            // this is not valid
            statusMessage.setValue(context.getString(R.string.tour_deeplink_share_status_error_invalid_uri));
        }

    }

    private static void observeUntilSaved(LiveData<Tour[]> tours, LiveData<Long> apiId, Runnable onSaved) {
        tours.observeForever(new Observer<Tour[]>() {
            @Override
            public void onChanged(Tour[] value) {
                if (apiId.getValue() == null || value == null) {
                    return;
                }
                for (Tour tour : value) {
                    if (apiId.getValue().equals(tour.getApiId())) {
                        tours.removeObserver(this);
                        onSaved.run();
                        return;
                    }
                }
            }
        });
    }

    /* Getters */

    public LiveData<String> getLeadText() {
        return leadText;
    }

    public LiveData<State> getState() {
        return state;
    }

    public LiveData<String> getStatusMessage() {
        return statusMessage;
    }

    /**
     * The share screen ignores the Integer value and only reacts to the trigger firing.
     */
    public LiveData<Integer> getShowLoginTrigger() {
        return showLoginTrigger;
    }

    public LiveData<Tour> getShowTourTrigger() {
        return showTourTrigger;
    }

}
