package com.velreren.report;

class LogRecordSender$5
    implements Runnable
{

    LogRecordSender$5(LogRecordSender logRecordSender)
    {
        sender = logRecordSender;
    }

    public void run()
    {
        // The arguments are read from the sender when this runs, not captured at construction.
        sender.sendFeedbackWithLog(sender.extraInfo, sender.uploadOption, sender.feedback, sender.listener);
    }

    private LogRecordSender sender;
}
