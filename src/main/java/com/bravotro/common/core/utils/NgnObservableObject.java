package com.bravotro.common.core.utils;

import java.util.Observable;

public class NgnObservableObject extends Observable {

    public void setChangedAndNotifyObservers(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
