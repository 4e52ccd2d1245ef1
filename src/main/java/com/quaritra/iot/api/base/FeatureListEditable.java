/*
 * Adds no members to FeatureListAble; it only narrows the type under an editable name.
 */
package com.quaritra.iot.api.base;

public interface FeatureListEditable<T extends FeatureInf> extends FeatureListAble<T> {

}
