package com.velreren.albumprovider.base;

/** Receives the labels of a channel; no album set here loads them. */
public interface IChannelLabelsCallback {
}
