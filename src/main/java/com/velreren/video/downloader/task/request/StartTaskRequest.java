/*
 * Adds no fields; a start request carrying only TaskRequest's data.
 */
package com.velreren.video.downloader.task.request;

public class StartTaskRequest extends TaskRequest {
}
