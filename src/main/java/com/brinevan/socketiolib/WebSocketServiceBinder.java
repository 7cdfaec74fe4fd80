/*
 * Binder that hands the bound client a direct reference to the service instance.
 */
package com.brinevan.socketiolib;

import android.os.Binder;

class WebSocketServiceBinder extends Binder {
	
	private WebSocketService webSocketService;
	
	WebSocketServiceBinder(WebSocketService tcpService) {
		webSocketService = tcpService;
	}
	
	WebSocketService getService() {
		return webSocketService;
	}

}
