/* Stand-in for the MagicIndicator library (see MagicIndicator): the mark under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {}
