/*
 * Adds no fields; an add request, built by TaskRequestFactory.createAddRequest.
 */
package com.velreren.video.downloader.task.request;

public class AddTaskRequest extends TaskRequest {
}
