/*
 * Callbacks for connection changes, send outcomes and parsed Response messages; a failed send
 * reports its Request, an int type and the cause.
 */
package com.bravotro.common.core.netty;

import com.bravotro.common.core.netty.request.Request;
import com.bravotro.common.core.netty.response.Response;

public interface SocketWrapperListener {

	void onDisconnect();

	void onConnected();

	void onSendDataSucc();

	void onSendDataError(Request request, int type, Throwable e);

	void onConnectFailed(Throwable e);

	void onMessage(Response response);
}
