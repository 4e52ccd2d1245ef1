/*
 * Adds queue clearing, an availability check and access to IR learning to the Controllable and
 * SendInf contracts that transmitters share.
 */
package com.quaritra.iot.transmitter;

import com.quaritra.iot.api.base.Controllable;
import com.quaritra.iot.api.base.LearnIRInf;
import com.quaritra.iot.api.base.SendInf;

public interface TransmitInf extends Controllable, SendInf {
	void clearQueue();
	boolean isAvailable();
	LearnIRInf getLearnIR();
}
