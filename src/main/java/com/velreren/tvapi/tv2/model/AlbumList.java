/*
 * A plain list of Album objects with no added behaviour.
 */
package com.velreren.tvapi.tv2.model;

import java.util.ArrayList;

public class AlbumList extends ArrayList<Album> {
}
