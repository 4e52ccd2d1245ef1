package com.velreren.video.downloader.task;

/** The kinds of download task results. */
public class TaskInfo {
    public enum TaskError { NONE, DEVICE_NOT_EXIST, NET_DISCONNECT, OUT_OF_STORAGE, PLAY_AUTH, UNINITIALIZED, UNKOWN, WRITE_FILE }

    public enum TaskOperation { NONE, ADD, START, PAUSE, DELETE, CLEAR, GET_TASK, CHANGE_PATH, SCAN_OFFLINE_FILE, UPDATE_PROGRESS }

    public enum TaskStatus { NOT_TASK, ADDING, WAITING, DOWNLOADING, PAUSED, COMPLETED, ERROR, DELETE_TASK_DONE, GET_TASK_DONE, GET_EPISODE_DONE, UPDATE_PROGRESS, UPDATE_TASKS, UPDATE_TASKS_DONE }

    /** The category a task is sent to the download service under. */
    public interface TaskRequest {
        String name();
    }

    /** Offline download categories. */
    public enum TaskType implements TaskRequest { OFFLINE, OFFLINE_4K }

    /** Weekend-cinema categories. */
    public enum Category implements TaskRequest { WEEKEND_CINEMA }
}
