/*
 * Has one constructor per play item format, old and new, so either format can produce this type.
 */
package com.obbetia.deservice.api.def;

import com.obbetia.deservice.newdata.SRTDENewPlayItem;
import com.obbetia.deservice.olddata.SRTDEOldPlayItem;

public class SRTDEPlayItemData{

    public SRTDEPlayItemData(SRTDEOldPlayItem oldItem) {

    }

    public SRTDEPlayItemData(SRTDENewPlayItem newItem) {

    }
}
