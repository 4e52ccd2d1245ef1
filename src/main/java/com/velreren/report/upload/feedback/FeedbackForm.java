package com.velreren.report.upload.feedback;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields a feedback is posted with. */
public class FeedbackForm {
    final Map<String, String> fields = new LinkedHashMap<>();
}
