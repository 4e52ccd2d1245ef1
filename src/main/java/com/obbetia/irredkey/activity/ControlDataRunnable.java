/*
 * Carries the six fields of a feedback report and forwards them unchanged to
 * FeedbackUploader.sendFeedback when run. The values are fixed when the object is built, so the
 * upload can run on whatever thread executes it.
 */
package com.obbetia.irredkey.activity;

class ControlDataRunnable implements Runnable {
    final CantControlActivity owner;
    final String applianceType;
    final String applianceBrand;
    final String applianceModel;
    final String content;
    final String contact;
    final String filePath;

    ControlDataRunnable(CantControlActivity owner, String applianceType, String applianceBrand, String applianceModel, String content, String contact, String filePath) {
        this.owner = owner;
        this.applianceType = applianceType;
        this.applianceBrand = applianceBrand;
        this.applianceModel = applianceModel;
        this.content = content;
        this.contact = contact;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // The arguments go in the constructor's order: type, brand, model, content, contact, file
        // path.
        com.obbetia.irredkey.activity.more.FeedbackUploader.sendFeedback(
                applianceType,
                applianceBrand,
                applianceModel,
                content,
                contact,
                filePath
        );
    }
}
