/*
 * Handles one web socket command named by getCmd; execCommand receives the JSON payload and
 * returns a boolean.
 */
package com.bravotro.common.core.integration.interf;

public interface IWsCommand {

    String getCmd();

    boolean execCommand(String json);
}
