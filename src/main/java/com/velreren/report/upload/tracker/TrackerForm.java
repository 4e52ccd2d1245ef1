package com.velreren.report.upload.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields a tracker is posted with. */
public class TrackerForm {
    final Map<String, String> fields = new LinkedHashMap<>();
}
