package com.velreren.video.downloader.task.request;

import com.velreren.video.downloader.Constants;

public class DeleteTaskRequest extends TaskRequest {
    /** How much of the request was deleted. */
    public enum DeleteScope { DELETE_NONE, DELETE_PART, DELETE_ALL }

    private Constants.DeleteMode deleteMode = Constants.DeleteMode.DELETE_MANUAL;
    private DeleteScope deleteScope;

    public Constants.DeleteMode getDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(Constants.DeleteMode deleteMode) {
        this.deleteMode = deleteMode;
    }

    /** The scope set by the engine; without one, all when the service took the request, else none. */
    public DeleteScope getDeleteScope() {
        if (deleteScope != null) {
            return deleteScope;
        }
        return isSuccessful() ? DeleteScope.DELETE_ALL : DeleteScope.DELETE_NONE;
    }

    public void setDeleteScope(DeleteScope deleteScope) {
        this.deleteScope = deleteScope;
    }
}
