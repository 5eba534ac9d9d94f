/*
 * Wraps a list of string-keyed maps in a Serializable bean; getMap and setMap read and replace
 * mapList directly.
 */
package com.zenrira.bririlia.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SerializableMapList extends BaseBean implements Serializable {
    public List<Map<String, Object>> mapList;

    public List<Map<String,Object>> getMap(){
        return mapList;
    }

    public void setMap(List<Map<String, Object>> mapList){
        this.mapList=mapList;
    }
}
