/*
 * Holds the name that ContainerItemViewBinder writes into a row's title.
 */
package com.obbetia.video.homepage.view.multiview;

public class ContainerItem {

    public String name;

    public ContainerItem(String name) {
        this.name = name;
    }
}
