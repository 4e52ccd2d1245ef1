package com.velreren.speedrunner.speedrunner;

/** Hears only the failures of a speed run; results come through IRunCheckCallback. */
public interface IRunSpeedCallback extends IFailureCallback {
}
