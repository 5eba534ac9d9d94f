/*
 * Callback passing a Paho MQTT delivery token to the listener.
 */
package app.listener;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

public interface MediaCallback {
    public void onMediaPicked(IMqttDeliveryToken media);
}
