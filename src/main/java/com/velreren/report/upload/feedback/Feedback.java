package com.velreren.report.upload.feedback;

/** A user's feedback: who, what kind, and the text. */
public class Feedback {
    final String userId;
    final String type;
    final String content;

    public Feedback(String userId, String type, String content) {
        this.userId = userId;
        this.type = type;
        this.content = content;
    }
}
