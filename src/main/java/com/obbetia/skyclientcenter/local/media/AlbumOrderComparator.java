/*
 * Orders album names for display: the album last opened comes first, then "DCIM", then "Camera",
 * then the rest by descending image count. The counts come from ImageRepository.albumImages, which
 * must already hold every compared name.
 */
package com.obbetia.skyclientcenter.local.media;

import java.util.Comparator;

final class AlbumOrderComparator implements Comparator<String>
{
	final String preferredAlbum;

	AlbumOrderComparator(String s)
	{
		preferredAlbum = s;
	}

	@Override
	public int compare(String s, String s1)
	{
		return compareAlbums(s, s1);
	}

	public int compareAlbums(String albumA, String albumB)
	{
		int i = -1;
		if (!albumA.equals(preferredAlbum))
		{
			if (albumB.equals(preferredAlbum))
			{
				i = 1;
			} else if (!albumA.equals("DCIM"))
			{
				if (albumB.equals("DCIM"))
				{
					i = 1;
				} else if (!albumA.equals("Camera"))
				{
					if (albumB.equals("Camera"))
					{
						return 1;
					}
					int albumASize = ImageRepository.albumImages.get(albumA)
							.size();
					int albumBSize = ImageRepository.albumImages.get(albumB)
							.size();

					// For example, sizes 12 and 40 give 28, placing the 40-image album first.
					i = albumBSize - albumASize;
				}
			}
		}
		return i;

	}
}
