/*
 * Delete listener for the service-list adapter. It keeps the activity's serviceItems in step with
 * removals and resets the appointment time.
 */
package com.obbetia.irredkey.activity.order;

class ServiceItemRemoveListener implements com.obbetia.irredkey.activity.order.adapter.ServiceListAdapter.OnDeleteListener {
	final OrderTypeResponseHandler handler;

	ServiceItemRemoveListener(OrderTypeResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDelete(int position) {
		// The time is reset before any removal, even for an out-of-range index, because the time
		// picker was given the old item list.
		this.handler.activity.resetAppointmentTime();
		// The size check skips positions past the end of the list.
		if ((this.handler.activity.serviceItems != null) && (this.handler.activity.serviceItems.size() > position)) {
			this.handler.activity.serviceItems.remove(position);
			if (this.handler.activity.serviceItems.size() == 0)
				this.handler.activity.editText.setText("删除");
		}
	}
}
